/*
 * Async response holding either a bare status or a player with status 1.
 */
package com.galronix.game.doudizhu.shared.response.async;

import com.galronix.game.doudizhu.shared.model.Player;
import com.galronix.ugnet.shared.base.BaseAsyncResponse;

public class EnterFrenCodeResponse extends BaseAsyncResponse {
    private Player responsePlayer;

    EnterFrenCodeResponse() {
    }

    public Player getResponsePlayer() {
        return responsePlayer;
    }

    public EnterFrenCodeResponse(int status) {
        super(status);
    }

    public EnterFrenCodeResponse(Player player) {
        super(1);
        responsePlayer = player;
    }
}
