// Stand-in for the Facebook Android SDK 4.x LoginBehavior.
package com.facebook.login;

public enum LoginBehavior {
    SSO_WITH_FALLBACK
}
