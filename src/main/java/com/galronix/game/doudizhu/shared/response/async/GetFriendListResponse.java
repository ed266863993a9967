/*
 * Returns a friend list of PlayerInfo entries from an asynchronous call, either as a bare status
 * with a null list or as a list with status 1.
 */
package com.galronix.game.doudizhu.shared.response.async;

import com.galronix.game.doudizhu.shared.model.PlayerInfo;
import com.galronix.ugnet.shared.base.BaseAsyncResponse;

import java.util.List;

public class GetFriendListResponse extends BaseAsyncResponse {

    private List<PlayerInfo> responseFriendList = null;

    GetFriendListResponse() {
    }

    public GetFriendListResponse(int responseStatus) {
        super(responseStatus);
    }

    public GetFriendListResponse(List<PlayerInfo> friendList) {
        super(1);
        this.responseFriendList = friendList;
    }

    public List<PlayerInfo> getResponseFriendList() {
        return responseFriendList;
    }
}
