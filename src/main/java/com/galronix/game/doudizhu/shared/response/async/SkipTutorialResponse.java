/*
 * Carries the reply to skipping the tutorial: the player unchanged with status 1, or only a given
 * status. The player argument is not checked for null.
 */
package com.galronix.game.doudizhu.shared.response.async;

import com.galronix.game.doudizhu.shared.model.Player;
import com.galronix.ugnet.shared.base.BaseAsyncResponse;

public class SkipTutorialResponse extends BaseAsyncResponse {
    private Player responsePlayer;

    SkipTutorialResponse() {}

    public Player getResponsePlayer() {
        return responsePlayer;
    }

    public SkipTutorialResponse(int status) {
        super(status);
    }

    public SkipTutorialResponse(Player player) {
        super(1);
        this.responsePlayer = player;
    }
}
