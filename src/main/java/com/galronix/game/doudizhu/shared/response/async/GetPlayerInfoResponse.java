/*
 * Returns one PlayerInfo from an asynchronous call: null when only a status was given, otherwise
 * the passed object with status 1.
 */
package com.galronix.game.doudizhu.shared.response.async;

import com.galronix.game.doudizhu.shared.model.PlayerInfo;
import com.galronix.ugnet.shared.base.BaseAsyncResponse;

public class GetPlayerInfoResponse extends BaseAsyncResponse {

    private PlayerInfo responsePlayerInfo;

    GetPlayerInfoResponse() {
    }

    public PlayerInfo getResponsePlayerInfo() {
        return responsePlayerInfo;
    }


    public GetPlayerInfoResponse(int responseStatus) {
        super(responseStatus);
    }

    /**
     * Nothing checks the argument, so a null playerInfo is stored as is.
     */
    public GetPlayerInfoResponse(PlayerInfo playerInfo) {
        super(1);
        this.responsePlayerInfo = playerInfo;
    }

}
