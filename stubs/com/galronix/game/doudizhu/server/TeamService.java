package com.galronix.game.doudizhu.server;

import com.galronix.game.doudizhu.shared.ERR;
import com.galronix.game.doudizhu.shared.model.Player;
import com.galronix.game.doudizhu.shared.model.Reward;
import com.galronix.game.doudizhu.shared.model.Team;
import com.galronix.game.doudizhu.shared.model.config.PuzzleGameConfig;
import com.galronix.game.doudizhu.shared.model.config.TeamConfig;
import com.galronix.game.doudizhu.shared.request.async.AcceptJoinTeamRequest;
import com.galronix.game.doudizhu.shared.request.async.CreateTeamRequest;
import com.galronix.game.doudizhu.shared.request.async.DonateTeamRequest;
import com.galronix.game.doudizhu.shared.request.async.GetJoinRequest;
import com.galronix.game.doudizhu.shared.request.async.GetPuzzleConfigRequest;
import com.galronix.game.doudizhu.shared.request.async.GetTeamInfoRequest;
import com.galronix.game.doudizhu.shared.request.async.GetTeamListRequest;
import com.galronix.game.doudizhu.shared.request.async.JoinTeamRequest;
import com.galronix.game.doudizhu.shared.request.async.KickFromTeamRequest;
import com.galronix.game.doudizhu.shared.request.async.PurchasePuzzleTicketRequest;
import com.galronix.game.doudizhu.shared.response.async.AcceptJoinTeamResponse;
import com.galronix.game.doudizhu.shared.response.async.CreateTeamResponse;
import com.galronix.game.doudizhu.shared.response.async.DonateTeamResponse;
import com.galronix.game.doudizhu.shared.response.async.GetJoinResponse;
import com.galronix.game.doudizhu.shared.response.async.GetPuzzleConfigResponse;
import com.galronix.game.doudizhu.shared.response.async.GetTeamInfoResponse;
import com.galronix.game.doudizhu.shared.response.async.GetTeamListResponse;
import com.galronix.game.doudizhu.shared.response.async.JoinTeamResponse;
import com.galronix.game.doudizhu.shared.response.async.KickFromTeamResponse;
import com.galronix.game.doudizhu.shared.response.async.PurchasePuzzleTicketResponse;
import com.galronix.ugnet.shared.base.BaseAsyncResponse;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Part of the game server stand-in: teams, kept in memory. TeamConfig rules creating (games played
 * and a fee) and joining (games played); a player asks to join a team of his clan and its leader
 * accepts or kicks. Members donate chips or gems to the team, whose chips buy puzzle tickets at the
 * PuzzleGameConfig price.
 */
class TeamService {
    private final GameServer mServer;
    private final Map<String, Team> mTeams = new LinkedHashMap<>();

    TeamService(GameServer server) {
        mServer = server;
        server.on(CreateTeamRequest.class, this::createTeam);
        server.on(GetTeamListRequest.class, this::getTeamList);
        server.on(JoinTeamRequest.class, this::joinTeam);
        server.on(GetTeamInfoRequest.class, this::getTeamInfo);
        server.on(GetJoinRequest.class, this::getJoin);
        server.on(AcceptJoinTeamRequest.class, this::acceptJoinTeam);
        server.on(KickFromTeamRequest.class, this::kickFromTeam);
        server.on(DonateTeamRequest.class, this::donateTeam);
        server.on(PurchasePuzzleTicketRequest.class, this::purchasePuzzleTicket);
        // TeamScreen asks from its constructor, before it listens: the answer goes out once it is shown.
        server.on(GetPuzzleConfigRequest.class, r -> {
            mServer.sendAfterShow(r.getRequestPlayerID(), new GetPuzzleConfigResponse(PuzzleGameConfig.newInstance()));
            return null;
        });
    }

    /** The player after paying chips (0) or gems (1, free gems when they cover it); null when short. */
    private static Player pay(Player player, int type, double amount) {
        if (type == Reward.TYPE_CHIPS) {
            return player.getPlayerChips() >= amount ? player.decreasePlayerChips(amount) : null;
        }
        Player paid = player.decreaseFreeGems(amount);
        return paid != null ? paid : player.decreasePlayerGems(amount);
    }

    private Team teamOf(Player player) {
        return player.getPlayerTeamID() == null ? null : mTeams.get(player.getPlayerTeamID());
    }

    private List<Player> players(List<String> ids) {
        List<Player> players = new ArrayList<>();
        for (String id : ids) {
            players.add(mServer.mPlayers.get(id).getSimplified());
        }
        return players;
    }

    private List<Team> teamsOfCountry(int countryType) {
        List<Team> teams = new ArrayList<>();
        for (Team team : mTeams.values()) {
            if (team.getTeamCountryType() == countryType) {
                teams.add(team);
            }
        }
        return teams;
    }

