package com.galronix.game.doudizhu.server;

import com.corundumstudio.socketio.AckRequest;
import com.corundumstudio.socketio.Configuration;
import com.corundumstudio.socketio.SocketIOClient;
import com.corundumstudio.socketio.SocketIOServer;
import com.galronix.common.io.Base64;
import com.galronix.common.io.Encoder;
import com.galronix.common.io.Serializer;
import com.galronix.game.doudizhu.client.ClientConfig;
import com.galronix.game.doudizhu.shared.ERR;
import com.galronix.game.doudizhu.shared.model.Event;
import com.galronix.game.doudizhu.shared.model.Jackpot;
import com.galronix.game.doudizhu.shared.model.Player;
import com.galronix.game.doudizhu.shared.model.Reward;
import com.galronix.game.doudizhu.shared.model.config.DailyLoginConfig;
import com.galronix.game.doudizhu.shared.model.config.EventConfig;
import com.galronix.game.doudizhu.shared.model.config.HonorLevelConfig;
import com.galronix.game.doudizhu.shared.model.config.HonorScoreConfig;
import com.galronix.game.doudizhu.shared.model.config.LobbyConfig;
import com.galronix.game.doudizhu.shared.model.config.StoryStageConfig;
import com.galronix.game.doudizhu.shared.model.config.TeamConfig;
import com.galronix.game.doudizhu.shared.model.request.async.GetPlayerRequest;
import com.galronix.game.doudizhu.shared.model.request.sync.LoginRequest;
import com.galronix.game.doudizhu.shared.model.response.async.GetPlayerResponse;
import com.galronix.game.doudizhu.shared.model.response.sync.LoginResponse;
import com.galronix.game.doudizhu.shared.model.security.LoginInfo;
import com.galronix.game.doudizhu.shared.request.async.EnterFrenCodeRequest;
import com.galronix.game.doudizhu.shared.request.async.GetDailyLoginInfoRequest;
import com.galronix.game.doudizhu.shared.request.async.GetJackpotDetailRequest;
import com.galronix.game.doudizhu.shared.request.async.GetLobbyConfigRequest;
import com.galronix.game.doudizhu.shared.request.async.GetRunningEventRequest;
import com.galronix.game.doudizhu.shared.request.async.GetScoreHonorRequest;
import com.galronix.game.doudizhu.shared.request.async.GetStoryInfoRequest;
import com.galronix.game.doudizhu.shared.request.async.GetTeamConfigRequest;
import com.galronix.game.doudizhu.shared.request.async.JoinCountryRequest;
import com.galronix.game.doudizhu.shared.response.async.EnterFrenCodeResponse;
import com.galronix.game.doudizhu.shared.response.async.GetDailyLoginInfoResponse;
import com.galronix.game.doudizhu.shared.response.async.GetJackpotDetailResponse;
import com.galronix.game.doudizhu.shared.response.async.GetLobbyConfigResponse;
import com.galronix.game.doudizhu.shared.response.async.GetRunningEventResponse;
import com.galronix.game.doudizhu.shared.response.async.GetScoreHonorResponse;
import com.galronix.game.doudizhu.shared.response.async.GetStoryInfoResponse;
import com.galronix.game.doudizhu.shared.response.async.GetTeamConfigResponse;
import com.galronix.game.doudizhu.shared.response.async.JoinCountryResponse;
import com.galronix.ugnet.shared.UGNetStatus;
import com.galronix.ugnet.shared.base.BaseAsyncRequest;
import com.galronix.ugnet.shared.base.BaseAsyncResponse;
import com.galronix.ugnet.shared.base.BaseSyncRequest;
import com.galronix.ugnet.shared.base.BaseSyncResponse;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.function.Function;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Stand-in for the game server, which can't be had: a plain in-memory server that lets the client
 * run on this machine. It speaks the client's wire format with the project's own shared model and
 * common.io classes: socket.io events subscribe, push and pull (netty-socketio, Engine.IO 3),
 * async responses on "message", and GET /getconfig/ with the ClientConfig JSON that points the
 * client at the socket.io port. Each request class has one handler, registered in the
 * constructor; a request without one is answered with its response class and an error status.
 */
public class GameServer {
    private static final Logger logger = LoggerFactory.getLogger(GameServer.class);

    private static final String HOST = "127.0.0.1";

