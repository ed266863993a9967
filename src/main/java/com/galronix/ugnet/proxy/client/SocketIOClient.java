/*
 * Wraps a Socket.IO connection to one of several proxy URLs and turns its acknowledged
 * "subscribe", "push" and "pull" events into blocking calls. Each call retries until an ack
 * arrives or the attempt count runs out. connect() builds the socket on a single-thread executor
 * and registers its handlers; until that has set mSocket, subscribe, push and pull return false or
 * null at once. Successful subscriptions are kept in a shared list and replayed on each connect
 * event. Pushed "message" events are decoded into BaseAsyncResponse objects for the Listener, and
 * repeated reconnect failures make the client pick a URL again and rebuild the socket.
 */
package com.galronix.ugnet.proxy.client;

import com.galronix.common.collection.Pair;
import com.galronix.common.io.Base64;
import com.galronix.common.io.Encoder;
import com.galronix.common.io.Serializer;
import com.galronix.common.math.RandomUtils;
import com.galronix.ugnet.shared.UGNetStatus;
import com.galronix.ugnet.shared.base.BaseAsyncResponse;
import com.galronix.ugnet.shared.base.BaseSyncResponse;

import io.socket.client.Ack;
import io.socket.client.IO;
import io.socket.client.Socket;
import io.socket.emitter.Emitter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import lombok.SneakyThrows;

