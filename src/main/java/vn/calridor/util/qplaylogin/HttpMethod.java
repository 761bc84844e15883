/*
 * Chooses between a form POST and a query-string GET in ConnectDbRequest.send.
 */
package vn.calridor.util.qplaylogin;

public enum HttpMethod {
	POST, GET;
}
