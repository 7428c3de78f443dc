/*
 * Stand-in for the Facebook account a user signs in with: the one account the stand-in
 * LoginManager signs in and GraphRequest describes. Not part of the Facebook SDK. Tests may set
 * another account, or none (then every sign-in fails).
 */
package com.facebook;

import org.json.JSONException;
import org.json.JSONObject;

public final class FacebookStandIn {
    private static String id = "100000000000001";
    private static String name = "Stand-in Player";
    private static String email = "standin.player@example.com";
    private static String pictureUrl = "";

    private FacebookStandIn() {
    }

    public static synchronized void setAccount(String id, String name, String email, String pictureUrl) {
        FacebookStandIn.id = id;
        FacebookStandIn.name = name;
        FacebookStandIn.email = email;
        FacebookStandIn.pictureUrl = pictureUrl;
    }

    /** After this every sign-in fails until setAccount is called. */
    public static synchronized void clearAccount() {
        id = null;
    }

    public static synchronized String accountId() {
        return id;
    }

    /** The account as the Graph API "me" node describes it, for the token's user. */
    static synchronized JSONObject me(String userId) throws JSONException {
        if (id == null || !id.equals(userId)) return null;
        JSONObject picture = new JSONObject().put("data", new JSONObject().put("url", pictureUrl));
        return new JSONObject().put("id", id).put("name", name).put("email", email).put("picture", picture);
    }
}
