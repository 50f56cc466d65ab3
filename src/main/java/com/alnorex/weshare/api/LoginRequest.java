/*
 * Carries the email, password and callback of a salted login from loginWithSalt until
 * LoginCallback has the salt.
 */
package com.alnorex.weshare.api;

import com.alnorex.weshare.callback.ApiCallback;
import com.alnorex.weshare.model.LoginSession;

final class LoginRequest {
    String email;
    ApiCallback<LoginSession> callback;
    String password;

    public LoginRequest(String email, String password, ApiCallback<LoginSession> callback) {
        this.email = email;
        this.password = password;
        this.callback = callback;
    }
}
