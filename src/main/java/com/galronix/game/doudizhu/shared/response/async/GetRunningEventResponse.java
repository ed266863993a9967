/*
 * Returns the list of Event objects in an asynchronous response. reponseEvent is null after the
 * status-only constructor, and otherwise holds the given list with status 1.
 */
package com.galronix.game.doudizhu.shared.response.async;

import com.galronix.game.doudizhu.shared.model.Event;
import com.galronix.ugnet.shared.base.BaseAsyncResponse;

import java.util.List;

public class GetRunningEventResponse extends BaseAsyncResponse {

    private List<Event> reponseEvent;

    GetRunningEventResponse() {
    }

    public List<Event> getReponseEvent() {
        return reponseEvent;
    }


    public GetRunningEventResponse(int responseStatus) {
        super(responseStatus);
    }

    public GetRunningEventResponse(List<Event> events) {
        super(1);
        this.reponseEvent = events;
    }

}
