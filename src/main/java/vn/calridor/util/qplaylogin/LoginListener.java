/*
 * Receives a login attempt's outcome from ConnectDbHandler, with user id, token, status, message
 * and error.
 */
package vn.calridor.util.qplaylogin;

public interface LoginListener
{
    void onLoginSuccess(ConnectDbRequest request, String userId, String token, int status, String message, Exception error);
    
    void onLoginFailure(ConnectDbRequest request, String userId, String token, int status, String message, Exception error);
}
