/*
 * Carries a PuzzleGameConfig back from an asynchronous call. The status-only constructor leaves it
 * null, and the config constructor stores the reference as passed and sets status 1.
 */
package com.galronix.game.doudizhu.shared.response.async;

import com.galronix.game.doudizhu.shared.model.config.PuzzleGameConfig;
import com.galronix.ugnet.shared.base.BaseAsyncResponse;

import org.jetbrains.annotations.NotNull;

public class GetPuzzleConfigResponse extends BaseAsyncResponse {

    private PuzzleGameConfig responsePuzzleConfig = null;

    GetPuzzleConfigResponse() {
    }

    public GetPuzzleConfigResponse(int responseStatus) {
        super(responseStatus);
    }

    public GetPuzzleConfigResponse(@NotNull PuzzleGameConfig config) {
        super(1);
        this.responsePuzzleConfig = config;
    }

    public PuzzleGameConfig getResponsePuzzleConfig() {
        return responsePuzzleConfig;
    }
}
