/*
 * Declares that a player passes instead of playing cards, identified by match ID, player ID and
 * game progress sequence. Constructors taking a PromptResponse copy those three values from it and
 * pass the response to the superclass; the others take them directly. requestSchedulePass is set
 * true only by the constructor taking explicit identifiers plus a scheduled time; every other
 * constructor sets it false.
 */
package com.galronix.game.doudizhu.shared.request.async;

import com.galronix.game.doudizhu.shared.response.async.PromptResponse;
import com.galronix.ugnet.shared.base.BaseAsyncRequest;

import org.jetbrains.annotations.NotNull;

public class PassRequest extends BaseAsyncRequest {
    private String requestMatchID;
    private String requestPlayerID;

    /**
     * 对局进行段
     */
    private int requestGameProgressSequence;

    /**
     * Read through isRequestSchedulePass; its value depends only on which constructor built the
     * request.
     */
    private boolean requestSchedulePass;

    PassRequest() {
    }

    public String getRequestMatchID() {
        return requestMatchID;
    }

    public String getRequestPlayerID() {
        return requestPlayerID;
    }

    public int getRequestGameProgressSequence() {
        return requestGameProgressSequence;
    }

    public boolean isRequestSchedulePass() {
        return requestSchedulePass;
    }

    /**
     * 被提示客户端自己主动发出的不要请求
     */
    public PassRequest(@NotNull PromptResponse response) {
        // Immediate pass in reply to a prompt: scheduled time 0, with identifiers read from the
        // response.
        super(response, 0L);
        this.requestMatchID = response.getResponseMatchID();
        this.requestPlayerID = response.getResponsePlayerID();
        this.requestGameProgressSequence = response.getResponseGameProgressSequence();
        requestSchedulePass = false;
    }

    /**
     * The only constructor that sets requestSchedulePass to true; it takes no PromptResponse, so
     * the superclass receives just the scheduled time.
     */
    public PassRequest(@NotNull String requestMatchID, @NotNull String requestPlayerID, int requestGameProgressSequence,
                       long requestScheduledTime) {
        super(requestScheduledTime);
        this.requestMatchID = requestMatchID;
        this.requestPlayerID = requestPlayerID;
        this.requestGameProgressSequence = requestGameProgressSequence;
        requestSchedulePass = true;
    }

    /**
     * 被提示客户端自己主动发出的不要请求
     */
    public PassRequest(@NotNull String requestMatchID, @NotNull String requestPlayerID, int requestGameProgressSequence) {
        // Same identifiers as the scheduled form but with scheduled time 0 and requestSchedulePass
        // false.
        super(0L);
        this.requestMatchID = requestMatchID;
        this.requestPlayerID = requestPlayerID;
        this.requestGameProgressSequence = requestGameProgressSequence;
        requestSchedulePass = false;
    }

    /**
     * 按计划时间发出的不要请求
     */
    public PassRequest(long requestScheduledTime, @NotNull PromptResponse response) {
        // Copies the identifiers from the response like the first constructor but passes the given
        // scheduled time to the superclass; requestSchedulePass is false here.
        super(response, requestScheduledTime);
        this.requestMatchID = response.getResponseMatchID();
        this.requestPlayerID = response.getResponsePlayerID();
        this.requestGameProgressSequence = response.getResponseGameProgressSequence();
        requestSchedulePass = false;
    }
}
