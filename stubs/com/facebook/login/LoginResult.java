// Stand-in for the Facebook Android SDK 4.x LoginResult.
package com.facebook.login;

import com.facebook.AccessToken;

import java.util.Set;

public class LoginResult {
    private final AccessToken mAccessToken;
    private final Set<String> mRecentlyDeniedPermissions;

    LoginResult(AccessToken accessToken, Set<String> recentlyDeniedPermissions) {
        mAccessToken = accessToken;
        mRecentlyDeniedPermissions = recentlyDeniedPermissions;
    }

    public AccessToken getAccessToken() {
        return mAccessToken;
    }

    /**
     * The permissions that this login asked for and the token does not hold.
     */
    public Set<String> getRecentlyDeniedPermissions() {
        return mRecentlyDeniedPermissions;
    }
}
