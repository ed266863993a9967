/*
 * Carries the reply to opening a chest: the player in simplified form, a reward type code and a
 * reward amount. The int constructor sends only a status, leaving the player null and both reward
 * fields at 0.
 */
package com.galronix.game.doudizhu.shared.response.async;

import com.galronix.game.doudizhu.shared.model.Player;
import com.galronix.ugnet.shared.base.BaseAsyncResponse;

import org.jetbrains.annotations.NotNull;

public class OpenChestResponse extends BaseAsyncResponse {
    private Player responsePlayer;
    private int responseRewardType;
    private double responseRewardAmount;

    OpenChestResponse() {}

    public Player getResponsePlayer() {
        return responsePlayer;
    }

    public int getResponseRewardType() {
        return responseRewardType;
    }

    public double getResponseRewardAmount() {
        return responseRewardAmount;
    }

    public OpenChestResponse(int status) {
        super(status);
    }

    /**
     * Whenever reward details are supplied, the status is fixed at 1.
     */
    public OpenChestResponse(@NotNull Player player, int rewardType, double rewardAmount) {
        super(1);
        responsePlayer = player.getSimplified();
        this.responseRewardType = rewardType;
        this.responseRewardAmount = rewardAmount;
    }
}
