package com.galronix.game.doudizhu.server;

import com.galronix.game.doudizhu.shared.ERR;
import com.galronix.game.doudizhu.shared.model.ChatRoom;
import com.galronix.game.doudizhu.shared.model.DailyMission;
import com.galronix.game.doudizhu.shared.model.Event;
import com.galronix.game.doudizhu.shared.model.Jackpot;
import com.galronix.game.doudizhu.shared.model.Message;
import com.galronix.game.doudizhu.shared.model.Player;
import com.galronix.game.doudizhu.shared.model.PlayerRankingInfo;
import com.galronix.game.doudizhu.shared.model.Reward;
import com.galronix.game.doudizhu.shared.model.config.DailyLoginConfig;
import com.galronix.game.doudizhu.shared.request.async.CollectMissionRewardRequest;
import com.galronix.game.doudizhu.shared.request.async.DailyLoginRequest;
import com.galronix.game.doudizhu.shared.request.async.EnterChatRequest;
import com.galronix.game.doudizhu.shared.request.async.GetPuzzleResultRequest;
import com.galronix.game.doudizhu.shared.request.async.GetTop3ClanInfoRequest;
import com.galronix.game.doudizhu.shared.request.async.GetTop3InfoRequest;
import com.galronix.game.doudizhu.shared.request.async.OpenChestRequest;
import com.galronix.game.doudizhu.shared.request.async.RollJackpotRequest;
import com.galronix.game.doudizhu.shared.request.async.SentChatRequest;
import com.galronix.game.doudizhu.shared.response.async.CollectMissionRewardResponse;
import com.galronix.game.doudizhu.shared.response.async.DailyLoginResponse;
import com.galronix.game.doudizhu.shared.response.async.EnterChatResponse;
import com.galronix.game.doudizhu.shared.response.async.GetPuzzleResultResponse;
import com.galronix.game.doudizhu.shared.response.async.GetTop3ClanInfoResponse;
import com.galronix.game.doudizhu.shared.response.async.GetTop3InfoResponse;
import com.galronix.game.doudizhu.shared.response.async.NewMessageResponse;
import com.galronix.game.doudizhu.shared.response.async.OpenChestResponse;
import com.galronix.game.doudizhu.shared.response.async.RollJackpotResponse;
import com.galronix.game.doudizhu.shared.response.async.SentChatResponse;
import com.galronix.ugnet.shared.base.BaseAsyncResponse;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.TimeZone;
import java.util.function.ToDoubleFunction;
import java.util.stream.Collectors;

/**
 * Part of the game server stand-in: the main menu's requests. Daily login, the jackpot dice, the
 * chat rooms, the chest, the daily missions, the lobby cards' top 3 and the puzzle results, made
 * from the shared model's configs and Player methods and the players the server holds.
 */
class MainMenuService {
    /** Jackpot rules: three sixes take the whole jackpot, other triples and straights a share. */
    private static final double MAJOR_SHARE = 0.1, MINOR_SHARE = 0.01;
    /** What a chest holds once the player has played the games it requires. */
    private static final Reward CHEST_REWARD = new Reward(Reward.TYPE_CHIPS, 10000, 0);
    /** Lines a chat room keeps for players who enter it later. */
    private static final int CHAT_HISTORY = 50;
    private static final String[] COUNTRIES = {"SHU", "WEI", "WU"};
    /** The jackpot dice. */
    static Random sDice = new Random();

    private final GameServer mServer;
    private final Map<String, List<Message>> mRooms = new HashMap<>();
    /** Player ID -> the chat room the player entered last; new lines go to everyone in a room. */
    private final Map<String, String> mPlayerRooms = new HashMap<>();

    MainMenuService(GameServer server) {
        mServer = server;
        server.on(DailyLoginRequest.class, this::dailyLogin);
        server.on(RollJackpotRequest.class, this::rollJackpot);
        server.on(EnterChatRequest.class, this::enterChat);
        server.on(SentChatRequest.class, this::sentChat);
        server.on(OpenChestRequest.class, this::openChest);
        server.on(CollectMissionRewardRequest.class, this::collectMissionReward);
        server.on(GetTop3InfoRequest.class, this::getTop3Info);
        server.on(GetTop3ClanInfoRequest.class, this::getTop3ClanInfo);
        server.on(GetPuzzleResultRequest.class, this::getPuzzleResult);
    }

    /** Adds a reward of chips, gems or free gems to the player, through the Player methods. */
    static Player give(Player player, int type, double value) {
        switch (type) {
            case Reward.TYPE_CHIPS:
                return player.increasePlayerChips(value);
            case Reward.TYPE_GEMS:
                return player.increasePlayerGems(value);
            case Reward.TYPE_FREEGEMS:
                return player.increaseFreeGems(value);
            default:
                return player;
        }
    }

