/*
 * Holds one Jackpot as the payload of an asynchronous response, built either from a status alone,
 * leaving it null, or from a jackpot with status 1.
 */
package com.galronix.game.doudizhu.shared.response.async;

import com.galronix.game.doudizhu.shared.model.Jackpot;
import com.galronix.ugnet.shared.base.BaseAsyncResponse;

public class GetJackpotDetailResponse extends BaseAsyncResponse {

    private Jackpot responseJackpot = null;

    GetJackpotDetailResponse() {
    }

    public GetJackpotDetailResponse(int responseStatus) {
        super(responseStatus);
    }

    public GetJackpotDetailResponse(Jackpot jackpot) {
        super(1);
        this.responseJackpot = jackpot;
    }

    public Jackpot getResponseJackpot() {
        return responseJackpot;
    }
}
