/*
 * Envelope for each Socket.IO payload, JSON-encoded on send and decoded from acks and messages,
 * whose body the client reads as Base64.
 */
package com.galronix.ugnet.proxy.client;

import java.util.Map;

import lombok.AccessLevel;
import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;

@Getter
@AllArgsConstructor(access = AccessLevel.PACKAGE)
@NoArgsConstructor(access = AccessLevel.PACKAGE)
public class SocketIOMsg {
    private Map<String, Object> headers = null;
    private String body                 = null;
    private int    status               = 0; // 1 = success
}
