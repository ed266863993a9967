/*
 * Carries the reply to quitting a chat: the player as passed with status 1, or only a
 * caller-chosen status with the player left null.
 */
package com.galronix.game.doudizhu.shared.response.async;

import com.galronix.game.doudizhu.shared.model.Player;
import com.galronix.ugnet.shared.base.BaseAsyncResponse;

public class QuitChatResponse extends BaseAsyncResponse {
    private Player responsePlayer;

    QuitChatResponse() {}

    public Player getResponsePlayer() {
        return responsePlayer;
    }

    public QuitChatResponse(int status) {
        super(status);
    }

    public QuitChatResponse(Player player) {
        super(1);
        this.responsePlayer = player;
    }
}
