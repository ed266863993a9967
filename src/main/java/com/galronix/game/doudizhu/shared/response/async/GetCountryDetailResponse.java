/*
 * Returns a Country from an asynchronous call. The status-only constructor leaves it null, while
 * the Country constructor sets status 1 and stores the country.
 */
package com.galronix.game.doudizhu.shared.response.async;

import com.galronix.game.doudizhu.shared.model.Country;
import com.galronix.ugnet.shared.base.BaseAsyncResponse;

import org.jetbrains.annotations.NotNull;

public class GetCountryDetailResponse extends BaseAsyncResponse {

    private Country responseCountry = null;

    /**
     * Package-private; responseCountry stays null.
     */
    GetCountryDetailResponse() {
    }

    public GetCountryDetailResponse(int responseStatus) {
        super(responseStatus);
    }

    public GetCountryDetailResponse(@NotNull Country country) {
        super(1);
        this.responseCountry = country;
    }

    public Country getResponseCountry() {
        return responseCountry;
    }
}
