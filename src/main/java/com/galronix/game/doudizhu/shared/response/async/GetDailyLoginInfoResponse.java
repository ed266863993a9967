/*
 * Wraps the list of Reward entries for daily login as an asynchronous response;
 * getResponseDailyLoginInfo returns null whenever the status-only constructor was used.
 */
package com.galronix.game.doudizhu.shared.response.async;

import com.galronix.game.doudizhu.shared.model.Reward;
import com.galronix.ugnet.shared.base.BaseAsyncResponse;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public class GetDailyLoginInfoResponse extends BaseAsyncResponse {

    private List<Reward> responseDailyLoginInfo = null;

    GetDailyLoginInfoResponse() {
    }

    public GetDailyLoginInfoResponse(int responseStatus) {
        super(responseStatus);
    }

    /**
     * Status is set to 1 here, and the list is kept by reference, not copied.
     */
    public GetDailyLoginInfoResponse(@NotNull List<Reward> responseDailyLoginInfo) {
        super(1);
        this.responseDailyLoginInfo = responseDailyLoginInfo;
    }

    public List<Reward> getResponseDailyLoginInfo() {
        return responseDailyLoginInfo;
    }
}
