/*
 * Carries the result of player.getSimplified() back as the payload with status 1, or leaves the
 * player field null when built from a status alone.
 */
package com.galronix.game.doudizhu.shared.response.async;

import com.galronix.game.doudizhu.shared.model.Player;
import com.galronix.ugnet.shared.base.BaseAsyncResponse;

import org.jetbrains.annotations.NotNull;

public class IncreaseTutorialProgressResponse extends BaseAsyncResponse {

    private Player responsePlayer = null;

    IncreaseTutorialProgressResponse() {
    }

    public IncreaseTutorialProgressResponse(int responseStatus) {
        super(responseStatus);
    }

    public IncreaseTutorialProgressResponse(@NotNull Player player) {
        super(1);
        // getSimplified runs on the argument, so a null player throws NullPointerException before
        // the field is set.
        this.responsePlayer = player.getSimplified();
    }

    public Player getResponsePlayer() {
        return responsePlayer;
    }

}
