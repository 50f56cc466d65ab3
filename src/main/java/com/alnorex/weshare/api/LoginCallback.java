/*
 * Second step of AccountApi.loginWithSalt: it turns the salt from checkEmailExists into a login
 * call and copies the state of any failure onto the caller's callback.
 */
package com.alnorex.weshare.api;

import com.alnorex.weshare.callback.ApiCallback;

final class LoginCallback extends ApiCallback {
    final LoginRequest request;

    LoginCallback(LoginRequest loginRequest) {
        this.request = loginRequest;
    }

    @Override
    public final void onSuccess(Object obj) {
        String salt = (String) obj;
        String tag = AccountApi.TAG;
        if (salt != null) {
            LoginRequest loginRequest = this.request;
            AccountApi.login(loginRequest.email, loginRequest.password, salt, loginRequest.callback);
        } else {
            // A null salt fails the login with state 101 and no message.
            this.state = 101;
            onError(null);
        }
    }

    @Override
    public final void onError(String text) {
        ApiCallback.setState(this.request.callback, this.state);
        ApiCallback.notifyFailure(this.request.callback, text);
    }
}
