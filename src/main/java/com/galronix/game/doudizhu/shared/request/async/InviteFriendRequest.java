/*
 * Carries the inviting player's ID and a list of friend IDs to invite, passing 0 to the superclass
 * as the scheduled time.
 */
package com.galronix.game.doudizhu.shared.request.async;

import com.galronix.ugnet.shared.base.BaseAsyncRequest;

import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * 邀请好友请求
 */
public class InviteFriendRequest extends BaseAsyncRequest {
    private String requestPlayerID;
    /**
     * The list reference passed in is kept itself, so changes made to it later by the caller are
     * visible through the getter.
     */
    private List<String> requestFriendsID;

    InviteFriendRequest() {
    }

    public String getRequestPlayerID() {
        return requestPlayerID;
    }

    public List<String> getRequestFriendsID() {
        return requestFriendsID;
    }

    public InviteFriendRequest(@NotNull String requestPlayerID, List<String> requestFriendsID) {
        super(0L);
        this.requestPlayerID = requestPlayerID;
        this.requestFriendsID = requestFriendsID;
    }
}
