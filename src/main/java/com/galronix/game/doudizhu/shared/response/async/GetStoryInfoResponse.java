/*
 * Returns one StoryStageConfig from an asynchronous call. The status-only constructor leaves
 * reponseStoryInfo null, and the config constructor stores it with status 1.
 */
package com.galronix.game.doudizhu.shared.response.async;

import com.galronix.game.doudizhu.shared.model.config.StoryStageConfig;
import com.galronix.ugnet.shared.base.BaseAsyncResponse;

public class GetStoryInfoResponse extends BaseAsyncResponse {

    private StoryStageConfig reponseStoryInfo;

    GetStoryInfoResponse() {
    }

    public StoryStageConfig getReponseStoryInfo() {
        return reponseStoryInfo;
    }


    public GetStoryInfoResponse(int responseStatus) {
        super(responseStatus);
    }

    public GetStoryInfoResponse(StoryStageConfig config) {
        super(1);
        this.reponseStoryInfo = config;
    }

}