    /** The player joins the team, and his requests to other teams are withdrawn. */
    private void join(Player player, Team team) {
        for (String id : player.getPlayerRequestTeam()) {
            if (mTeams.containsKey(id)) {
                mTeams.get(id).getTeamJoinRequestList().remove(player.getPlayerID());
            }
        }
        player.getPlayerRequestTeam().clear();
        player.setPlayerTeamID(team.getTeamID());
        player.setPlayerTeamName(team.getTeamName());
    }

    /* ---------------------------------------------------------------- without a team */

    private BaseAsyncResponse createTeam(CreateTeamRequest request) {
        Player player = mServer.mPlayers.get(request.getRequestPlayerID());
        String name = request.getRequestTeamName() == null ? "" : request.getRequestTeamName().trim();
        boolean taken = false;
        for (Team team : mTeams.values()) {
            taken |= team.getTeamName().equalsIgnoreCase(name);
        }
        TeamConfig config = TeamConfig.newInstance();
        int status = player == null ? ERR.ERR_PLAYER_NOT_FOUND
                : teamOf(player) != null ? ERR.ERR_ALREADY_JOINED_TEAM
                : name.isEmpty() ? ERR.ERR_TEAM_NAME_NULL
                : taken ? ERR.ERR_TEAM_EXIST
                : player.getPlayerPlayedGames() < config.getTeamCreationPlayed() ? ERR.ERR_NOT_ENOUGH_GAME : ERR.SUCCESS;
        Player paid = status == ERR.SUCCESS ? pay(player, config.getTeamCreationFeeType(), config.getTeamCreationFee()) : null;
        if (status == ERR.SUCCESS && paid == null) {
            status = config.getTeamCreationFeeType() == Reward.TYPE_CHIPS ? ERR.ERR_NOT_ENOUGH_CHIP : ERR.ERR_NOT_ENOUGH_GEMS;
        }
        if (status != ERR.SUCCESS) {
            return new CreateTeamResponse(request, status);
        }
        Team team = new Team(name, paid.getPlayerID(), paid.getPlayerCountryType());
        mTeams.put(team.getTeamID(), team);
        join(paid, team);
        mServer.mPlayers.put(paid.getPlayerID(), paid);
        return new CreateTeamResponse(paid, team);
    }

    private BaseAsyncResponse getTeamList(GetTeamListRequest request) {
        Player player = mServer.mPlayers.get(request.getRequestPlayerID());
        return player == null ? new GetTeamListResponse(ERR.ERR_PLAYER_NOT_FOUND)
                : new GetTeamListResponse(teamsOfCountry(player.getPlayerCountryType()));
    }

    private BaseAsyncResponse joinTeam(JoinTeamRequest request) {
        Player player = mServer.mPlayers.get(request.getRequestPlayerID());
        Team team = mTeams.get(request.getRequestTeamID());
        int status = player == null ? ERR.ERR_PLAYER_NOT_FOUND
                : player.getPlayerPlayedGames() < TeamConfig.newInstance().getTeamJoinPlayed() ? ERR.ERR_NOT_ENOUGH_GAME
                : teamOf(player) != null ? ERR.ERR_ALREADY_JOINED_TEAM
                : team == null ? ERR.ERR_TEAM_NOT_FOUND
                : team.getTeamMember().size() >= team.getTeamMaxSize() ? ERR.ERR_TEAM_FULL
                : team.getTeamCountryType() != player.getPlayerCountryType() ? ERR.ERR_DIFFERENT_COUNTRYTYPE
                : team.getTeamJoinRequestList().contains(player.getPlayerID()) ? ERR.ERR_ALREADY_REQUEST_JOIN : ERR.SUCCESS;
        if (status != ERR.SUCCESS) {
            return new JoinTeamResponse(status);
        }
        team.getTeamJoinRequestList().add(player.getPlayerID());
        player.getPlayerRequestTeam().add(team.getTeamID());
        return new JoinTeamResponse(player, teamsOfCountry(player.getPlayerCountryType()));
    }

    /* ---------------------------------------------------------------- with a team */

    /** Also asked by TeamScreen's constructor: the answer goes out once the screen is shown. */
    private BaseAsyncResponse getTeamInfo(GetTeamInfoRequest request) {
        Player player = mServer.mPlayers.get(request.getRequestPlayerID());
        Team team = player == null ? null : teamOf(player);
        mServer.sendAfterShow(request.getRequestPlayerID(), team == null ? new GetTeamInfoResponse(ERR.ERR_TEAM_NOT_FOUND)
                : new GetTeamInfoResponse(team.getSimplified(), players(team.getTeamMember())));
        return null;
    }