import org.jetbrains.annotations.NotNull;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SocketIOClient {
    private static final Logger logger = LoggerFactory.getLogger(SocketIOClient.class);
    
    private SocketIOClientConfig        mConfig = null;
    /**
     * Volatile because it is written on the executor and socket event threads and read by caller
     * threads in subscribe, push, pull and isConnected.
     */
    private volatile io.socket.client.Socket mSocket = null;
    /**
     * Copy-on-write so the resubscription thread can iterate and edit it while callers add new
     * subscriptions; each pair holds the headers and body that subscribe was given.
     */
    private List<Pair<Map<String, Object>, String>> mSubscriptions = null;
    private Listener                    mListener = null;
    /**
     * Counts reconnect_failed events and is never reset, so once it is past 3 every further
     * failure switches URL.
     */
    private int                         mRetryCount = 0;
    /**
     * Chosen once at random from configURL and reused by later connect() calls until the
     * reconnect_failed handler replaces it.
     */
    private String                      mSocketURL = null;
    private ExecutorService             mExecutor = null;
    
    /**
     * Callbacks arrive on different threads: onConnected on the resubscription thread,
     * onDisconnected and onMessageReceived on the socket's event thread, and onError on the
     * connect executor.
     */
    public interface Listener {
        void onError();
        void onConnected(List<Pair<Map<String, Object>, String>> subscriptions);
        void onDisconnected();
        void onMessageReceived(BaseAsyncResponse response);
    }
    
    public SocketIOClient(@NotNull SocketIOClientConfig config) {
        mConfig = config;
        mSubscriptions = new CopyOnWriteArrayList<>();
    }
    
    public void setConnectionListener(Listener listener) {
        mListener = listener;
    }
    
    /**
     * Sends one acknowledged event; only an ack whose decoded status equals UGNetStatus.SUCCESS
     * adds true and releases the latch. An empty or unsuccessful ack leaves the latch closed, so
     * the caller waits out the whole request timeout before its next attempt.
     */
    private void emit(String topic, @NotNull String data, final List<Boolean> result, final CountDownLatch latch) {
        mSocket.emit(topic, data, new Ack() {
            @Override
            public void call(Object... args) {
                if (args.length > 0) {
                    SocketIOMsg msg = Encoder.jsonDecode(String.valueOf(args[0]), SocketIOMsg.class);
                    if (msg.getStatus() == UGNetStatus.SUCCESS) {
                        result.add(true);
                        latch.countDown();
                    }
                }
            }
        });
    }
    
    /**
     * Each attempt uses a fresh result list and latch, so a late ack from an earlier attempt
     * cannot satisfy a later one. With the builder defaults of 3 attempts and 5000 ms, a server
     * that never acks with success blocks the caller about 15 seconds before false comes back. An
     * interrupt during the wait escapes unchecked through SneakyThrows.
     */
    @SneakyThrows
    public boolean subscribe(@NotNull Map<String, Object> headers, @NotNull String body) {
        if (mSocket != null) {
            for (int retry = 0; retry < mConfig.getConfigOpsMaxRetry(); retry++) {
                final List<Boolean> result = new ArrayList<>();
                final CountDownLatch latch = new CountDownLatch(1);
                emit("subscribe", Encoder.jsonEncode(new SocketIOMsg(headers, body, 1)), result, latch);
                latch.await(mConfig.getConfigRequestTimeout(), TimeUnit.MILLISECONDS);
                if (result.size() > 0) {
                    if (result.get(0)) {
                        // Only acknowledged subscriptions are recorded, and these are the ones the
                        // connect handler replays.
                        mSubscriptions.add(new Pair<>(headers, body));
                    }
                    return result.get(0);
                }
            }
        }
        return false;
    }
    
    /**
     * Same attempt loop as subscribe, but nothing is recorded, so pushes are not replayed after a
     * reconnect.
     */
    @SneakyThrows
    public boolean push(@NotNull Map<String, Object> headers, @NotNull String body) {
        if (mSocket != null) {
            for (int retry = 0; retry < mConfig.getConfigOpsMaxRetry(); retry++) {
                final List<Boolean> result = new ArrayList<>();
                final CountDownLatch latch = new CountDownLatch(1);
                emit("push", Encoder.jsonEncode(new SocketIOMsg(headers, body, 1)), result, latch);
                latch.await(mConfig.getConfigRequestTimeout(), TimeUnit.MILLISECONDS);
                if (result.size() > 0) {
                    return result.get(0);
                }
            }
        }
        return false;
    }
    
    /**
     * Unlike emit, this ack always releases the latch, even when the body is missing or fails to
     * decode, so a bad reply ends the wait early and the loop moves straight to its next attempt.
     * Null means there was no socket or no attempt produced a response.
     */
    @SneakyThrows
    public BaseSyncResponse pull(@NotNull Map<String, Object> headers, @NotNull String body) {
        if (mSocket != null) {
            for (int retry = 0; retry < mConfig.getConfigOpsMaxRetry(); retry++) {
                final List<BaseSyncResponse> result = new ArrayList<>();
                final CountDownLatch latch = new CountDownLatch(1);
                mSocket.emit("pull", Encoder.jsonEncode(new SocketIOMsg(headers, body, 1)), new Ack() {
                    @Override
                    public void call(Object... args) {
                        if (args.length > 0) {
                            SocketIOMsg msg = Encoder.jsonDecode(String.valueOf(args[0]), SocketIOMsg.class);
                            if (msg.getBody() != null) {
                                // decode
                                try {
                                    byte[] body = Base64.decode(msg.getBody());
                                    String json;
                                    // Only the presence of the "compress" header key matters, not
                                    // its value; the body is Base64 text either way.
                                    if (msg.getHeaders().containsKey("compress")) {
                                        json = Serializer.decompress(body);
                                    } else {
                                        json = new String(body, "UTF-8");
                                    }

                                    BaseSyncResponse response = Encoder.jsonDecode(json, BaseSyncResponse.class);
                                    if (response != null) {
                                        result.add(response);
                                    }
                                } catch (Exception e) {
                                    logger.warn("Error decoding pull response", e);
                                }
                            }
                        }
                        latch.countDown();
                    }
                });
                latch.await(mConfig.getConfigRequestTimeout(), TimeUnit.MILLISECONDS);
                if (result.size() > 0) {
                    return result.get(0);
                }
            }
        }
        return null;
    }
    
    /**
     * Shutting down an earlier executor lets an already submitted setup task finish but accepts no
     * new ones. Setup runs asynchronously, so mSocket may still be null or unconnected when
     * connect() returns.
     */
    public void connect() {
        if (mExecutor != null) {
            mExecutor.shutdown();
        }
        mExecutor = Executors.newSingleThreadExecutor();
        mExecutor.submit(new Runnable() {
            @Override
            public void run() {
                try {
                    if (mSocketURL == null) {
                        mSocketURL = mConfig.getConfigURL().get(RandomUtils.nextInt(0, mConfig.getConfigURL().size()));
                    }
                    mSocket = IO.socket(mSocketURL);
                    mSocket.io().reconnection(true);
                    mSocket
                        .on(Socket.EVENT_CONNECT, new Emitter.Listener() {
                            @Override
                            public void call(Object... args) {
                                // Resubscription waits for acks delivered on the event thread,
                                // so it runs on a thread of its own.
                                new Thread(new Runnable() {
                                    @Override
                                    public void run() {
                                        List<Pair<Map<String, Object>, String>> resubscribed = new ArrayList<>();
                                        if (mConfig.isConfigAutoResubscribe()) {
                                            List<Pair<Map<String, Object>, String>> stored = new ArrayList<>(mSubscriptions);
                                            // Removing the snapshot first keeps subscribe, which
                                            // re-adds each success, from leaving duplicates; the
                                            // snapshot holds the same references, so removal works
                                            // whether or not Pair defines equality.
                                            mSubscriptions.removeAll(stored);
                                            for (Pair<Map<String, Object>, String> subscription : stored) {
                                                if (subscribe(subscription.first, subscription.second)) {
                                                    resubscribed.add(subscription);
                                                } else {
                                                    // A failed replay stays stored, so the next connect
                                                    // event tries it again.
                                                    mSubscriptions.add(subscription);
                                                }
                                            }
                                        }
                                        if (mListener != null) {
                                            // Receives only the subscriptions replayed on this
                                            // connect, or an empty list when auto-resubscribe is
                                            // off.
                                            mListener.onConnected(resubscribed);
                                        }
                                    }
                                }).start();
                            }
                        })
                        .on(Socket.EVENT_DISCONNECT, new Emitter.Listener() {
                            @Override
                            public void call(Object... args) {
                                if (mListener != null) {
                                    mListener.onDisconnected();
                                }
                            }
                        })
                        .on("reconnect_failed", new Emitter.Listener() {
                            @Override
                            public void call(Object... args) {
                                logger.warn("Hit max reconnect retry, switching url");
                                mRetryCount++;
                                // Since the counter is never reset, the fourth failure and each
                                // one after it rebuild the socket; the random pick can land on the
                                // same URL.
                                if (mRetryCount > 3) {
                                    mSocketURL = mConfig.getConfigURL().get(RandomUtils.nextInt(0, mConfig.getConfigURL().size()));
                                    mSocket.disconnect();
                                    // Nulling before connect() makes subscribe, push and pull fail
                                    // fast until the new executor sets the new socket.
                                    mSocket = null;
                                    connect();
                                }
                            }
                        })
                        .on("message", new Emitter.Listener() {
                            @Override
                            public void call(Object... args) {
                                // Messages that arrive while no listener is set are dropped
                                // without decoding.
                                if (args.length > 0) {
                                    if (mListener != null) {
                                        SocketIOMsg msg = Encoder.jsonDecode(String.valueOf(args[0]), SocketIOMsg.class);
                                        if (msg.getBody() != null) {
                                            // decode
                                            try {
                                                byte[] body = Base64.decode(msg.getBody());
                                                String json;
                                                // Decoding mirrors pull, but the result is a
                                                // BaseAsyncResponse handed straight to the listener
                                                // on the event thread.
                                                if (msg.getHeaders().containsKey("compress")) {
                                                    json = Serializer.decompress(body);
                                                } else {
                                                    json = new String(body, "UTF-8");
                                                }
                                                
                                                BaseAsyncResponse response = Encoder.jsonDecode(json, BaseAsyncResponse.class);
                                                if (response != null) {
                                                    mListener.onMessageReceived(response);
                                                }
                                            } catch (Exception e) {
                                                logger.warn("Error decoding async response", e);
                                            }
                                        }
                                    }
                                }
                            }
                        });
                    mSocket.connect();
                } catch (Exception e) {
                    // Reached when choosing the URL or building the socket throws, for example
                    // when IO.socket rejects a malformed URL; later connection problems come
                    // through the socket events instead.
                    if (mListener != null) {
                        mListener.onError();
                    }
                    logger.warn("Error connection to proxy", e);
                }
            }
        });
    }
    
    /**
     * Closes the socket but keeps the reference, so isConnected then depends on the socket's own
     * connected() state. Stored subscriptions are kept, so a later connect() replays them on a new
     * socket.
     */
    public void disconnect() {
        if (mSocket != null) {
            mSocket.disconnect();
            mSocket.close();
        }
        if (mExecutor != null) {
            mExecutor.shutdown();
            mExecutor = null;
        }
    }
    
    public boolean isConnected() {
        return (mSocket != null && mSocket.connected());
    }
}
