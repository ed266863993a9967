package com.galronix.ugnet.shared.base;

import com.fasterxml.jackson.annotation.JsonTypeInfo;

import java.util.UUID;

import org.jetbrains.annotations.NotNull;

/**
 * Describes Asynchronous {@link BaseModel} Request
 */
@JsonTypeInfo(
        use = JsonTypeInfo.Id.CLASS,
        include = JsonTypeInfo.As.PROPERTY,
        property = "_class")
public class BaseAsyncRequest extends BaseModel {

    private String requestID = UUID.randomUUID().toString();

    private double requestScheduledTime = 0;

    private String responseID = null;

    protected BaseAsyncRequest() {

    }

    /**
     * @return Unique request identifier
     */
    public String getRequestID() {
        return requestID;
    }

    private BaseAsyncRequest(String responseID, long requestScheduledTime) {
        this.responseID = responseID;
        this.requestScheduledTime = System.currentTimeMillis() + requestScheduledTime;
    }

    /**
     * @return Request scheduled time in milliseconds
     */
    public double getRequestScheduledTime() {
        return requestScheduledTime;
    }

    /**
     * @return Response identifier to which this request is referring
     */
    public String getResponseID() {
        return responseID;
    }

    /**
     * Constructs {@link BaseAsyncRequest} with window scheduling time between
     * current date in milliseconds and milliseconds received in contructor
     *
     * @param requestScheduledTime execution window time in milliseconds
     */
    protected BaseAsyncRequest(long requestScheduledTime) {
        this("", requestScheduledTime);
    }

    /**
     * Constructs {@link BaseAsyncRequest} with window scheduling time between
     * current date in milliseconds and milliseconds received in contructor and binds this request to the {@link BaseAsyncResponse}
     * which is based of that object
     *
     * @param message              {@link BaseAsyncResponse} to bind this object to
     * @param requestScheduledTime execution window time in milliseconds
     */
    protected BaseAsyncRequest(@NotNull BaseAsyncResponse message, long requestScheduledTime) {
        this(message.getResponseID(), requestScheduledTime);
    }

}
