package com.alnorex.weshare.api;

import com.alnorex.weshare.api.callback.ApiCallback;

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
            this.errorCode = 101;
            onError(null);
        }
    }

    @Override
    public final void onError(String text) {
        ApiCallback.setErrorCode(this.request.callback, this.errorCode);
        ApiCallback.deliverError(this.request.callback, text);
    }
}
