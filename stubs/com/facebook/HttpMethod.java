// Stand-in for the Facebook Android SDK 4.x HttpMethod.
package com.facebook;

public enum HttpMethod {
    GET, POST
}