    /* ---------------------------------------------------------------- daily login and missions */

    /**
     * Today's reward of the 7-day streak (doubled for VIPs, as the window shows it), once a GMT
     * day. Each day also brings one free jackpot roll and a new set of daily missions.
     */
    private BaseAsyncResponse dailyLogin(DailyLoginRequest request) {
        Player player = mServer.mPlayers.get(request.getRequestPlayerID());
        if (player == null) {
            return new DailyLoginResponse(ERR.ERR_PLAYER_NOT_FOUND);
        }
        int today = Calendar.getInstance(TimeZone.getTimeZone("GMT")).get(Calendar.DAY_OF_YEAR);
        if (player.getPlayerDailyLogin().contains(today)) {
            return new DailyLoginResponse(player);
        }
        int day = player.getPlayerDailyLoginDays() < 7 ? player.getPlayerDailyLoginDays() + 1 : 1;
        DailyLoginConfig config = DailyLoginConfig.newInstance();
        int country = player.getPlayerCountryType();
        Reward reward = (country == 2 ? config.getConfigDailyLoginWei()
                : country == 3 ? config.getConfigDailyLoginWu() : config.getConfigDailyLoginShu()).get(day);
        player = give(player, reward.getRewardType(), reward.getRewardValue() * (player.isPlayerVIP() ? 2 : 1)).increaseFreeSpin(1);
        if (day == 1) {
            player.getPlayerDailyLogin().clear();
        }
        player.getPlayerDailyLogin().add(today);
        player.setPlayerDailyLoginDays(day);
        player.getPlayerDailyMission().putAll(dailyMissions());
        mServer.mPlayers.put(player.getPlayerID(), player);
        return new DailyLoginResponse(player);
    }

    /** The four daily missions, keyed 1 to 4 as the mission window lists them. */
    static Map<Integer, DailyMission> dailyMissions() {
        Map<Integer, DailyMission> missions = new HashMap<>();
        missions.put(1, new DailyMission("play_games", 3, new Reward(Reward.TYPE_CHIPS, 3000, 0)));
        missions.put(2, new DailyMission("win_games_lord", 1, new Reward(Reward.TYPE_CHIPS, 5000, 0)));
        missions.put(3, new DailyMission("win_games_farmer", 2, new Reward(Reward.TYPE_CHIPS, 5000, 0)));
        missions.put(4, new DailyMission("play_games_blessing", 1, new Reward(Reward.TYPE_GEMS, 5, 0)));
        return missions;
    }

    /** Counts a finished match into the player's daily missions; a mission that reaches its target can be collected. */
    static void countMissions(Player player, boolean landlord, boolean won) {
        for (DailyMission mission : player.getPlayerDailyMission().values()) {
            boolean counts;
            switch (mission.getDailyMissionName()) {
                case "win_games_lord":
                    counts = won && landlord;
                    break;
                case "win_games_farmer":
                    counts = won && !landlord;
                    break;
                case "play_games_blessing":
                    counts = player.getPlayerBlessingLevel() > 0;
                    break;
                default:
                    counts = true;
            }
            if (counts && mission.getDailyMissionStatus() == 0) {
                mission.setDailyMissionProcess(mission.getDailyMissionProcess() + 1);
                if (mission.getDailyMissionProcess() >= mission.getDailyMissionTarget()) {
                    mission.setDailyMissionStatus(1);
                }
            }
        }
    }

    private BaseAsyncResponse collectMissionReward(CollectMissionRewardRequest request) {
        Player player = mServer.mPlayers.get(request.getRequestPlayerID());
        if (player == null) {
            return new CollectMissionRewardResponse(ERR.ERR_PLAYER_NOT_FOUND);
        }
        DailyMission mission = player.getPlayerDailyMission().get(request.getRequestMissionID());
        if (mission == null) {
            return new CollectMissionRewardResponse(ERR.ERR_MISSION_UNKNOWN);
        }
        if (mission.getDailyMissionStatus() != 1) {
            return new CollectMissionRewardResponse(mission.getDailyMissionStatus() == 2 ? ERR.ERR_DAILY_MISSION_CLAIMED : ERR.ERR_MISSION_NOT_COMPLETED);
        }
        Reward reward = mission.getDailyMissionReward();
        player = give(player, reward.getRewardType(), reward.getRewardValue());
        player.getPlayerDailyMission().get(request.getRequestMissionID()).setDailyMissionStatus(2);
        mServer.mPlayers.put(player.getPlayerID(), player);
        return new CollectMissionRewardResponse(player, reward);
    }

