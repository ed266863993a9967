/*
 * Holds a TeamConfig for an asynchronous response: null after the status-only constructor,
 * otherwise the passed config, stored by reference, with status 1.
 */
package com.galronix.game.doudizhu.shared.response.async;

import com.galronix.game.doudizhu.shared.model.config.TeamConfig;
import com.galronix.ugnet.shared.base.BaseAsyncResponse;

public class GetTeamConfigResponse extends BaseAsyncResponse {

    private TeamConfig reponseTeamConfig;

    GetTeamConfigResponse() {
    }

    public TeamConfig getReponseTeamConfig() {
        return reponseTeamConfig;
    }

    public GetTeamConfigResponse(int responseStatus) {
        super(responseStatus);
    }

    public GetTeamConfigResponse(TeamConfig config) {
        super(1);
        this.reponseTeamConfig = config;
    }

}
