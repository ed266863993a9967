/*
 * Async response naming the player, the match and a list of extra cards; its one public
 * constructor always sets status 1, so there is no status-only form here.
 */
package com.galronix.game.doudizhu.shared.response.async;

import com.galronix.game.doudizhu.shared.model.Card;
import com.galronix.ugnet.shared.base.BaseAsyncResponse;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public class ConfirmDiZhuResponse extends BaseAsyncResponse {
    private String responseMatchID;
    private String responsePlayerID;
    private List<Card> responseExtraCards;

    ConfirmDiZhuResponse() {
    }

    public String getResponseMatchID() {
        return responseMatchID;
    }

    public String getResponsePlayerID() {
        return responsePlayerID;
    }

    public List<Card> getResponseExtraCards() {
        return responseExtraCards;
    }

    /**
     * The player ID precedes the match ID in the arguments, and the list is kept by reference
     * rather than copied.
     */
    public ConfirmDiZhuResponse(@NotNull String playerID, @NotNull String matchID, @NotNull List<Card> extraCards) {
        super(1);
        responseMatchID = matchID;
        responsePlayerID = playerID;
        responseExtraCards = extraCards;
    }
}