    private HttpServer mHttp = null;
    private SocketIOServer mSocketIO = null;
    private final Map<Class<?>, Function<BaseAsyncRequest, BaseAsyncResponse>> mHandlers = new HashMap<>();
    private final Set<String> mHandledRequestIDs = new HashSet<>();

    /* accounts, all in memory */
    private final Map<String, String> mAccounts = new HashMap<>();        // login type:username -> player ID
    final Map<String, Player> mPlayers = new HashMap<>();                 // player ID -> player
    private final Map<String, SocketIOClient> mSubscribers = new HashMap<>(); // player ID -> socket
    final Jackpot mJackpot = new Jackpot(1000000, 1000000);

    public GameServer() {
        on(GetPlayerRequest.class, this::getPlayer);
        on(GetRunningEventRequest.class, this::getRunningEvent);
        on(GetTeamConfigRequest.class, r -> new GetTeamConfigResponse(TeamConfig.newInstance()));
        on(GetStoryInfoRequest.class, r -> new GetStoryInfoResponse(StoryStageConfig.newInstance()));
        on(GetJackpotDetailRequest.class, r -> new GetJackpotDetailResponse(mJackpot));
        on(GetLobbyConfigRequest.class, r -> new GetLobbyConfigResponse(LobbyConfig.newInstance()));
        on(GetScoreHonorRequest.class, r -> new GetScoreHonorResponse(new HonorScoreConfig()));
        on(GetDailyLoginInfoRequest.class, this::getDailyLoginInfo);
        on(EnterFrenCodeRequest.class, this::enterFrenCode);
        on(JoinCountryRequest.class, this::joinCountry);
        new MatchService(this);
        new MainMenuService(this);
        new ShopService(this);
        new SocialService(this);
        new RankingService(this);
        new TeamService(this);
    }

    @SuppressWarnings("unchecked")
    <T extends BaseAsyncRequest> void on(Class<T> type, Function<T, BaseAsyncResponse> handler) {
        mHandlers.put(type, (Function<BaseAsyncRequest, BaseAsyncResponse>) handler);
    }

    /* ---------------------------------------------------------------- start and stop */

    /**
     * Starts GET /getconfig/ on the given port (0 = a free one) and socket.io on a free port.
     */
    public GameServer start(int port) throws IOException {
        int socketPort;
        try (ServerSocket probe = new ServerSocket(0)) {
            socketPort = probe.getLocalPort();
        }
        Configuration config = new Configuration();
        config.setHostname(HOST);
        config.setPort(socketPort);
        mSocketIO = new SocketIOServer(config);
        mSocketIO.addEventListener("subscribe", String.class, this::onSubscribe);
        mSocketIO.addEventListener("push", String.class, this::onPush);
        mSocketIO.addEventListener("pull", String.class, this::onPull);
        mSocketIO.start();

        ClientConfig clientConfig = new ClientConfig();
        clientConfig.url = Collections.singletonList("http://" + HOST + ":" + socketPort + "/");
        final byte[] configJson = Encoder.jsonEncode(clientConfig).getBytes(StandardCharsets.UTF_8);
        mHttp = HttpServer.create(new InetSocketAddress(HOST, port), 0);
        mHttp.createContext("/getconfig/", exchange -> {
            exchange.getResponseHeaders().set("Content-Type", "application/json");
            exchange.sendResponseHeaders(200, configJson.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(configJson);
            }
        });
        mHttp.start();
        return this;
    }

    public void stop() {
        if (mHttp != null) {
            mHttp.stop(0);
        }
        if (mSocketIO != null) {
            mSocketIO.stop();
        }
    }

    /**
     * The value for the doudizhu.server setting.
     */
    public String getBaseURL() {
        return "http://" + HOST + ":" + mHttp.getAddress().getPort() + "/";
    }

    public static void main(String[] args) throws IOException {
        GameServer server = new GameServer().start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println(server.getBaseURL());
    }

    /* ---------------------------------------------------------------- wire */

    private static Map<String, Object> decodeEnvelope(String data) {
        Map<String, Object> msg = Encoder.jsonDecode(data, Map.class);
        return msg != null ? msg : new HashMap<>();
    }

