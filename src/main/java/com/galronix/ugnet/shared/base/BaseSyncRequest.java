/*
 * Synchronous request base that adds no state to BaseModel; Jackson writes the concrete class name
 * into a "_class" property.
 */
package com.galronix.ugnet.shared.base;

import com.fasterxml.jackson.annotation.JsonTypeInfo;

/**
 * Describes Synchronous {@link BaseModel} Request
 */
@JsonTypeInfo(
        use = JsonTypeInfo.Id.CLASS,
        include = JsonTypeInfo.As.PROPERTY,
        property = "_class")
public class BaseSyncRequest extends BaseModel {

    /**
     * Protected, so code outside this package gets instances only through subclasses.
     */
    protected BaseSyncRequest() {
    }
}
