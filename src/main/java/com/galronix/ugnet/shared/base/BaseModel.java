package com.galronix.ugnet.shared.base;

/**
 * Base of every request and response that travels between client and server.
 */
public abstract class BaseModel {
}
