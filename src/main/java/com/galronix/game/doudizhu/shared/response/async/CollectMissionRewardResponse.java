/*
 * Async response carrying the player's getSimplified() form and a reward with status 1, or only a
 * status with both fields null.
 */
package com.galronix.game.doudizhu.shared.response.async;

import com.galronix.game.doudizhu.shared.model.Player;
import com.galronix.game.doudizhu.shared.model.Reward;
import com.galronix.ugnet.shared.base.BaseAsyncResponse;

import org.jetbrains.annotations.NotNull;

public class CollectMissionRewardResponse extends BaseAsyncResponse {
    private Player responsePlayer;
    private Reward responseReward;

    CollectMissionRewardResponse() {
    }

    public Player getResponsePlayer() {
        return responsePlayer;
    }

    public Reward getResponseReward() {
        return responseReward;
    }

    public CollectMissionRewardResponse(int status) {
        super(status);
    }

    public CollectMissionRewardResponse(@NotNull Player player,Reward reward) {
        super(1);
        responsePlayer = player.getSimplified();
        responseReward = reward;
    }
}
