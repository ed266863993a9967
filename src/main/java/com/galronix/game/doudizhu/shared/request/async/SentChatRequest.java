/*
 * Async request for sending a chat line: who sends it, an int chat type and the sentence text, all
 * set once by the public constructor.
 */
package com.galronix.game.doudizhu.shared.request.async;

import com.galronix.ugnet.shared.base.BaseAsyncRequest;

import org.jetbrains.annotations.NotNull;

public class SentChatRequest extends BaseAsyncRequest {
    private String requestPlayerID;
    private int requestChatType;
    private String requestSentence;

    SentChatRequest() {
    }

    public String getRequestPlayerID() {
        return requestPlayerID;
    }

    public int getRequestChatType() {
        return requestChatType;
    }

    public String getRequestSentence() {
        return requestSentence;
    }

    /**
     * The roomType argument is stored as the chat type, so getRequestChatType returns it
     * unchanged; no range check is made.
     */
    public SentChatRequest(@NotNull String playerID, int roomType, @NotNull String sentence) {
        this.requestPlayerID = playerID;
        this.requestChatType = roomType;
        this.requestSentence = sentence;
    }
}
