// Stand-in for the Facebook Android SDK 4.x GraphRequest: answers from the signed-in local
// account (see LoginManager), which has no friends; the callback runs on the main looper.
package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.facebook.login.LoginManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GraphRequest {
    private static int sPostCount = 0;

    private final AccessToken mAccessToken;
    private final String mGraphPath;
    private final HttpMethod mHttpMethod;
    private final Callback mCallback;

    /**
     * The parameters bundle is ignored and never sent, unlike the SDK, which passes it to the
     * graph API.
     */
    public GraphRequest(AccessToken accessToken, String graphPath, Bundle parameters, HttpMethod httpMethod, Callback callback) {
        mAccessToken = accessToken;
        mGraphPath = graphPath.startsWith("/") ? graphPath.substring(1) : graphPath;
        mHttpMethod = httpMethod;
        mCallback = callback;
    }

    public static GraphRequest newMeRequest(AccessToken accessToken, final GraphJSONObjectCallback callback) {
        return new GraphRequest(accessToken, "me", null, HttpMethod.GET, new Callback() {
            @Override
            public void onCompleted(GraphResponse response) {
                callback.onCompleted(response.getJSONObject(), response);
            }
        });
    }

    public static GraphRequest newMyFriendsRequest(AccessToken accessToken, final GraphJSONArrayCallback callback) {
        return new GraphRequest(accessToken, "me/friends", null, HttpMethod.GET, new Callback() {
            @Override
            public void onCompleted(GraphResponse response) {
                JSONObject json = response.getJSONObject();
                callback.onCompleted(json != null ? json.optJSONArray("data") : null, response);
            }
        });
    }

    /**
     * Returns nothing and makes no HTTP call, where the SDK sends the request over the network and
     * returns a GraphRequestAsyncTask.
     */
    public void executeAsync() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                mCallback.onCompleted(answer());
            }
        });
    }

    private GraphResponse answer() {
        if (mAccessToken == null || mAccessToken.isExpired()) {
            return new GraphResponse(null, new FacebookRequestError("An active access token must be used"));
        }
        String request = mHttpMethod + " " + mGraphPath;
        try {
            if (request.equals("GET me")) {
                return new GraphResponse(new JSONObject().put("id", mAccessToken.getUserId()).put("name", LoginManager.ACCOUNT_NAME), null);
            }
            if (request.equals("GET me/friends") || request.equals("GET me/invitable_friends")) {
                // Friend lists are always empty here, while the SDK returns the users the graph
                // API gives.
                return new GraphResponse(new JSONObject().put("data", new JSONArray()), null);
            }
            if (request.equals("POST me/feed")) {
                if (!mAccessToken.getPermissions().contains("publish_actions")) {
                    return new GraphResponse(null, new FacebookRequestError("Requires the publish_actions permission"));
                }
                synchronized (GraphRequest.class) {
                    return new GraphResponse(new JSONObject().put("id", mAccessToken.getUserId() + "_" + (++sPostCount)), null);
                }
            }
        } catch (JSONException e) {
            return new GraphResponse(null, new FacebookRequestError(e.getMessage()));
        }
        return new GraphResponse(null, new FacebookRequestError("Unsupported request: " + request));
    }

    public interface Callback {
        void onCompleted(GraphResponse response);
    }

    public interface GraphJSONObjectCallback {
        void onCompleted(JSONObject object, GraphResponse response);
    }

    public interface GraphJSONArrayCallback {
        void onCompleted(JSONArray objects, GraphResponse response);
    }
}
