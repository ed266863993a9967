/*
 * Prompts a player to play cards. It names the match and the prompted player and gives a countdown
 * and the progress sequence. It also states whether passing is allowed and may suggest a hand
 * together with its cards. All values are set in one constructor with status 1.
 */
package com.galronix.game.doudizhu.shared.response.async;

import com.galronix.game.doudizhu.shared.model.Card;
import com.galronix.game.doudizhu.shared.model.Hand;
import com.galronix.game.doudizhu.shared.request.async.PassRequest;
import com.galronix.ugnet.shared.base.BaseAsyncResponse;

import java.util.List;

import org.jetbrains.annotations.NotNull;

/*
    出牌
 */

public class PromptResponse extends BaseAsyncResponse {
    private String responseMatchID;
    private String responsePlayerID;
    private int responseGameProgressSequence;
    private int responseCountDown;
    private boolean responseCanPass;
    private Hand responsePossibleHand;
    private List<Card> responsePossibleHandCards;

    PromptResponse() {}

    public String getResponseMatchID() {
        return responseMatchID;
    }

    public String getResponsePlayerID() {
        return responsePlayerID;
    }

    public int getResponseGameProgressSequence() {
        return responseGameProgressSequence;
    }

    public int getResponseCountDown() {
        return responseCountDown;
    }

    public Hand getResponsePossibleHand() {
        return responsePossibleHand;
    }

    public List<Card> getResponsePossibleHandCards() {
        return responsePossibleHandCards;
    }

    public boolean isResponseCanPass() {
        return responseCanPass;
    }

    /**
     * The match ID is read from the PassRequest, but the player ID and sequence come from
     * arguments, so the prompt can name a player other than request.getRequestPlayerID().
     */
    public PromptResponse(@NotNull String playerID, boolean canPass, int countDown,
                          int progressSequence, @NotNull PassRequest request,
                          Hand possibleHand, List<Card> possibleHandCards) {
        super(request, 1);
        responseMatchID = request.getRequestMatchID();
        responsePlayerID = playerID;
        responseGameProgressSequence = progressSequence;
        responseCountDown = countDown;
        responseCanPass = canPass;
        // possibleHand and possibleHandCards carry no @NotNull and are stored unchecked, so either
        // may be null.
        responsePossibleHand = possibleHand;
        responsePossibleHandCards = possibleHandCards;
    }
}
