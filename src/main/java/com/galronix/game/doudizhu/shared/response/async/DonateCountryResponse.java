/*
 * Async response to a country donation: the success path stores player.getSimplified() and the
 * country with status 1, the other path only the request and a status.
 */
package com.galronix.game.doudizhu.shared.response.async;

import com.galronix.game.doudizhu.shared.model.Country;
import com.galronix.game.doudizhu.shared.model.Player;
import com.galronix.game.doudizhu.shared.request.async.DonateCountryRequest;
import com.galronix.ugnet.shared.base.BaseAsyncResponse;

import org.jetbrains.annotations.NotNull;

public class DonateCountryResponse extends BaseAsyncResponse {
    private Player responsePlayer;
    private Country responseCountry;

    DonateCountryResponse() {
    }

    public Player getResponsePlayer() {
        return responsePlayer;
    }

    public Country getResponseCountry() {
        return responseCountry;
    }

    public DonateCountryResponse(@NotNull DonateCountryRequest request, int status) {
        super(request, status);
    }

    /**
     * The country is stored as passed, without getSimplified(), unlike the player beside it.
     */
    public DonateCountryResponse(@NotNull Player player, @NotNull Country country) {
        super(1);
        responsePlayer = player.getSimplified();
        responseCountry = country;
    }
}
