package com.galronix.game.doudizhu.server;

import com.galronix.game.doudizhu.shared.ERR;
import com.galronix.game.doudizhu.shared.model.Achievement;
import com.galronix.game.doudizhu.shared.model.Mail;
import com.galronix.game.doudizhu.shared.model.Player;
import com.galronix.game.doudizhu.shared.model.PlayerInfo;
import com.galronix.game.doudizhu.shared.model.Record;
import com.galronix.game.doudizhu.shared.model.Reward;
import com.galronix.game.doudizhu.shared.request.async.AchievementRequest;
import com.galronix.game.doudizhu.shared.request.async.ClaimRewardRequest;
import com.galronix.game.doudizhu.shared.request.async.GetFriendListRequest;
import com.galronix.game.doudizhu.shared.response.async.AchievementResponse;
import com.galronix.game.doudizhu.shared.response.async.ClaimRewardResponse;
import com.galronix.game.doudizhu.shared.response.async.GetFriendListResponse;
import com.galronix.ugnet.shared.base.BaseAsyncResponse;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Part of the game server stand-in: friends, mail and achievements. Friends are the accounts linked
 * by friend codes. Mails carry the rewards of the events the server handles: the owner of a friend
 * code gets the invite reward when someone enters it, a finished tutorial brings its reward.
 * Achievements measured by the player's own counters follow them: chips owned (0), games played
 * (4), games won (5) and friends invited (15).
 */
class SocialService {
    /** The mail rewards; the tutorial's source is the one MessageScreenWidget titles so. */
    private static final int INVITE_GEMS = 20, TUTORIAL_CHIPS = 10000, SOURCE_TUTORIAL = 61;

    private final GameServer mServer;

    SocialService(GameServer server) {
        mServer = server;
        server.on(GetFriendListRequest.class, this::getFriendList);
        server.on(ClaimRewardRequest.class, this::claimReward);
        server.on(AchievementRequest.class, this::achievement);
    }

    /* ---------------------------------------------------------------- events */

    /** Someone entered the owner's friend code. */
    static void invited(Player owner, Player friend) {
        owner.getPlayerInvitedFriend().add(friend.getPlayerID());
        owner.getPlayerMail().add(new Mail(Mail.SENDER_SYSTEM,
                new Reward(Reward.TYPE_FREEGEMS, INVITE_GEMS, owner.getPlayerID(), Record.SOURCE_INVITEFRIEND, 0)));
        updateAchievements(owner);
    }

    /** The player passed the last tutorial level. */
    static void tutorialFinished(Player player) {
        player.getPlayerMail().add(new Mail(Mail.SENDER_SYSTEM,
                new Reward(Reward.TYPE_CHIPS, TUTORIAL_CHIPS, player.getPlayerID(), SOURCE_TUTORIAL, 0)));
    }

    /** Brings the achievements that the player's counters measure up to them (bots have none). */
    static void updateAchievements(Player player) {
        Map<Integer, Achievement> achievements = player.getPlayerAchievement();
        if (!achievements.isEmpty()) {
            achievements.get(0).setAchievementProgress(Math.max(achievements.get(0).getAchievementProgress(), player.getPlayerChips()));
            achievements.get(4).setAchievementProgress(player.getPlayerPlayedGames());
            achievements.get(5).setAchievementProgress(player.getPlayerWinGames());
            achievements.get(15).setAchievementProgress(player.getPlayerInvitedFriend().size());
        }
    }

    /* ---------------------------------------------------------------- requests */

    /** FriendScreen asks from its constructor, before it listens: the list goes out once it is shown. */
    private BaseAsyncResponse getFriendList(GetFriendListRequest request) {
        Player player = mServer.mPlayers.get(request.getRequestPlayerID());
        List<PlayerInfo> friends = new ArrayList<>();
        for (String id : player != null ? player.getPlayerFriends() : new ArrayList<String>()) {
            Player friend = mServer.mPlayers.get(id);
            friends.add(new PlayerInfo(id, friend.getPlayerName(), friend.getPlayerAvatar(), friend.getPlayerPlayedGames(),
                    friend.getPlayerWinGames(), friend.getPlayerGender(), friend.getPlayerChips()));
        }
        mServer.sendAfterShow(request.getRequestPlayerID(), player != null ? new GetFriendListResponse(friends)
                : new GetFriendListResponse(ERR.ERR_PLAYER_NOT_FOUND));
        return null;
    }

    /** Gives the rewards of one mail, or of every mail for "ALL", and removes those mails. */
    private BaseAsyncResponse claimReward(ClaimRewardRequest request) {
        Player player = mServer.mPlayers.get(request.getRequestPlayerID());
        if (player == null) {
            return new ClaimRewardResponse(request, ERR.ERR_PLAYER_NOT_FOUND);
        }
        List<String> claimed = new ArrayList<>();
        for (Mail mail : new ArrayList<>(player.getPlayerMail())) {
            if ("ALL".equals(request.getRequestMailID()) || mail.getMailID().equals(request.getRequestMailID())) {
                claimed.add(mail.getMailID());
                player = MainMenuService.give(player, mail.getMailReward().getRewardType(), mail.getMailReward().getRewardValue());
            }
        }
        if (claimed.isEmpty()) {
            return new ClaimRewardResponse(request, ERR.ERR_MAIL_NOT_FOUND);
        }
        player.getPlayerMail().removeIf(mail -> claimed.contains(mail.getMailID()));
        updateAchievements(player);
        mServer.mPlayers.put(player.getPlayerID(), player);
        return new ClaimRewardResponse(player.getSimplified());
    }

    /** Gives the reward of the star being worked on once its target is reached, and moves to the next star. */
    private BaseAsyncResponse achievement(AchievementRequest request) {
        Player player = mServer.mPlayers.get(request.getRequestPlayerID());
        Achievement achievement = player != null ? player.getPlayerAchievement().get(request.getRequestAchievementType()) : null;
        if (achievement == null) {
            return new AchievementResponse(request, player == null ? ERR.ERR_PLAYER_NOT_FOUND : ERR.ERR_ACHIEVEMENT_NOT_FOUND);
        }
        int star = achievement.getAchievementStatus();
        if (star > 3) {
            return new AchievementResponse(request, ERR.ERR_ACHIEVEMENT_CLAIMED);
        }
        double target = star == 1 ? achievement.getAchievementStar1Target()
                : star == 2 ? achievement.getAchievementStar2Target() : achievement.getAchievementStar3Target();
        if (achievement.getAchievementProgress() < target) {
            return new AchievementResponse(request, ERR.ERR_ACHIEVEMENT_UNCLAIMABLE);
        }
        player = star == 1 ? MainMenuService.give(player, achievement.getAchievementStar1RewardType(), achievement.getAchievementStar1RewardAmount())
                : star == 2 ? MainMenuService.give(player, achievement.getAchievementStar2RewardType(), achievement.getAchievementStar2RewardAmount())
                : MainMenuService.give(player, achievement.getAchievementStar3RewardType(), achievement.getAchievementStar3RewardAmount());
        player.getPlayerAchievement().get(request.getRequestAchievementType()).setAchievementStatus(star + 1);
        updateAchievements(player);
        mServer.mPlayers.put(player.getPlayerID(), player);
        return new AchievementResponse(player.getSimplified());
    }
}
