/*
 * Carries a HonorScoreConfig as the payload of an asynchronous response. The status-only
 * constructor leaves it null, and the config constructor sets it along with status 1.
 */
package com.galronix.game.doudizhu.shared.response.async;

import com.galronix.game.doudizhu.shared.model.config.HonorScoreConfig;
import com.galronix.ugnet.shared.base.BaseAsyncResponse;

public class GetScoreHonorResponse extends BaseAsyncResponse {

    private HonorScoreConfig responseHonorScore = null;

    GetScoreHonorResponse() {
    }

    public GetScoreHonorResponse(int responseStatus) {
        super(responseStatus);
    }

    public GetScoreHonorResponse(HonorScoreConfig config) {
        super(1);
        this.responseHonorScore = config;
    }

    public HonorScoreConfig getResponseHonorScore() {
        return responseHonorScore;
    }
}
