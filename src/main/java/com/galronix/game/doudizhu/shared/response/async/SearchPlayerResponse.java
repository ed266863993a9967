/*
 * Returns the result of a player search as a single PlayerInfo with status 1, or only a status, in
 * which case getResponsePlayer returns null.
 */
package com.galronix.game.doudizhu.shared.response.async;

import com.galronix.game.doudizhu.shared.model.PlayerInfo;
import com.galronix.ugnet.shared.base.BaseAsyncResponse;

public class SearchPlayerResponse extends BaseAsyncResponse {
    private PlayerInfo responsePlayer;

    SearchPlayerResponse() {}

    public PlayerInfo getResponsePlayer() {
        return responsePlayer;
    }

    public SearchPlayerResponse(int status) {
        super(status);
    }

    public SearchPlayerResponse(PlayerInfo player) {
        super(1);
        this.responsePlayer = player;
    }
}
