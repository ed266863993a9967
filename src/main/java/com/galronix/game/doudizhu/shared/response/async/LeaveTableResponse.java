/*
 * Carries the reply to leaving a table, with no payload of its own: only the originating
 * LeaveTableRequest and the status handed to BaseAsyncResponse.
 */
package com.galronix.game.doudizhu.shared.response.async;

import com.galronix.game.doudizhu.shared.request.async.LeaveTableRequest;
import com.galronix.ugnet.shared.base.BaseAsyncResponse;

import org.jetbrains.annotations.NotNull;

public class LeaveTableResponse extends BaseAsyncResponse {
    LeaveTableResponse() {}

    public LeaveTableResponse(@NotNull LeaveTableRequest request, int status) {
        super(request, status);
    }
}
