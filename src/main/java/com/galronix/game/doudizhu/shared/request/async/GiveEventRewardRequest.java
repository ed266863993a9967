/*
 * Carries a single int event value for granting an event reward, together with a caller-chosen
 * scheduled time passed to the superclass.
 */
package com.galronix.game.doudizhu.shared.request.async;

import com.galronix.ugnet.shared.base.BaseAsyncRequest;

import org.jetbrains.annotations.NotNull;

public class GiveEventRewardRequest extends BaseAsyncRequest {
    private int requestEventTypeTime;

    GiveEventRewardRequest() {
    }

    public int getRequestEventTypeTime() {
        return requestEventTypeTime;
    }

    /**
     * The scheduled time goes straight to the superclass; requestEventTypeTime is stored as given.
     */
    public GiveEventRewardRequest(@NotNull int requestEventTypeTime, long requestScheduledTime) {
        super(requestScheduledTime);
        this.requestEventTypeTime = requestEventTypeTime;
    }
}
