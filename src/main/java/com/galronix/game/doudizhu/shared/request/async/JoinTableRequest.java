/*
 * Asks to seat a player at a table in a given lobby, carrying blessing and story levels as ints.
 * One constructor names a table explicitly; the others leave requestTableID null, and the
 * four-argument form delegates to the five-argument one with a scheduled time of 0. For example,
 * new JoinTableRequest("p", "l", 2, 5) yields table ID null, blessing level 2, story level 5 and
 * scheduled time 0.
 */
package com.galronix.game.doudizhu.shared.request.async;

import com.galronix.ugnet.shared.base.BaseAsyncRequest;

import org.jetbrains.annotations.NotNull;

public class JoinTableRequest extends BaseAsyncRequest {
    private String requestPlayerID;
    private String requestLobbyID;
    private int requestStoryLevel;
    private String requestTableID;
    /**
     * Set from the constructor parameter named blessingLevel in the two full constructors.
     */
    private int requestBlessingLevel;

    JoinTableRequest() {
    }

    public String getRequestPlayerID() {
        return requestPlayerID;
    }

    public String getRequestLobbyID() {
        return requestLobbyID;
    }

    public String getRequestTableID() {
        return requestTableID;
    }

    public int getRequestBlessingLevel() {
        return requestBlessingLevel;
    }

    public int getRequestStoryLevel() {
        return requestStoryLevel;
    }

    /**
     * Both levels are int and the blessing level comes before the story level in every
     * constructor, so swapped arguments still compile but land in the opposite fields.
     */
    public JoinTableRequest(@NotNull String requestPlayerID, @NotNull String requestLobbyID,
                            int requestBlessingLevel, int requestStoryLevel) {
        // Delegates so the no-table field setup lives in one place, with 0 as the scheduled time.
        this(requestPlayerID, requestLobbyID, requestBlessingLevel, requestStoryLevel, 0L);
    }

    /**
     * 不指定tableID加入对局
     */
    public JoinTableRequest(@NotNull String requestPlayerID, @NotNull String requestLobbyID,
                            int blessingLevel, int requestStoryLevel, long requestScheduledTime) {
        super(requestScheduledTime);
        this.requestPlayerID = requestPlayerID;
        this.requestLobbyID = requestLobbyID;
        this.requestStoryLevel = requestStoryLevel;
        // Explicit null marks a join without a chosen table; getRequestTableID then returns null.
        this.requestTableID = null;
        this.requestBlessingLevel = blessingLevel;
    }

    /**
     * 以tableID作为入口
     */
    public JoinTableRequest(@NotNull String requestPlayerID, @NotNull String requestLobbyID,
                            @NotNull String requestTableID, int blessingLevel, int requestStoryLevel, long requestScheduledTime) {
        // Table-specific entry: the same fields as the no-table form plus the given table ID.
        super(requestScheduledTime);
        this.requestPlayerID = requestPlayerID;
        this.requestLobbyID = requestLobbyID;
        this.requestStoryLevel = requestStoryLevel;
        this.requestTableID = requestTableID;
        this.requestBlessingLevel = blessingLevel;
    }
}
