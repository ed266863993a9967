/*
 * Synchronous response base that carries a status code and a creation time; Jackson stores the
 * concrete class name in a "_class" property so subclasses can be read back as their own type.
 */
package com.galronix.ugnet.shared.base;

import com.fasterxml.jackson.annotation.JsonTypeInfo;
import com.galronix.ugnet.shared.UGNetStatus;

import java.util.Date;

/**
 * Describes Synchronous {@link BaseModel} Response
 */
@JsonTypeInfo(
        use = JsonTypeInfo.Id.CLASS,
        include = JsonTypeInfo.As.PROPERTY,
        property = "_class")
public class BaseSyncResponse extends BaseModel {

    /**
     * Stays SUCCESS (1) when the no-argument constructor is used.
     */
    private int responseStatus = UGNetStatus.SUCCESS;

    /**
     * Taken from the local clock when the object is constructed.
     */
    private Date responseTime = new Date();

    protected BaseSyncResponse() {
    }

    /**
     * Public, unlike the no-argument constructor, so a plain response with any status can be built
     * directly.
     */
    public BaseSyncResponse(int responseStatus) {
        this.responseStatus = responseStatus;
    }

    /**
     * @return Response Status
     */
    public int getResponseStatus() {
        return responseStatus;
    }

    public Date getResponseTime() {
        return responseTime;
    }
}
