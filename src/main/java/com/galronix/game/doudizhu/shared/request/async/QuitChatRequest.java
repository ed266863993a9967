/*
 * Async request holding only the player ID, which the public constructor sets once and nothing
 * here changes afterwards.
 */
package com.galronix.game.doudizhu.shared.request.async;

import com.galronix.ugnet.shared.base.BaseAsyncRequest;

import org.jetbrains.annotations.NotNull;

public class QuitChatRequest extends BaseAsyncRequest {
    private String requestPlayerID;

    QuitChatRequest() {
    }

    public String getRequestPlayerID() {
        return requestPlayerID;
    }

    /**
     * Implicitly calls the base no-argument constructor rather than passing 0L as several sibling
     * requests do.
     */
    public QuitChatRequest(@NotNull String playerID) {
        this.requestPlayerID = playerID;
    }
}
