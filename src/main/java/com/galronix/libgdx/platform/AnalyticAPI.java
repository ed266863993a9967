package com.galronix.libgdx.platform;

/**
 * Track analytic data
 */
public interface AnalyticAPI {
    /**
     * track a screen view
     *
     * @param screen screen name
     */
    void trackScreen(String screen);

    /**
     * track user details
     * @param userID user ID
     */
    void trackUser(String userID);

    /**
     * track timing information
     * @param category category of the timing
     * @param variable variable name of the timing
     * @param label label of the timing
     * @param value value of the timing
     */
    void trackTiming(Category category, Variable variable, String label, long value);

    /**
     * track event
     * @param category category of the event
     * @param action action of the event
     * @param label label of the event
     * @param value value of the event
     */
    void trackEvent(Category category, Action action, String label, long value);

    /**
     * track event
     * @param category category of the event
     * @param action action of the event
     * @param label label of the event
     */
    void trackEvent(Category category, Action action, String label);

    /**
     * track event
     * @param category category of the event
     * @param action action of the event
     * @param label label of the event
     */
    void trackEvent(Category category, String action, String label);

    /**
     * track social
     * @param network network type of the social
     * @param action action of the social
     * @param target target of the social
     */
    void trackSocial(SocialNetwork network, SocialAction action, String target);

    /**
     * Track when a product is clicked
     * @param id product ID
     * @param listid list ID where the product was shown
     */
    void trackProductClick(String id, String listid);
    /**
     * track the progress when a user checks out
     * @param id product id
     * @param checkOutStage current checkout stage
     */
    void trackProductCheckOut(String id, int checkOutStage);

    /**
     * track when a user purchase a product
     * @param id product id
     * @param transactionID transaction ID
     * @param revenue revenue of the product
     */
    void trackProductPurchase(String id, String transactionID, double revenue);

    /**
     * track an exception
     * @param method method name where the exception occurred
     * @param e the actual exception
     */
    void trackException(String method, Exception e);

    /**
     * interface to categorise an event category
     */
    public interface Category {
    }

    /**
     * interface to categorise an event action
     */
    public interface Action {
    }

    /**
     * interface to categorise an event social action
     */
    public interface SocialAction {
    }

    /**
     * interface to group social network
     */
    public interface SocialNetwork {
    }

    /**
     * interface group things that can be tracked
     */
    public interface Variable {
    }
}