    private static String decodeBody(Map<String, Object> msg) {
        byte[] body = Base64.decode((String) msg.get("body"));
        Map<?, ?> headers = (Map<?, ?>) msg.get("headers");
        return headers != null && headers.containsKey("compress") ? Serializer.decompress(body)
                : new String(body, StandardCharsets.UTF_8);
    }

    private static String encodeEnvelope(Object payload) {
        Map<String, Object> msg = new HashMap<>();
        Map<String, Object> headers = new HashMap<>();
        msg.put("headers", headers);
        msg.put("status", UGNetStatus.SUCCESS);
        if (payload != null) {
            headers.put("compress", true);
            msg.put("body", Base64.encode(Serializer.compress(Encoder.jsonEncode(payload))));
        }
        return Encoder.jsonEncode(msg);
    }

    /**
     * Sends an unprompted response to the socket the player subscribed with; false if that socket
     * is gone.
     */
    synchronized boolean send(String playerID, BaseAsyncResponse response) {
        SocketIOClient client = mSubscribers.get(playerID);
        if (client == null || !client.isChannelOpen()) {
            return false;
        }
        client.sendEvent("message", encodeEnvelope(response));
        return true;
    }

    /**
     * Sends the response a moment after the push's ack, for the screens that push from their
     * constructor and listen once shown (FriendScreen, ShopScreen, TeamScreen); the moment covers
     * the rest of the constructor, which takes some 350 ms here.
     */
    void sendAfterShow(String playerID, BaseAsyncResponse response) {
        java.util.concurrent.CompletableFuture.delayedExecutor(1000, java.util.concurrent.TimeUnit.MILLISECONDS)
                .execute(() -> send(playerID, response));
    }

    private synchronized void onSubscribe(SocketIOClient client, String data, AckRequest ack) {
        Object loginID = ((Map<?, ?>) decodeEnvelope(data).getOrDefault("headers", new HashMap<>())).get("requestLoginID");
        if (loginID != null) {
            mSubscribers.put(loginID.toString(), client);
        }
        ack.sendAckData(encodeEnvelope(null));
    }

    private synchronized void onPull(SocketIOClient client, String data, AckRequest ack) {
        BaseSyncRequest request = Encoder.jsonDecode(decodeBody(decodeEnvelope(data)), BaseSyncRequest.class);
        BaseSyncResponse response = request instanceof LoginRequest ? login((LoginRequest) request)
                : new BaseSyncResponse(ERR.ERR_UNKNOWN);
        ack.sendAckData(encodeEnvelope(response));
    }

    /**
     * The response goes out before the ack: the client's sender waits in push() for the ack, and
     * its screen drops responses that reach it after it stopped being current.
     */
    private synchronized void onPush(SocketIOClient client, String data, AckRequest ack) {
        BaseAsyncRequest request = Encoder.jsonDecode(decodeBody(decodeEnvelope(data)), BaseAsyncRequest.class);
        // a retried push carries the same requestID
        if (request != null && mHandledRequestIDs.add(request.getRequestID())) {
            BaseAsyncResponse response = handle(request);
            if (response != null) {
                client.sendEvent("message", encodeEnvelope(response));
            }
        }
        ack.sendAckData(encodeEnvelope(null));
    }

    private BaseAsyncResponse handle(BaseAsyncRequest request) {
        Function<BaseAsyncRequest, BaseAsyncResponse> handler = mHandlers.get(request.getClass());
        if (handler != null) {
            return handler.apply(request);
        }
        // not served yet: the request's own response class, with an error status
        String name = request.getClass().getName().replace(".request.", ".response.").replaceAll("Request$", "Response");
        try {
            return (BaseAsyncResponse) Class.forName(name).getConstructor(int.class).newInstance(ERR.ERR_UNKNOWN);
        } catch (ReflectiveOperationException e) {
            logger.warn("No response class for " + request.getClass().getName());
            return null;
        }
    }

    /* ---------------------------------------------------------------- login and player */

