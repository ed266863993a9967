/*
 * Carries the reply to sending a chat: the player as passed, not simplified, with status 1, or
 * only a chosen status and no player.
 */
package com.galronix.game.doudizhu.shared.response.async;

import com.galronix.game.doudizhu.shared.model.Player;
import com.galronix.ugnet.shared.base.BaseAsyncResponse;

public class SentChatResponse extends BaseAsyncResponse {
    private Player responsePlayer;

    SentChatResponse() {}

    public Player getResponsePlayer() {
        return responsePlayer;
    }

    public SentChatResponse(int status) {
        super(status);
    }

    public SentChatResponse(Player player) {
        super(1);
        this.responsePlayer = player;
    }
}
