/*
 * Answers ranking requests from the players held in the server's memory. The ranking ID's prefix
 * picks a filter predicate, a score function and an event type, and an unknown ID gets
 * ERR_DATA_NOT_FOUND. Matching players are sorted by score from highest to lowest, with ties
 * broken by ascending player ID. The method returns the entries from the start number on, up to
 * the requested span. That span is cut to the reward count of any non-rank event of the same type
 * whose type time is 0. It also returns the requester's 1-based place, or 0 when the requester is
 * not in the list.
 */
package com.galronix.game.doudizhu.server;

import com.galronix.game.doudizhu.shared.ERR;
import com.galronix.game.doudizhu.shared.model.Event;
import com.galronix.game.doudizhu.shared.model.Lobby;
import com.galronix.game.doudizhu.shared.model.Player;
import com.galronix.game.doudizhu.shared.model.PlayerRankingInfo;
import com.galronix.game.doudizhu.shared.model.config.EventConfig;
import com.galronix.game.doudizhu.shared.model.config.LobbyConfig;
import com.galronix.game.doudizhu.shared.request.async.GetRankingInfoRequest;
import com.galronix.game.doudizhu.shared.response.async.GetRankingInfoResponse;
import com.galronix.ugnet.shared.base.BaseAsyncResponse;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.function.Predicate;
import java.util.function.ToDoubleFunction;

/**
 * Part of the game server stand-in: the ranking tables, ranked live from the players in memory,
 * best first. The ranking ID names the table: ranking_global ranks chips; ranking_puzzle_<league>_
 * the puzzles cleared; ranking_beginner_ and ranking_master_<league>_ the chips of the players whose
 * honor level lets them into the normal or the clan war lobby; ranking_rank_<counter> the honor
 * points. A daily event's table lists only the places its rewards cover.
 */
class RankingService {
    private final GameServer mServer;

    RankingService(GameServer server) {
        mServer = server;
        server.on(GetRankingInfoRequest.class, this::getRankingInfo);
    }

    private BaseAsyncResponse getRankingInfo(GetRankingInfoRequest request) {
        String id = request.getRequestRankingID();
        ToDoubleFunction<Player> score = Player::getPlayerChips;
        Predicate<Player> ranked = player -> id.contains("_" + player.getPlayerLeagueID() + "_");
        int eventType;
        if (id.equals("ranking_global")) {
            ranked = player -> true;
            eventType = Event.TYPE_CHIPSHOLD;
        } else if (id.startsWith("ranking_puzzle_")) {
            score = Player::getPlayerPuzzleNum;
            eventType = Event.TYPE_PUZZLE;
        } else if (id.startsWith("ranking_beginner_")) {
            ranked = ranked.and(honorFor("LOBBY_NORMAL"));
            eventType = Event.TYPE_CHIPS_BEGINNER;
        } else if (id.startsWith("ranking_master_")) {
            ranked = ranked.and(honorFor("LOBBY_CLANWAR"));
            eventType = Event.TYPE_CHIPS_MASTER;
        } else if (id.startsWith("ranking_rank_")) {
            score = player -> player.getPlayerHonorPoint() + player.getPlayerHonorPointPermenant();
            ranked = player -> true;
            eventType = Event.TYPE_RANK;
        } else {
            return new GetRankingInfoResponse(ERR.ERR_DATA_NOT_FOUND);
        }

        List<Player> players = new ArrayList<>();
        for (Player player : mServer.mPlayers.values()) {
            if (ranked.test(player)) {
                players.add(player);
            }
        }
        players.sort(Comparator.comparingDouble(score).reversed().thenComparing(Player::getPlayerID));

        int places = request.getRequestEndNumber() - request.getRequestStartNumber();
        for (Event event : EventConfig.newInstance().getConfigEvent().values()) {
            if (event.getEventType() == eventType && event.getEventTypeTime() == 0 && eventType != Event.TYPE_RANK) {
                places = Math.min(places, event.getEventReward().size());
            }
        }
        List<PlayerRankingInfo> list = new ArrayList<>();
        int position = 0;
        for (int i = 0; i < players.size(); i++) {
            Player player = players.get(i);
            if (i >= request.getRequestStartNumber() && list.size() < places) {
                list.add(new PlayerRankingInfo(player.getPlayerName(), player.getPlayerAvatar(), player.getPlayerID(),
                        score.applyAsDouble(player), i + 1, player.getPlayerCountryType(), eventType));
            }
            if (player.getPlayerID().equals(request.getRequestPlayerID())) {
                position = i + 1;
            }
        }
        return new GetRankingInfoResponse(list, position);
    }

    /** Players whose honor level lies in the lobby's entry range. */
    private static Predicate<Player> honorFor(String lobbyID) {
        Lobby lobby = LobbyConfig.newInstance().getConfigLobby().get(lobbyID);
        return player -> player.getPlayerHonorLevel() >= lobby.getLobbyRankMinEnter()
                && player.getPlayerHonorLevel() <= lobby.getLobbyRankMaxEnter();
    }
}
