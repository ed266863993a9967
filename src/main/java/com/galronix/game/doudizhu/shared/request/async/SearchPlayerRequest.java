/*
 * Async request pairing the searching player's ID with the name being searched for; the public
 * constructor sets both strings together and they are only read afterwards.
 */
package com.galronix.game.doudizhu.shared.request.async;

import com.galronix.ugnet.shared.base.BaseAsyncRequest;

import org.jetbrains.annotations.NotNull;

public class SearchPlayerRequest extends BaseAsyncRequest {
    private String requestSearchPlayerName;
    private String requestPlayerID;

    SearchPlayerRequest() {
    }

    public String getRequestPlayerID() {
        return requestPlayerID;
    }

    public String getRequestSearchPlayerName() {
        return requestSearchPlayerName;
    }

    /**
     * Argument order is the requester ID first and the search name second.
     */
    public SearchPlayerRequest(@NotNull String playerID, @NotNull String searchName) {
        this.requestSearchPlayerName = searchName;
        this.requestPlayerID = playerID;
    }
}
