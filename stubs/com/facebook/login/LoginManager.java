/*
 * Stand-in for the Facebook SDK (com.facebook.login): sign-in and sign-out. No Facebook app or
 * web page is involved: logIn signs the stand-in account (com.facebook.FacebookStandIn) in at
 * once, sets the current AccessToken and answers the registered callback on the main looper. When
 * no stand-in account is set, the callback gets an error.
 */
package com.facebook.login;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookStandIn;

import java.util.Collection;
import java.util.UUID;

public class LoginManager {
    private static final LoginManager instance = new LoginManager();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private volatile FacebookCallback<LoginResult> callback;

    private LoginManager() {
    }

    public static LoginManager getInstance() {
        return instance;
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        this.callback = callback;
    }

    public void logIn(Activity activity, Collection<String> permissions) {
        final FacebookCallback<LoginResult> target = callback;
        mainHandler.post(() -> {
            String userId = FacebookStandIn.accountId();
            if (userId == null) {
                if (target != null) target.onError(new FacebookException("No Facebook account to sign in"));
                return;
            }
            AccessToken token = new AccessToken(UUID.randomUUID().toString(), userId);
            AccessToken.setCurrentAccessToken(token);
            if (target != null) target.onSuccess(new LoginResult(token));
        });
    }

    public void logOut() {
        AccessToken.setCurrentAccessToken(null);
    }
}
