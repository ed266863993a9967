package com.galronix.ugnet.shared.base;

import com.fasterxml.jackson.annotation.JsonTypeInfo;
import com.galronix.ugnet.shared.UGNetStatus;

import java.util.Date;
import java.util.UUID;

import org.jetbrains.annotations.NotNull;

/**
 * Describes Asynchronous {@link BaseModel} Response
 */
@JsonTypeInfo(
        use = JsonTypeInfo.Id.CLASS,
        include = JsonTypeInfo.As.PROPERTY,
        property = "_class")
public class BaseAsyncResponse extends BaseModel {

    private String responseID = UUID.randomUUID().toString();

    private String responseRequestID = null;

    private int responseStatus = UGNetStatus.SUCCESS;

    private Date responseTime = new Date();

    protected BaseAsyncResponse() {

    }

    /**
     * @return Unique response identifier
     */
    public String getResponseID() {
        return responseID;
    }

    protected BaseAsyncResponse(int responseStatus) {
        this.responseStatus = responseStatus;
    }

    /**
     * Constructs {@link BaseAsyncResponse} binded to the {@link BaseAsyncRequest}
     * that is referring to this object and assigns response status to it
     *
     * @param request        {@link BaseAsyncRequest} to bind this response to
     * @param responseStatus response status
     * @see UGNetStatus
     */
    protected BaseAsyncResponse(@NotNull BaseAsyncRequest request, int responseStatus) {
        this.responseRequestID = request.getRequestID();
        this.responseStatus = responseStatus;
    }

    /**
     * @return Getter for ID of the request, this response is bind to
     */
    public String getResponseRequestID() {
        return responseRequestID;
    }

    /**
     * @return Returns response status
     */
    public int getResponseStatus() {
        return responseStatus;
    }

    public Date getResponseTime() {
        return responseTime;
    }
}
