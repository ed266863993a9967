/*
 * Asks to remove a player from a table, optionally naming the table and a scheduled time.
 * requestAutomate records which constructor form was used: the forms taking a scheduled time set
 * it true and the forms without one set it false. requestTableID stays null unless a table ID is
 * passed.
 */
package com.galronix.game.doudizhu.shared.request.async;

import com.galronix.ugnet.shared.base.BaseAsyncRequest;

import org.jetbrains.annotations.NotNull;

public class LeaveTableRequest extends BaseAsyncRequest {
    /**
     * True only when built through a constructor that takes requestScheduledTime.
     */
    private boolean requestAutomate;
    private String requestPlayerID;

    private String requestTableID;

    LeaveTableRequest() {
    }

    public String getRequestPlayerID() {
        return requestPlayerID;
    }

    public String getRequestTableID() {
        return requestTableID;
    }

    public boolean isRequestAutomate() {
        return requestAutomate;
    }

    public LeaveTableRequest(@NotNull String requestPlayerID) {
        // This call sets requestAutomate to true, and the next line switches it back to false, so
        // the assignment must stay after the delegation; table ID stays null and scheduled time is
        // 0.
        this(requestPlayerID, 0L);
        requestAutomate = false;
    }

    /**
     * Leaves requestTableID null.
     */
    public LeaveTableRequest(@NotNull String requestPlayerID, long requestScheduledTime) {
        super(requestScheduledTime);
        this.requestPlayerID = requestPlayerID;
        requestAutomate = true;
    }

    public LeaveTableRequest(@NotNull String requestPlayerID,
                             @NotNull String requestTableID, long requestScheduledTime) {
        super(requestScheduledTime);
        this.requestPlayerID = requestPlayerID;
        this.requestTableID = requestTableID;
        requestAutomate = true;
    }

    /**
     * Same fields as the scheduled table form, but with scheduled time 0 and requestAutomate
     * false.
     */
    public LeaveTableRequest(@NotNull String requestPlayerID,
                             @NotNull String requestTableID) {
        super(0L);
        this.requestPlayerID = requestPlayerID;
        this.requestTableID = requestTableID;
        requestAutomate = false;
    }
}
