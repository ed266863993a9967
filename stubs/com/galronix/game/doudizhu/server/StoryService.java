package com.galronix.game.doudizhu.server;

import com.galronix.game.doudizhu.shared.ERR;
import com.galronix.game.doudizhu.shared.model.Lobby;
import com.galronix.game.doudizhu.shared.model.Match;
import com.galronix.game.doudizhu.shared.model.Player;
import com.galronix.game.doudizhu.shared.model.Reward;
import com.galronix.game.doudizhu.shared.model.StoryStage;
import com.galronix.game.doudizhu.shared.model.StoryStarCondition;
import com.galronix.game.doudizhu.shared.model.config.StoryStageConfig;

/**
 * Part of the game server stand-in: story mode, for the match engine (MatchService), which plays
 * story matches like the others. A stage of StoryStageConfig is open once the previous stage has a
 * star and the player holds the stars it asks for. Its enemies take the two other seats, named as
 * the client draws them: "Soldier"s, and on a boss stage the boss "Boss1" to "Boss3". At the match
 * end each of the stage's StoryStarConditions that the player met is a star; the stage keeps its
 * best count, and each star above the old best gives its condition's reward.
 */
class StoryService {
    private final StoryStageConfig mConfig = StoryStageConfig.newInstance();

    /** 1 if the player may play the stage, or why not. A player who can't pay the lobby's bet has not enough chips. */
    int join(Player player, Lobby lobby, int stageNum) {
        StoryStage stage = mConfig.getConfigStoryStage().get(stageNum);
        if (stage == null) {
            return ERR.ERR_STAGE_NULL;
        }
        if (stageNum > 1 && player.getPlayerStory().getOrDefault(stageNum - 1, 0) == 0) {
            return ERR.ERR_PREVIOUS_STAGE_NOT_CLEAR;
        }
        if (player.getPlayerStoryStar() < stage.getStoryStageStarUnlock()) {
            return ERR.ERR_NOT_ENOUGH_STAR_UNLOCK;
        }
        if (player.getPlayerChips() < lobby.getLobbyBet()) {
            return ERR.ERR_NOT_ENOUGH_CHIP;
        }
        return ERR.SUCCESS;
    }

    /**
     * A match of the stage starts: it becomes the player's current stage, and the two bots are
     * named after its enemies, the boss of a boss stage next to the player.
     */
    void seat(int stageNum, Player player, Player next, Player previous) {
        player.setPlayerStoryStageNum(stageNum);
        int boss = mConfig.getConfigStoryStage().get(stageNum).getStoryStageBossType();
        next.setPlayerName(boss > 0 ? "Boss" + boss : "Soldier");
        previous.setPlayerName("Soldier");
    }

    /** The stars of the player's current stage that the ended match gives: the conditions met. */
    int stars(Match match, Player player, boolean won) {
        int stars = 0;
        for (StoryStarCondition condition : mConfig.getConfigStoryStage().get(player.getPlayerStoryStageNum()).getStoryStarReward().values()) {
            switch (condition.getStoryStarConditionType()) {
                case StoryStarCondition.TYPE_WIN:
                    stars += won ? 1 : 0;
                    break;
                case StoryStarCondition.TYPE_LANDLORDWIN:
                    stars += won && player.getPlayerID().equals(match.getMatchDiZhu()) ? 1 : 0;
                    break;
                case StoryStarCondition.TYPE_MULTIPLIER:
                    stars += won && match.getMatchMultiplier() >= condition.getStoryStarConditionAmount() ? 1 : 0;
                    break;
            }
        }
        return stars;
    }

    /** Records the stars on the player's current stage and gives the rewards of the stars above its old best. */
    Player progress(Player player, int stars) {
        int stageNum = player.getPlayerStoryStageNum();
        int best = player.getPlayerStory().getOrDefault(stageNum, 0);
        if (stars <= best) {
            return player;
        }
        StoryStage stage = mConfig.getConfigStoryStage().get(stageNum);
        for (int star = best + 1; star <= stars; star++) {
            Reward reward = stage.getStoryStarReward().get(star).getStoryStarReward();
            if (reward != null) {
                player = reward.getRewardType() == Reward.TYPE_HONOR_PERMENANT ? player.increasePlayerHonorPermenant(reward.getRewardValue())
                        : MainMenuService.give(player, reward.getRewardType(), reward.getRewardValue());
            }
        }
        player.getPlayerStory().put(stageNum, stars);
        player.setPlayerStoryStar(player.getPlayerStoryStar() + stars - best);
        return player;
    }
}
