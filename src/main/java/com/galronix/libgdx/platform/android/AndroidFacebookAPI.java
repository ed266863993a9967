/*
 * Connects the game's FacebookAPI to the Android Facebook SDK: login with read and optional
 * publish permissions, friend and invitable-friend lists, game request dialogs and feed posts.
 * Each public call stores its listener in a field, does its SDK work (mostly inside a Runnable
 * posted to the activity's UI thread) and reports back with code 1 for success, 2 for cancel and 0
 * for error. Login outcomes arrive through this object's own onSuccess, onCancel and onError,
 * which pass them to whatever mLoginListener holds at that moment. Friend-list and feed calls that
 * lack a permission therefore install their own listener, log in, and call themselves again.
 * mGetWritePermission carries across these callbacks whether a publish-permission step is still
 * pending.
 */
package com.galronix.libgdx.platform.android;

import android.app.Activity;
import android.os.Bundle;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookRequestError;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.HttpMethod;
import com.facebook.login.LoginBehavior;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.share.model.GameRequestContent;
import com.facebook.share.widget.GameRequestDialog;
import com.galronix.libgdx.platform.FacebookAPI;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * FacebookAPI for android
 */
public class AndroidFacebookAPI implements FacebookAPI, FacebookCallback<LoginResult> {
    /**
     * Activity used to post work to the UI thread, to launch login screens and to host the game
     * request dialog.
     */
    private Activity mContext = null;
    /**
     * Listener for the current game request or feed post; each request call replaces it, so a
     * dialog result reaches only the most recent caller.
     */
    private AppRequestListener mAppRequestListener = null;
    /**
     * Target of the three login callbacks; login, getFriendList, getInviteFriendList and
     * publishFeed each overwrite it, so a second call made before the first login ends takes over
     * that login's result.
     */
    private LoginListener mLoginListener = null;
    private GameRequestDialog mGameRequestDialog = null;
    /**
     * True while a login flow should go on to ask for publish_actions; set by login, publishFeed
     * and getWritePermission, and cleared when the flow reports its outcome.
     */
    private boolean mGetWritePermission = false;

    /**
     * Builds the game request dialog once and registers its result callback with the given
     * CallbackManager, so every later request call reuses this dialog and callback.
     */
    public AndroidFacebookAPI(Activity pContext, CallbackManager pFbCallbackManager) {
        mContext = pContext;
        mGameRequestDialog = new GameRequestDialog(mContext);
        mGameRequestDialog.registerCallback(pFbCallbackManager, new FacebookCallback<GameRequestDialog.Result>() {
            public void onCancel() {
                if (mAppRequestListener != null) {
                    // A dismissed dialog is reported as cancel code 2 with no recipient list.
                    mAppRequestListener.onAppRequestComplete(null, 2, null);
                }
            }

            public void onError(FacebookException error) {
                if (mAppRequestListener != null) {
                    mAppRequestListener.onAppRequestComplete(null, 0, error.getMessage());
                }
            }

            // A result with a request id reports code 1 and one entry per recipient, formed as
            // requestId_recipientId; for example, request 77 sent to users 5 and 9 yields 77_5 and
            // 77_9. A null result or a null request id is reported as a cancel.
            public void onSuccess(GameRequestDialog.Result result) {
                String requestId = null;
                List<String> friends = new ArrayList<String>();

                if (result != null) {
                    requestId = result.getRequestId();

                    for (String index : result.getRequestRecipients()) {
                        friends.add(requestId + "_" + index);
                    }
                }

                if (requestId != null) {
                    if (mAppRequestListener != null) {
                        mAppRequestListener.onAppRequestComplete(friends, 1, null);
                    }
                } else {
                    if (mAppRequestListener != null) {
                        mAppRequestListener.onAppRequestComplete(null, 2, null);
                    }
                }
            }
        });
    }

