/*
 * Wraps an optional platform analytics implementation and forwards every tracking call to it with
 * the same arguments. When built with null, each method returns without doing anything, so game
 * code can call tracking on any platform without checking first. The delegate is set only in the
 * constructor, so the null-or-not choice holds for the object's whole life.
 */
package com.galronix.libgdx.platform;

/**
 * Core implementation that all platform tracking data should be
 * routed through
 */
public class CoreAnalyticAPI implements AnalyticAPI {
    /**
     * Null means analytics is off; nothing in this class reassigns it after construction.
     */
    private AnalyticAPI analyticAPI = null;
    /**
     * Accepts null, which turns every tracking method below into a no-op.
     */
    public CoreAnalyticAPI(AnalyticAPI analyticAPI) {
        this.analyticAPI = analyticAPI;
    }

    @Override
    public void trackScreen(String screen) {
        // The same null guard is repeated in each method; a new method added to the interface
        // needs it too.
        if (analyticAPI != null) {
            analyticAPI.trackScreen(screen);
        }
    }

    @Override
    public void trackUser(String userID) {
        if (analyticAPI != null) {
            analyticAPI.trackUser(userID);
        }
    }

    @Override
    public void trackTiming(Category category, Variable variable, String label, long value) {
        if (analyticAPI != null) {
            analyticAPI.trackTiming(category, variable, label, value);
        }
    }

    @Override
    public void trackEvent(Category category, Action action, String label, long value) {
        if (analyticAPI != null) {
            analyticAPI.trackEvent(category, action, label, value);
        }
    }

    @Override
    public void trackEvent(Category category, Action action, String label) {
        if (analyticAPI != null) {
            analyticAPI.trackEvent(category, action, label);
        }
    }

    /**
     * The String-action overload forwards to the delegate's String overload, not the Action one,
     * so the delegate sees the raw action text.
     */
    @Override
    public void trackEvent(Category category, String action, String label) {
        if (analyticAPI != null) {
            analyticAPI.trackEvent(category, action, label);
        }
    }

    @Override
    public void trackSocial(SocialNetwork network, SocialAction action, String target) {
        if (analyticAPI != null) {
            analyticAPI.trackSocial(network, action, target);
        }
    }

    @Override
    public void trackProductClick(String id, String listID) {
        if (analyticAPI != null) {
            analyticAPI.trackProductClick(id, listID);
        }
    }

    @Override
    public void trackProductCheckOut(String id, int checkOutStage) {
        if (analyticAPI != null) {
            analyticAPI.trackProductCheckOut(id, checkOutStage);
        }
    }

    @Override
    public void trackProductPurchase(String id, String transactionID, double revenue) {
        if (analyticAPI != null) {
            analyticAPI.trackProductPurchase(id, transactionID, revenue);
        }
    }

    /**
     * Passes every exception through unfiltered; any per-method deduplication belongs to the
     * delegate.
     */
    @Override
    public void trackException(String method, Exception e) {
        if (analyticAPI != null) {
            analyticAPI.trackException(method, e);
        }
    }
}
