/*
 * Implements MessagingAPI over a SocketIOClient, which the constructor creates, listens to and
 * connects at once. Login sends a sync request, stores the returned session ID and subscribes for
 * pushed messages. Every request is JSON-encoded, compressed and Base64-encoded, and is signed
 * with an Encoder.sha1 digest of the JSON plus the session ID. Connection events go to the
 * connection listener, and pushed responses go to every registered message listener.
 */
package com.galronix.game.doudizhu.client;

import com.galronix.common.collection.Pair;
import com.galronix.common.io.Base64;
import com.galronix.common.io.Encoder;
import com.galronix.common.io.Serializer;
import com.galronix.game.doudizhu.shared.model.request.sync.LoginRequest;
import com.galronix.game.doudizhu.shared.model.response.sync.LoginResponse;
import com.galronix.game.doudizhu.shared.model.security.LoginInfo;
import com.galronix.ugnet.proxy.client.SocketIOClient;
import com.galronix.ugnet.proxy.client.SocketIOClientConfig;
import com.galronix.ugnet.shared.base.BaseAsyncRequest;
import com.galronix.ugnet.shared.base.BaseAsyncResponse;
import com.galronix.ugnet.shared.base.BaseSyncRequest;
import com.galronix.ugnet.shared.base.BaseSyncResponse;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

public class MessagingChannel extends MessagingAPI implements SocketIOClient.Listener {
    private SocketIOClient mClient = null;
    private String mSessionID = null;

    /**
     * connect() runs inside the constructor, before setConnectionListener can be called on the new
     * object.
     */
    public MessagingChannel(@NotNull SocketIOClientConfig config) {
        mClient = new SocketIOClient(config);
        mClient.setConnectionListener(this);
        mClient.connect();
    }


    @Override
    public void loginAPI(@NotNull LoginInfo loginInfo, LoginListener loginListener) {
        // The pull below is the static MessagingAPI.pull, so the request reaches the most recently
        // constructed MessagingAPI.
        try {
            // The JSON form of the login info is sent as the password, and its sha1 digest is sent
            // as the login ID.
            String requestLoginPassword = Encoder.jsonEncode(loginInfo);
            String requestLoginID = Encoder.sha1(requestLoginPassword);

            // send login request
            LoginResponse loginResponse = (LoginResponse) pull(new LoginRequest(requestLoginID, requestLoginPassword));

            // Status 1 means success, and any other status goes to the listener unchanged with
            // null IDs. On success the session ID is stored before subscribing, so it stays set
            // even if subscribe fails and -1 is reported.
            if (loginResponse.getResponseStatus() == 1) {
                // get sessionID
                mSessionID = loginResponse.getResponseSessionID();

                // subscribe new channel
                Map<String, Object> headers = new HashMap<String, Object>();
                headers.put("requestLoginID", loginResponse.getResponseLoginID());
                boolean subscribeResult = mClient.subscribe(headers, "");

                if (subscribeResult) {
                    // login/subscribe succeed
                    loginListener.onLoginResult(1, loginResponse.getResponseLoginID(), loginResponse.getResponseSessionID());
                } else {
                    // login/subscribe failed
                    loginListener.onLoginResult(-1, null, null);
                }
            } else {
                loginListener.onLoginResult(loginResponse.getResponseStatus(), null, null);
            }
        } catch (Exception ex) {
            // Any exception is reported as status -1, including a failed cast or a null response
            // from pull.
            ex.printStackTrace();
            loginListener.onLoginResult(-1, null, null);
        }
    }

    @Override
    public BaseSyncResponse pullAPI(@NotNull BaseSyncRequest request) {
        String jsonString = Encoder.jsonEncode(request);
        // The payload is built as JSON, then compressed, then Base64-encoded; the signature below
        // is taken over the uncompressed JSON text.
        String messageContent = Base64.encode(Serializer.compress(jsonString));

        Map<String, Object> headers = new HashMap<String, Object>();
        // Before login there is no session, so requests carry the literal signature "none"; after
        // login they carry the digest of the JSON plus the session ID.
        if(mSessionID != null) {
            headers.put("signature", Encoder.sha1(jsonString + mSessionID));
        } else {
            headers.put("signature", "none");
        }
        headers.put("compress", true);

        return mClient.pull(headers, messageContent);
    }

    @Override
    public boolean pushAPI(@NotNull BaseAsyncRequest request) {
        String jsonString = Encoder.jsonEncode(request);
        String messageContent = Base64.encode(Serializer.compress(jsonString));

        Map<String, Object> headers = new HashMap<String, Object>();
        if(mSessionID != null) {
            headers.put("signature", Encoder.sha1(jsonString + mSessionID));
        } else {
            headers.put("signature", "none");
        }
        headers.put("compress", true);

        return mClient.push(headers, messageContent);
    }

    @Override
    public void onConnected(List<Pair<Map<String, Object>, String>> subscribedList) {
        // Reports connected when subscriptions exist or no login has happened yet. A logged-in
        // channel whose subscribed list comes back empty reports error -1 instead.
        if(subscribedList.size() > 0 || mSessionID == null) {
            if(mConnectionListener != null) {
                mConnectionListener.onConnected();
            }
        } else {
            if(mConnectionListener != null) {
                mConnectionListener.onConnectionError(-1);
            }
        }
    }

    @Override
    public void onDisconnected() {
        if(mConnectionListener != null) {
            mConnectionListener.onDisconnected();
        }
    }

    @Override
    public void onError() {
        if(mConnectionListener != null) {
            mConnectionListener.onConnectionError(-1);
        }
    }

    @Override
    public void onMessageReceived(BaseAsyncResponse response) {
        // Hands the response to every listener registered through MessagingAPI.addListener.
        fireOnMessageReceived(response);
    }
}
