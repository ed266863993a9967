/*
 * Returns the list of Player objects from a join call; the list is null after the status-only
 * constructor and otherwise the passed list with status 1.
 */
package com.galronix.game.doudizhu.shared.response.async;

import com.galronix.game.doudizhu.shared.model.Player;
import com.galronix.ugnet.shared.base.BaseAsyncResponse;

import java.util.List;

public class GetJoinResponse extends BaseAsyncResponse {

    private List<Player> responsePlayers;

    GetJoinResponse() {
    }

    public List<Player> getResponsePlayers() {
        return responsePlayers;
    }


    public GetJoinResponse(int responseStatus) {
        super(responseStatus);
    }

    public GetJoinResponse(List<Player> players) {
        super(1);
        this.responsePlayers = players;
    }

}
