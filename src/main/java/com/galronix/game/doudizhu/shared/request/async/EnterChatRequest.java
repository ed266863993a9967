/*
 * Asks for a player to enter a chat of a given int type.
 */
package com.galronix.game.doudizhu.shared.request.async;

import com.galronix.ugnet.shared.base.BaseAsyncRequest;

import org.jetbrains.annotations.NotNull;

public class EnterChatRequest extends BaseAsyncRequest {
    EnterChatRequest() {//do not use this constructor
    }

    private String requestPlayerID;
    private int requestChatType;

    public String getRequestPlayerID() {
        return requestPlayerID;
    }

    public int getRequestChatType() {
        return requestChatType;
    }

    /**
     * The roomType argument becomes requestChatType. With no explicit super call, Java runs the
     * base class's no-argument constructor rather than the super(0L) used by most sibling
     * requests.
     */
    public EnterChatRequest(@NotNull String playerID, int roomType) {
        this.requestPlayerID = playerID;
        this.requestChatType = roomType;
    }
}