    /* ---------------------------------------------------------------- chest */

    /** A chest opens once the player has played the games it requires; the games past that count towards the next. */
    private BaseAsyncResponse openChest(OpenChestRequest request) {
        Player player = mServer.mPlayers.get(request.getRequestPlayerID());
        if (player == null) {
            return new OpenChestResponse(ERR.ERR_PLAYER_NOT_FOUND);
        }
        if (player.getPlayerGamesPlayedChest() < player.getPlayerGamesPlayedChestRequired()) {
            return new OpenChestResponse(ERR.ERR_NOT_ENOUGH_GAME);
        }
        player = give(player, CHEST_REWARD.getRewardType(), CHEST_REWARD.getRewardValue());
        player.setPlayerGamesPlayedChest(player.getPlayerGamesPlayedChest() - player.getPlayerGamesPlayedChestRequired());
        mServer.mPlayers.put(player.getPlayerID(), player);
        return new OpenChestResponse(player, CHEST_REWARD.getRewardType(), CHEST_REWARD.getRewardValue());
    }

    /* ---------------------------------------------------------------- jackpot */

    /**
     * One free spin rolls three dice: three sixes win the grand jackpot, which then starts again
     * from its initial amount; any other three of a kind wins a major share and a straight a
     * minor share. A win is paid in chips and the winner recorded.
     */
    private BaseAsyncResponse rollJackpot(RollJackpotRequest request) {
        Player player = mServer.mPlayers.get(request.getRequestPlayerID());
        if (player == null) {
            return new RollJackpotResponse(ERR.ERR_PLAYER_NOT_FOUND);
        }
        if (player.getPlayerFreeSpin() <= 0) {
            return new RollJackpotResponse(ERR.ERR_NOT_ENOUGH_SPIN);
        }
        List<Integer> dice = Arrays.asList(sDice.nextInt(6) + 1, sDice.nextInt(6) + 1, sDice.nextInt(6) + 1);
        List<Integer> sorted = dice.stream().sorted().collect(Collectors.toList());
        int result = Jackpot.TYPE_NONE;
        if (sorted.get(0).equals(sorted.get(2))) {
            result = sorted.get(0) == 6 ? Jackpot.TYPE_GRAND : Jackpot.TYPE_MAJOR;
        } else if (sorted.get(1) == sorted.get(0) + 1 && sorted.get(2) == sorted.get(1) + 1) {
            result = Jackpot.TYPE_MINOR;
        }
        Jackpot jackpot = mServer.mJackpot;
        double win = Math.floor(jackpot.getJackpotAmount() * (result == Jackpot.TYPE_GRAND ? 1
                : result == Jackpot.TYPE_MAJOR ? MAJOR_SHARE : result == Jackpot.TYPE_MINOR ? MINOR_SHARE : 0));
        player = player.decreaseFreeSpin(1);
        if (result != Jackpot.TYPE_NONE) {
            player = player.increasePlayerChips(win);
            if (result == Jackpot.TYPE_GRAND) {
                jackpot.reset();
            } else {
                jackpot.setJackpotAmount(jackpot.getJackpotAmount() - win);
            }
            jackpot.getJackpotWinnerList().add(player.getPlayerID());
        }
        mServer.mPlayers.put(player.getPlayerID(), player);
        return new RollJackpotResponse(player, dice, result, win, jackpot);
    }

    /* ---------------------------------------------------------------- chat */

    /** The global room, or the clan room of the player's country. */
    private static String room(Player player, int roomType) {
        return roomType == ChatRoom.ROOMTYPE_CLAN ? "clan" + player.getPlayerCountryType() : "global";
    }

    private BaseAsyncResponse enterChat(EnterChatRequest request) {
        Player player = mServer.mPlayers.get(request.getRequestPlayerID());
        if (player == null) {
            return new EnterChatResponse(ERR.ERR_PLAYER_NOT_FOUND);
        }
        if (request.getRequestChatType() != ChatRoom.ROOMTYPE_GLOBAL && request.getRequestChatType() != ChatRoom.ROOMTYPE_CLAN) {
            return new EnterChatResponse(ERR.ERR_CHATROOM_NOT_FOUND);
        }
        String room = room(player, request.getRequestChatType());
        mPlayerRooms.put(player.getPlayerID(), room);
        return new EnterChatResponse(request.getRequestChatType(), new ArrayList<>(mRooms.getOrDefault(room, new ArrayList<>())));
    }

