/*
 * Delivers a LobbyConfig in an asynchronous response. The status-only constructor leaves
 * reponseLobbyConfig null, and the config constructor stores the given object by reference and
 * sets status 1.
 */
package com.galronix.game.doudizhu.shared.response.async;

import com.galronix.game.doudizhu.shared.model.config.LobbyConfig;
import com.galronix.ugnet.shared.base.BaseAsyncResponse;

import org.jetbrains.annotations.NotNull;

public class GetLobbyConfigResponse extends BaseAsyncResponse {

    private LobbyConfig reponseLobbyConfig;

    GetLobbyConfigResponse() {
    }

    public LobbyConfig getReponseLobbyConfig() {
        return reponseLobbyConfig;
    }


    public GetLobbyConfigResponse(int responseStatus) {
        super(responseStatus);
    }

    public GetLobbyConfigResponse(@NotNull LobbyConfig config) {
        super(1);
        this.reponseLobbyConfig = config;
    }

}
