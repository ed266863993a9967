// Stand-in for the Facebook Android SDK 4.x AccessToken: the sign-in token of the local account.
package com.facebook;

import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

public final class AccessToken {
    private static final long LIFETIME_MS = 60L * 24 * 60 * 60 * 1000;
    private static AccessToken sCurrent = null;

    private final String mToken;
    private final String mUserId;
    private final Set<String> mPermissions;
    private final Date mExpires;

    public AccessToken(String token, String userId, Set<String> permissions) {
        mToken = token;
        mUserId = userId;
        mPermissions = Collections.unmodifiableSet(new HashSet<String>(permissions));
        // The expiry is always 60 days from now, where the SDK takes the expiration date as a
        // constructor argument.
        mExpires = new Date(System.currentTimeMillis() + LIFETIME_MS);
    }

    public static synchronized AccessToken getCurrentAccessToken() {
        return sCurrent;
    }

    public static synchronized void setCurrentAccessToken(AccessToken token) {
        sCurrent = token;
    }

    /**
     * Renews the current token's lifetime; the account and permissions stay.
     */
    public static synchronized void refreshCurrentAccessTokenAsync() {
        if (sCurrent != null) {
            // Renewal here happens at once, with no network call, unlike the SDK, which refreshes
            // the token through the server in the background.
            sCurrent = new AccessToken(sCurrent.mToken, sCurrent.mUserId, sCurrent.mPermissions);
        }
    }

    public boolean isExpired() {
        return new Date().after(mExpires);
    }

    public Set<String> getPermissions() {
        return mPermissions;
    }

    public String getToken() {
        return mToken;
    }

    public String getUserId() {
        return mUserId;
    }
}
