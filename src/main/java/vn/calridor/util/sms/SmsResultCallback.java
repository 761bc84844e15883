/*
 * Receives the result of an SmsPurchaseDialog flow, tagged with the caller's callbackId.
 */
package vn.calridor.util.sms;

public interface SmsResultCallback {
	void onSendFailed(int callbackId);

	void onSendSucceeded(int callbackId, String extra);

	void onNegative(int callbackId);

	void onNeutral(int callbackId);
}
