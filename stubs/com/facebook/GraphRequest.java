/*
 * Stand-in for the Facebook SDK (com.facebook): the Graph API "me" request. It reaches no
 * server: it answers with the stand-in account (FacebookStandIn) the token belongs to, on the
 * main looper. The answer holds id, name, email and picture.data.url; it is null when the token
 * belongs to no account.
 */
package com.facebook;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

public final class GraphRequest {

    public interface GraphJSONObjectCallback {
        void onCompleted(JSONObject object);
    }

    private final AccessToken accessToken;
    private final GraphJSONObjectCallback callback;

    private GraphRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        this.accessToken = accessToken;
        this.callback = callback;
    }

    public static GraphRequest newMeRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        return new GraphRequest(accessToken, callback);
    }

    public void executeAsync() {
        new Handler(Looper.getMainLooper()).post(() -> {
            JSONObject me = null;
            try {
                if (accessToken != null) me = FacebookStandIn.me(accessToken.getUserId());
            } catch (JSONException e) {
                me = null;
            }
            callback.onCompleted(me);
        });
    }
}
