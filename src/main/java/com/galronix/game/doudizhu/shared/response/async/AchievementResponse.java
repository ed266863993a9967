/*
 * Async response holding the player from getSimplified with status 1, or no player when it is
 * built from the request and a status.
 */
package com.galronix.game.doudizhu.shared.response.async;

import com.galronix.game.doudizhu.shared.model.Player;
import com.galronix.game.doudizhu.shared.request.async.AchievementRequest;
import com.galronix.ugnet.shared.base.BaseAsyncResponse;

import org.jetbrains.annotations.NotNull;

public class AchievementResponse extends BaseAsyncResponse {
    private Player responsePlayer;

    AchievementResponse() {
    }

    public Player getResponsePlayer() {
        return responsePlayer;
    }

    /**
     * Passes the originating request to the base class, which the payload constructor does not;
     * the player stays null on this path.
     */
    public AchievementResponse(@NotNull AchievementRequest request,int status) {
        super(request,status);
    }

    public AchievementResponse(@NotNull Player player) {
        super(1);
        responsePlayer = player.getSimplified();
    }
}