    private BaseAsyncResponse getJoin(GetJoinRequest request) {
        Player player = mServer.mPlayers.get(request.getRequestPlayerID());
        Team team = player == null ? null : teamOf(player);
        return team == null ? new GetJoinResponse(ERR.ERR_NOT_IN_TEAM) : new GetJoinResponse(players(team.getTeamJoinRequestList()));
    }

    private BaseAsyncResponse acceptJoinTeam(AcceptJoinTeamRequest request) {
        Player leader = mServer.mPlayers.get(request.getRequestPlayerID());
        Player player = mServer.mPlayers.get(request.getRequestPlayerIDToAccept());
        Team team = leader == null ? null : teamOf(leader);
        int status = team == null ? ERR.ERR_NOT_IN_TEAM
                : !team.getTeamLeader().equals(leader.getPlayerID()) ? ERR.ERR_NOT_TEAM_LEADER
                : player == null || !team.getTeamJoinRequestList().contains(player.getPlayerID()) ? ERR.ERR_NO_PLAYER_FOUND
                : teamOf(player) != null ? ERR.ERR_ALREADY_JOINED_TEAM
                : team.getTeamMember().size() >= team.getTeamMaxSize() ? ERR.ERR_TEAM_FULL : ERR.SUCCESS;
        if (status != ERR.SUCCESS) {
            return new AcceptJoinTeamResponse(status);
        }
        team.memberJoin(player.getPlayerID());
        join(player, team);
        return new AcceptJoinTeamResponse(leader, team);
    }

    private BaseAsyncResponse kickFromTeam(KickFromTeamRequest request) {
        Player leader = mServer.mPlayers.get(request.getRequestPlayerID());
        Team team = leader == null ? null : teamOf(leader);
        String kicked = request.getRequestKickPlayerID();
        int status = team == null ? ERR.ERR_NOT_IN_TEAM
                : !team.getTeamLeader().equals(leader.getPlayerID()) ? ERR.ERR_NOT_TEAM_LEADER
                : kicked.equals(leader.getPlayerID()) || !team.getTeamMember().contains(kicked) ? ERR.ERR_NOT_IN_TEAM : ERR.SUCCESS;
        if (status != ERR.SUCCESS) {
            return new KickFromTeamResponse(status);
        }
        team.removeTeamMember(kicked);
        mServer.mPlayers.get(kicked).setPlayerTeamID(null);
        mServer.mPlayers.get(kicked).setPlayerTeamName(null);
        return new KickFromTeamResponse(players(team.getTeamMember()), team);
    }

    private BaseAsyncResponse donateTeam(DonateTeamRequest request) {
        Player player = mServer.mPlayers.get(request.getRequestPlayerID());
        Team team = player == null ? null : teamOf(player);
        int type = request.getRequestDonateType();
        double amount = request.getRequestDonateAmount();
        if (team == null || amount <= 0 || (type != Reward.TYPE_CHIPS && type != Reward.TYPE_GEMS)) {
            return new DonateTeamResponse(request, team == null ? ERR.ERR_NOT_IN_TEAM : ERR.ERR_UNKNOWN);
        }
        Player paid = pay(player, type, amount);
        if (paid == null) {
            return new DonateTeamResponse(request, type == Reward.TYPE_CHIPS ? ERR.ERR_NOT_ENOUGH_CHIP : ERR.ERR_NOT_ENOUGH_GEMS);
        }
        team = type == Reward.TYPE_CHIPS ? team.increaseChips(amount) : team.increaseGems(amount);
        mTeams.put(team.getTeamID(), team);
        mServer.mPlayers.put(paid.getPlayerID(), paid);
        return new DonateTeamResponse(paid, team);
    }

    /** The ticket is paid from the team's chips or gems, as the puzzle config prices it. */
    private BaseAsyncResponse purchasePuzzleTicket(PurchasePuzzleTicketRequest request) {
        Player player = mServer.mPlayers.get(request.getRequestPlayerID());
        Team team = player == null ? null : teamOf(player);
        if (team == null) {
            return new PurchasePuzzleTicketResponse(ERR.ERR_NOT_IN_TEAM);
        }
        PuzzleGameConfig config = PuzzleGameConfig.newInstance();
        boolean chips = config.getPuzzleTicketPriceType() == Reward.TYPE_CHIPS;
        Team paid = chips ? team.decreaseChips(config.getPuzzleTicketPrice()) : team.decreaseGems(config.getPuzzleTicketPrice());
        if (paid == null) {
            return new PurchasePuzzleTicketResponse(chips ? ERR.ERR_TEAM_NOT_ENOUGH_CHIP : ERR.ERR_TEAM_NOT_ENOUGH_GEMS);
        }
        team = paid.increasePuzzleTicket(1);
        mTeams.put(team.getTeamID(), team);
        return new PurchasePuzzleTicketResponse(player, team.getSimplified());
    }
}