    /**
     * Reports through pListener either right after a /me check, when an existing token already
     * satisfies the request, or later through the login callbacks after an SDK login. A non-empty
     * writePermission list makes the flow continue to a publish-permission login once read access
     * is confirmed.
     */
    public void login(final List<String> readPermission, final List<String> writePermission, LoginListener pListener) {
        mLoginListener = pListener;
        mContext.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The flag is recomputed on each call; onSuccess reads it to decide whether a
                // successful read login must be followed by a publish login.
                if (writePermission.size() > 0)
                {
                    mGetWritePermission = true;
                }
                else
                {
                    mGetWritePermission = false;
                }

                AccessToken accessToken = AccessToken.getCurrentAccessToken();
                // An unexpired token is first checked with a /me request rather than used as it
                // is; any error or empty body falls through to a fresh read-permission login.
                if (accessToken != null && !accessToken.isExpired()) {
                    GraphRequest request = GraphRequest.newMeRequest(accessToken, new GraphRequest.GraphJSONObjectCallback() {
                        @Override
                        public void onCompleted(JSONObject me, GraphResponse graphResponse) {
                            if (graphResponse.getError() == null && me != null) {
                                // Success is reported with the current token when publish_actions
                                // is already granted or no write permission was asked for;
                                // otherwise only the publish step remains.
                                if (accessToken.getPermissions().contains("publish_actions") || !mGetWritePermission) {
                                    mGetWritePermission = false;
                                    mLoginListener.onLoginReturn(AccessToken.getCurrentAccessToken().getToken(), 1, null);
                                } else {
                                    // The outcome of this publish login then arrives through
                                    // onSuccess, which clears the flag and calls mLoginListener.
                                    getWritePermission(writePermission);
                                }
                            } else {
                                LoginManager.getInstance().setLoginBehavior(LoginBehavior.SSO_WITH_FALLBACK);
                                LoginManager.getInstance().logInWithReadPermissions(mContext, readPermission);
                            }
                        }
                    });

                    request.executeAsync();
                } else {
                    // With no usable token a read login starts; its result reaches mLoginListener
                    // through the callback methods below.
                    LoginManager.getInstance().setLoginBehavior(LoginBehavior.SSO_WITH_FALLBACK);
                    LoginManager.getInstance().logInWithReadPermissions(mContext, readPermission);
                }
            }
        });
    }

    /**
     * Without a live token holding user_friends, this logs in for that permission and calls itself
     * again from the login listener. A failed or cancelled login, or one that leaves user_friends
     * ungranted, returns an empty list with "" as the message, while success passes a null message.
     */
    public void getInviteFriendList(final GetFriendListListener pListener) {
        AccessToken accessToken = AccessToken.getCurrentAccessToken();
        if (accessToken == null || accessToken.isExpired() || !accessToken.getPermissions().contains("user_friends")) {
            // The retry runs only when the login succeeded and the new token actually holds
            // user_friends, so a user who declines that permission gets an empty list instead of
            // another login prompt.
            mLoginListener = new LoginListener() {
                @Override
                public void onLoginReturn(String accessToken, int responseCode, String errorMessage) {
                    if (responseCode == 1 && AccessToken.getCurrentAccessToken() != null && AccessToken.getCurrentAccessToken().getPermissions().contains("user_friends")) {
                        getInviteFriendList(pListener);
                    } else {
                        if (pListener != null) {
                            pListener.onListReturn(new ArrayList<FacebookFriend>(), "");
                        }
                    }
                }
            };

            LoginManager.getInstance().setLoginBehavior(LoginBehavior.SSO_WITH_FALLBACK);
            LoginManager.getInstance().logInWithReadPermissions(mContext, new ArrayList<String>(Collections.singletonList("user_friends")));
            return;
        }

        mContext.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Each invitable-friend entry carries id, name and a nested picture.data.url,
                // which is read as the picture address.
                GraphRequest request = new GraphRequest(
                    AccessToken.getCurrentAccessToken(),
                    "/me/invitable_friends",
                    null,
                    HttpMethod.GET,
                    new GraphRequest.Callback() {
                        @Override
                        public void onCompleted(GraphResponse response) {
                            if (response.getError() == null) {
                                JSONObject graphObject = response.getJSONObject();
                                List<FacebookFriend> list = new ArrayList<FacebookFriend>();
                                // A missing data array ends parsing with an empty list that is
                                // still reported as success with a null message. The inner catch
                                // skips only the one entry that lacks id, name or picture.
                                try {
                                    JSONArray results = graphObject.getJSONArray("data");
                                    for (int i = 0; i < results.length(); ++i)
                                        try {
                                            JSONObject obj = results.getJSONObject(i);
                                            String id = obj.getString("id");
                                            String name = obj.getString("name");
                                            String picture = obj.getJSONObject("picture").getJSONObject("data").getString("url");

                                            list.add(new FacebookFriend(id, name, picture));
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }

                                if (pListener != null) {
                                    pListener.onListReturn(list, null);
                                }
                            } else {
                                if (pListener != null) {
                                    // A Graph error yields an empty list together with the SDK's
                                    // error message.
                                    pListener.onListReturn(new ArrayList<FacebookFriend>(), response.getError().getErrorMessage());
                                }
                            }
                        }
                    }
                );

                request.executeAsync();
            }
        });
    }

    public void getFriendList(final GetFriendListListener pListener) {
        AccessToken accessToken = AccessToken.getCurrentAccessToken();
        // Follows the same login-and-retry path as getInviteFriendList: without a live token
        // holding user_friends it logs in for that permission and calls itself again on success;
        // otherwise it returns an empty list with "" as the message.
        if (accessToken == null || accessToken.isExpired() || !accessToken.getPermissions().contains("user_friends")) {
            // Callback registration
            mLoginListener = new LoginListener() {
                @Override
                public void onLoginReturn(String accessToken, int responseCode, String errorMessage) {
                    if (responseCode == 1 && AccessToken.getCurrentAccessToken() != null && AccessToken.getCurrentAccessToken().getPermissions().contains("user_friends")) {
                        getFriendList(pListener);
                    } else {
                        if (pListener != null)
                        {
                            pListener.onListReturn(new ArrayList<FacebookFriend>(), "");
                        }
                    }
                }
            };

            LoginManager.getInstance().setLoginBehavior(LoginBehavior.SSO_WITH_FALLBACK);
            LoginManager.getInstance().logInWithReadPermissions(mContext, new ArrayList<String>(Collections.singletonList("user_friends")));

            return;
        }

        mContext.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                GraphRequest request = GraphRequest.newMyFriendsRequest(
                    AccessToken.getCurrentAccessToken(),
                    new GraphRequest.GraphJSONArrayCallback() {
                        @Override
                        public void onCompleted(JSONArray jsonArray, GraphResponse response) {
                            if (response.getError() == null) {
                                List<FacebookFriend> list = new ArrayList<FacebookFriend>();

                                for (int i = 0; i < jsonArray.length(); i++) {
                                    try {
                                        JSONObject friend = jsonArray.getJSONObject(i);
                                        // get profile pic
                                        String pic = "http://graph.facebook.com/" + friend.getString("id") + "/picture?type=large";
                                        list.add(new FacebookFriend(friend.getString("id"), friend.getString("name"), pic));
                                    } catch (JSONException e1) {
                                        // A malformed entry is skipped and the remaining friends
                                        // are still returned.
                                        e1.printStackTrace();
                                    }
                                }

                                if (pListener != null) {
                                    pListener.onListReturn(list, null);
                                }
                            } else {
                                if (pListener != null) {
                                    pListener.onListReturn(new ArrayList<FacebookFriend>(), response.getError().getErrorMessage());
                                }
                            }
                        }
                    }
                );

                request.executeAsync();
            }
        });
    }

    /**
     * Sets only the non-null fields on the request content. The result comes back through the
     * dialog callback registered in the constructor, which reads mAppRequestListener when the
     * dialog closes.
     */
    public void request(final String message, final String action, final String title, final String to, final String data, final String objectID, final AppRequestListener pListener) {
        mAppRequestListener = pListener;
        mContext.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                GameRequestContent.Builder builder = new GameRequestContent.Builder();
                if (message != null) builder.setMessage(message);
                if (title != null) builder.setTitle(title);
                // An object id turns this into a SEND request for that object; without one, no
                // action type is set.
                if (objectID != null) {
                    builder.setObjectId(objectID);
                    builder.setActionType(GameRequestContent.ActionType.SEND);
                }
                if (data != null) builder.setData(data);

                // The recipient is set without a null check, unlike the optional fields above.
                builder.setTo(to);

                mGameRequestDialog.show(builder.build());
            }
        });
    }

    /**
     * Posts to me/feed, first obtaining publish_actions when the current token lacks it. After a
     * successful permission login it calls itself again with the same arguments; any other login
     * outcome is reported as cancel code 2 with an empty list.
     */
    public void publishFeed(final String name, final String caption, final String description, final String link, final String picture, final AppRequestListener pListener) {
        AccessToken accessToken = AccessToken.getCurrentAccessToken();
        if (accessToken == null || accessToken.isExpired() || !accessToken.getPermissions().contains("publish_actions")) {
            // Callback registration
            mGetWritePermission = true;
            mLoginListener = new LoginListener() {
                @Override
                public void onLoginReturn(String accessToken, int responseCode, String errorMessage) {
                    if (responseCode == 1) {
                        publishFeed(name, caption, description, link, picture, pListener);
                    } else {
                        if (pListener != null) {
                            pListener.onAppRequestComplete(new ArrayList<String>(), 2, null);
                        }
                    }
                }
            };

            getWritePermission(new ArrayList<String>(Collections.singletonList("publish_actions")));

            return;
        }

        mContext.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Bundle params = new Bundle();
                // Every field is put even when null.
                params.putString("name", name);
                params.putString("caption", caption);
                params.putString("description", description);
                params.putString("link", link);
                params.putString("picture", picture);

                GraphRequest.Callback callback = new GraphRequest.Callback() {
                    @Override
                    public void onCompleted(GraphResponse response) {
                        // A response body containing an id means the post succeeded (code 1).
                        // Without an id, an SDK error gives code 0 with its message; anything
                        // else, including no body at all, is reported as cancel code 2.
                        if (response != null && response.getJSONObject() != null) {
                            String postId = null;

                            JSONObject graphResponse = response.getJSONObject();
                            try {
                                postId = graphResponse.getString("id");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                            if (postId != null) {
                                if (pListener != null) {
                                    pListener.onAppRequestComplete(new ArrayList<String>(), 1, null);
                                }
                            } else {
                                FacebookRequestError error = response.getError();
                                if (error != null)
                                {
                                    if (pListener != null) {
                                        pListener.onAppRequestComplete(new ArrayList<String>(), 0, error.getErrorMessage());
                                    }
                                }
                                else
                                {
                                    if (pListener != null) {
                                        pListener.onAppRequestComplete(new ArrayList<String>(), 2, null);
                                    }
                                }
                            }
                        } else {
                            if (pListener != null) {
                                pListener.onAppRequestComplete(new ArrayList<String>(), 2, null);
                            }
                        }
                    }
                };

                GraphRequest request = new GraphRequest(AccessToken.getCurrentAccessToken(), "me/feed", params, HttpMethod.POST, callback);
                request.executeAsync();
            }
        });
    }

    /**
     * Sets the flag before launching the publish login so that onSuccess treats the returning
     * result as part of a write-permission flow.
     */
    private void getWritePermission(List<String> writePermission) {
        mGetWritePermission = true;
        LoginManager.getInstance().setLoginBehavior(LoginBehavior.SSO_WITH_FALLBACK);
        LoginManager.getInstance().logInWithPublishPermissions(mContext, writePermission);
    }

    /**
     * While mGetWritePermission is set and publish_actions is still missing and was not just
     * declined, a successful login starts a publish-permission request. A declined publish request
     * is reported as a cancel (2), and the flag is cleared once the login flow ends.
     */
    public void onSuccess(LoginResult loginResult) {
        if (mGetWritePermission && loginResult.getRecentlyDeniedPermissions().contains("publish_actions")) {
            mGetWritePermission = false;
            if (mLoginListener != null) {
                mLoginListener.onLoginReturn(null, 2, null);
            }
        } else if (!loginResult.getAccessToken().getPermissions().contains("publish_actions") && mGetWritePermission) {
            getWritePermission(new ArrayList<String>(Collections.singletonList("publish_actions")));
        } else {
            // Either no write permission was wanted or publish_actions is now granted; success
            // carries the current token string.
            mGetWritePermission = false;
            if (mLoginListener != null) {
                mLoginListener.onLoginReturn(AccessToken.getCurrentAccessToken().getToken(), 1, null);
            }
        }
    }

    /**
     * A cancelled login clears the pending publish step and reports code 2.
     */
    public void onCancel() {
        mGetWritePermission = false;
        if (mLoginListener != null) {
            mLoginListener.onLoginReturn(null, 2, null);
        }
    }

    public void onError(FacebookException exception) {
        // Starts a background refresh of the current token, then clears the flag and passes on
        // code 0 with the exception message.
        AccessToken.refreshCurrentAccessTokenAsync();
        mGetWritePermission = false;
        if (mLoginListener != null) {
            mLoginListener.onLoginReturn(null, 0, exception.getMessage());
        }
    }
}