    private LoginResponse login(LoginRequest request) {
        LoginInfo info = Encoder.jsonDecode(request.getRequestPassword(), LoginInfo.class);
        if (info == null || info.getLoginUsername() == null) {
            return new LoginResponse(ERR.LOGIN_FAILED);
        }
        // one account per login type and username: a guest's saved UUID, a Facebook token
        String key = info.getLoginType() + ":" + info.getLoginUsername();
        String playerID = mAccounts.get(key);
        if (playerID == null) {
            String name = info.getLoginPreferredName() != null ? info.getLoginPreferredName() : info.getLoginUsername();
            Player player = new Player(name, Player.Gender.Male, info.getLoginUsername(), null,
                    info.getLoginType() == LoginInfo.Type.Facebook).initAchievement().initDailyMission(MainMenuService.dailyMissions());
            player.setPlayerLeagueID("league_1");
            player.setPlayerFriendCode(newFriendCode());
            player.setPlayerHonorNextEXP(new HonorLevelConfig().getHonorLevelExperience().get(1));
            playerID = player.getPlayerID();
            mPlayers.put(playerID, player);
            mAccounts.put(key, playerID);
        }
        SocialService.updateAchievements(mPlayers.get(playerID));
        return new LoginResponse(UUID.randomUUID().toString(), playerID);
    }

    private String newFriendCode() {
        String code;
        do {
            code = UUID.randomUUID().toString().substring(0, 6).toUpperCase();
        } while (findByFriendCode(code) != null);
        return code;
    }

    private Player findByFriendCode(String code) {
        for (Player player : mPlayers.values()) {
            if (player.getPlayerFriendCode().equalsIgnoreCase(code)) {
                return player;
            }
        }
        return null;
    }

    private BaseAsyncResponse getPlayer(GetPlayerRequest request) {
        Player player = mPlayers.get(request.getRequestLoginID());
        return player != null ? new GetPlayerResponse(player.getSimplified()) : new GetPlayerResponse(ERR.ERR_PLAYER_NOT_FOUND);
    }

    /* ---------------------------------------------------------------- configs */

    /**
     * The shared event table, moved to today: the daily events run today, the rank event keeps
     * its length and its place around the daily ones.
     */
    private BaseAsyncResponse getRunningEvent(GetRunningEventRequest request) {
        List<Event> events = new ArrayList<>(EventConfig.newInstance().getConfigEvent().values());
        Calendar today = Calendar.getInstance();
        today.set(Calendar.HOUR_OF_DAY, 0);
        today.set(Calendar.MINUTE, 0);
        today.set(Calendar.SECOND, 0);
        double shift = today.getTimeInMillis() - events.get(0).getEventStartTime();
        for (Event event : events) {
            event.setEventStartVisibleTime(event.getEventStartVisibleTime() + shift);
            event.setEventEndVisibleTime(event.getEventEndVisibleTime() + shift);
            event.setEventStartTime(event.getEventStartTime() + shift);
            event.setEventEndTime(event.getEventEndTime() + shift);
        }
        return new GetRunningEventResponse(events);
    }

    private BaseAsyncResponse getDailyLoginInfo(GetDailyLoginInfoRequest request) {
        DailyLoginConfig config = DailyLoginConfig.newInstance();
        Player player = mPlayers.get(request.getRequestPlayerID());
        int country = player != null ? player.getPlayerCountryType() : 0;
        Map<Integer, Reward> rewards = country == 2 ? config.getConfigDailyLoginWei()
                : country == 3 ? config.getConfigDailyLoginWu() : config.getConfigDailyLoginShu();
        return new GetDailyLoginInfoResponse(new ArrayList<>(rewards.values()));
    }

    /* ---------------------------------------------------------------- country */

    private BaseAsyncResponse enterFrenCode(EnterFrenCodeRequest request) {
        Player player = mPlayers.get(request.getRequestPlayerID());
        Player friend = findByFriendCode(request.getRequestFrenCode().trim());
        if (player == null || friend == null || friend == player) {
            return new EnterFrenCodeResponse(ERR.ERR_FREN_CODE_NOT_FOUND);
        }
        if (!player.getPlayerFriends().contains(friend.getPlayerID())) {
            player.getPlayerFriends().add(friend.getPlayerID());
            friend.getPlayerFriends().add(player.getPlayerID());
            SocialService.invited(friend, player);
        }
        return new EnterFrenCodeResponse(player.getSimplified());
    }

    private BaseAsyncResponse joinCountry(JoinCountryRequest request) {
        Player player = mPlayers.get(request.getRequestPlayerID());
        if (player == null) {
            return new JoinCountryResponse(ERR.ERR_PLAYER_NOT_FOUND);
        }
        player.setPlayerCountryType(request.getRequestCountryType());
        return new JoinCountryResponse(player);
    }
}
