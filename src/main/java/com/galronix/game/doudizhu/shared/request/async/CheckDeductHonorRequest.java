/*
 * Holds a list of player IDs for an honor-deduction check and passes 0L to the base constructor.
 */
package com.galronix.game.doudizhu.shared.request.async;

import com.galronix.ugnet.shared.base.BaseAsyncRequest;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public class CheckDeductHonorRequest extends BaseAsyncRequest {

    CheckDeductHonorRequest() {
        //do not use this constructor
    }

    private List<String> requestPlayerIDList;

    public List<String> getRequestPlayerIDList() {
        return requestPlayerIDList;
    }

    /**
     * Keeps the caller's list reference itself, so later changes to that list show through
     * getRequestPlayerIDList.
     */
    public CheckDeductHonorRequest(@NotNull List<String> requestPlayerIDList) {
        super(0L);
        this.requestPlayerIDList = requestPlayerIDList;
    }
}