    /** A line posted to the room the player is in reaches every player in that room, the sender too. */
    private BaseAsyncResponse sentChat(SentChatRequest request) {
        Player player = mServer.mPlayers.get(request.getRequestPlayerID());
        if (player == null) {
            return new SentChatResponse(ERR.ERR_PLAYER_NOT_FOUND);
        }
        String room = room(player, request.getRequestChatType());
        if (!room.equals(mPlayerRooms.get(player.getPlayerID()))) {
            return new SentChatResponse(ERR.ERR_CHATROOM_NOT_FOUND);
        }
        if (request.getRequestSentence() == null || request.getRequestSentence().trim().isEmpty()) {
            return new SentChatResponse(ERR.ERR_EMPTY_SENTENCE);
        }
        Message message = new Message(player.getPlayerName(), request.getRequestSentence(), player.getPlayerCountryType());
        List<Message> history = mRooms.computeIfAbsent(room, r -> new ArrayList<>());
        history.add(message);
        if (history.size() > CHAT_HISTORY) {
            history.remove(0);
        }
        // a player whose socket is gone has left the room
        mPlayerRooms.entrySet().removeIf(member -> member.getValue().equals(room) && !mServer.send(member.getKey(), new NewMessageResponse(message)));
        return new SentChatResponse(player.getSimplified());
    }

    /* ---------------------------------------------------------------- lobby cards */

    /** The first three of the given players by the score, as ranking entries. */
    private static List<PlayerRankingInfo> top(List<Player> players, ToDoubleFunction<Player> score, int count, int rankingType) {
        List<PlayerRankingInfo> ranking = new ArrayList<>();
        players.sort(Comparator.comparingDouble(score).reversed());
        for (Player player : players.subList(0, Math.min(count, players.size()))) {
            ranking.add(new PlayerRankingInfo(player.getPlayerName(), player.getPlayerAvatar(), player.getPlayerID(),
                    score.applyAsDouble(player), ranking.size() + 1, player.getPlayerCountryType(), rankingType));
        }
        return ranking;
    }

    /** The players of the requester's league, and of its country when one is given. */
    private List<Player> league(Player requester, int countryType) {
        return mServer.mPlayers.values().stream()
                .filter(p -> requester.getPlayerLeagueID().equals(p.getPlayerLeagueID()) && (countryType == 0 || p.getPlayerCountryType() == countryType))
                .collect(Collectors.toList());
    }

    /** The normal lobby's top 3: the richest players of the requester's country and league. */
    private BaseAsyncResponse getTop3Info(GetTop3InfoRequest request) {
        Player player = mServer.mPlayers.get(request.getRequestPlayerID());
        if (player == null) {
            return new GetTop3InfoResponse(ERR.ERR_PLAYER_NOT_FOUND);
        }
        return new GetTop3InfoResponse(top(league(player, player.getPlayerCountryType()), Player::getPlayerChips, 3, request.getRequestRankingType()));
    }

    /** The clan war lobby's top 3: the three countries of the league by their players' honor points. */
    private BaseAsyncResponse getTop3ClanInfo(GetTop3ClanInfoRequest request) {
        Player player = mServer.mPlayers.get(request.getRequestPlayerID());
        if (player == null) {
            return new GetTop3ClanInfoResponse(ERR.ERR_PLAYER_NOT_FOUND);
        }
        List<PlayerRankingInfo> countries = new ArrayList<>();
        for (int country = 1; country <= COUNTRIES.length; country++) {
            double honor = league(player, country).stream().mapToDouble(Player::getPlayerHonorPoint).sum();
            countries.add(new PlayerRankingInfo(COUNTRIES[country - 1], null, null, honor, 0, country, 0));
        }
        countries.sort(Comparator.comparingDouble(PlayerRankingInfo::getPlayerRankingInfoScore).reversed());
        for (int i = 0; i < countries.size(); i++) {
            countries.get(i).setPlayerRankingInfoRank(i + 1);
        }
        return new GetTop3ClanInfoResponse(countries);
    }

    /**
     * The puzzle lobby's standing: the league's players by the puzzle games they have played. No
     * earlier puzzle event is held, so there are no previous results.
     */
    private BaseAsyncResponse getPuzzleResult(GetPuzzleResultRequest request) {
        Player player = mServer.mPlayers.get(request.getRequestPlayerID());
        if (player == null) {
            return new GetPuzzleResultResponse(ERR.ERR_PLAYER_NOT_FOUND);
        }
        List<Player> players = league(player, 0).stream().filter(p -> p.getPlayerPuzzleNum() > 0).collect(Collectors.toList());
        return new GetPuzzleResultResponse(null, null, null, top(players, Player::getPlayerPuzzleNum, players.size(), Event.TYPE_PUZZLE));
    }
}
