/*
 * Sends analytics hits to Google Analytics through one lazily created Tracker and also logs
 * purchases to Facebook app events. Event categories and social networks get the app version
 * appended after an underscore, while screens, timings and product hits do not. The lists of
 * logged transaction IDs and reported method names are static, so their deduplication spans every
 * instance in the process. Product hits are built as screen views carrying an e-commerce product
 * and action.
 */
package com.galronix.libgdx.platform.android;

import android.content.Context;
import android.util.Log;

import com.facebook.appevents.AppEventsLogger;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.analytics.ecommerce.Product;
import com.google.android.gms.analytics.ecommerce.ProductAction;
import com.galronix.libgdx.platform.AnalyticAPI;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Currency;
import java.util.List;

/**
 * Analytic api implementation for android platform
 */
public class AndroidAnalytic implements AnalyticAPI {
    /**
     * Created on first use by getTracker and then reused for every hit.
     */
    private Tracker mTracker = null;
    private Context mContext = null;
    private AppEventsLogger mFBLogger = null;
    /**
     * Appended to event categories and social networks, e.g. category text "Shop" with version
     * "2.0" becomes "Shop_2.0".
     */
    private String mVersion = "";
    /**
     * Method names whose first exception was already sent; static, so shared by all instances.
     */
    private static List<String> mTrackedException = new ArrayList<>();
    /**
     * Transaction IDs already logged to Facebook; static, so shared by all instances.
     */
    private static List<String> mLoggedPurchase = new ArrayList<>();
    /**
     * Static and overwritten by each constructor, so a tracker created later uses the ID from the
     * most recently built instance.
     */
    private static int mTrackerResID = 0; // resID of the tracker configuration

    /**
     * Create an analytic logger
     *
     * @param context Application context
     * @param version app version appended to categories
     * @param trackerResID resID of the tracker configuration
     */
    public AndroidAnalytic(Context context, String version, int trackerResID) {
        this.mContext = context;
        this.mFBLogger = AppEventsLogger.newLogger(context);
        this.mVersion = version;
        mTrackerResID = trackerResID;
    }

    /**
     * get a tracker for this application context
     *
     * @return tracker for this application context
     */
    private synchronized Tracker getTracker() {
        // Synchronized so concurrent first calls create only one tracker.
        if (mTracker == null) {
            GoogleAnalytics analytics = GoogleAnalytics.getInstance(mContext);
            mTracker = analytics.newTracker(mTrackerResID);
            mTracker.enableAdvertisingIdCollection(true);
        }

        return mTracker;
    }

    @Override
    public void trackScreen(String screen) {
        // Not synchronized itself, but getTracker is, so the tracker is still created once.
        Tracker t = getTracker();
        // The screen name stays set on the tracker, so later hits from it carry the last screen
        // set here.
        t.setScreenName(screen);
        t.send(new HitBuilders.AppViewBuilder().build());
    }

    @Override
    public synchronized void trackUser(String userID) {
        Tracker t = getTracker();
        // Sends no hit; the user ID is attached to hits sent afterwards from this tracker.
        t.set("&uid", userID);
    }

    @Override
    public synchronized void trackTiming(Category category, Variable variable, String label, long value) {
        Tracker t = getTracker();
        // Unlike events, the timing category gets no version suffix.
        t.send(new HitBuilders.TimingBuilder()
                .setCategory(category.toString())
                .setValue(value)
                .setVariable(variable.toString())
                .setLabel(label)
                .build());
    }

    @Override
    public synchronized void trackEvent(Category category, Action action, String label, long value) {
        Tracker t = getTracker();
        // The value is a long, e.g. a score or count, attached to the event.
        t.send(new HitBuilders.EventBuilder()
                .setCategory(category.toString() + "_" + this.mVersion)
                .setAction(action.toString())
                .setLabel(label)
                .setValue(value)
                .build());
    }

    @Override
    public synchronized void trackEvent(Category category, Action action, String label) {
        Tracker t = getTracker();
        t.send(new HitBuilders.EventBuilder()
                .setCategory(category.toString() + "_" + this.mVersion)
                .setAction(action.toString())
                .setLabel(label)
                .build());
    }

    @Override
    public synchronized void trackEvent(Category category, String action, String label) {
        Tracker t = getTracker();
        // The action is used as given, with no toString conversion.
        t.send(new HitBuilders.EventBuilder()
                .setCategory(category.toString() + "_" + this.mVersion)
                .setAction(action)
                .setLabel(label)
                .build());
    }

    @Override
    public synchronized void trackSocial(SocialNetwork network, SocialAction action, String target) {
        Tracker t = getTracker();
        t.send(
                new HitBuilders.SocialBuilder()
                        .setNetwork(network.toString() + "_" + this.mVersion)
                        .setAction(action.toString())
                        .setTarget(target)
                        .build()
        );
    }

    @Override
    public synchronized void trackProductClick(String id, String listID) {
        Tracker t = getTracker();
        Product product = new Product().setId(id);
        ProductAction productAction = new ProductAction(ProductAction.ACTION_CLICK);
        // Records the impression in the given list and the click on the same product in one hit.
        HitBuilders.ScreenViewBuilder builder = new HitBuilders.ScreenViewBuilder()
                .addImpression(product, listID)
                .addProduct(product)
                .setProductAction(productAction);
        t.send(builder.build());
    }

    @Override
    public synchronized void trackProductCheckOut(String id, int checkOutStage) {
        Tracker t = getTracker();
        Product product = new Product().setId(id);
        // The checkout option text is fixed, whatever store is in use.
        ProductAction productAction = new ProductAction(ProductAction.ACTION_CHECKOUT)
                .setCheckoutStep(checkOutStage)
                .setCheckoutOptions("Google");
        HitBuilders.ScreenViewBuilder builder = new HitBuilders.ScreenViewBuilder()
                .addProduct(product)
                .setProductAction(productAction);
        t.send(builder.build());
    }

    @Override
    public synchronized void trackProductPurchase(String id, String transactionID, double revenue) {
        Tracker t = getTracker();
        Product product = new Product().setId(id);
        // The product price and the transaction revenue are the same value, so each call describes
        // a single-product purchase.
        product.setPrice(revenue);
        ProductAction productAction = new ProductAction(ProductAction.ACTION_PURCHASE)
                .setTransactionId(transactionID)
                .setTransactionRevenue(revenue)
                .setTransactionAffiliation("Google");
        HitBuilders.ScreenViewBuilder builder = new HitBuilders.ScreenViewBuilder()
                .addProduct(product)
                .setProductAction(productAction);
        // The Google hit is sent on every call, even for a transaction ID seen before.
        t.send(builder.build());

        // log each transaction to Facebook only once
        if (!mLoggedPurchase.contains(transactionID)) {
            mLoggedPurchase.add(transactionID);
            // Revenue is always reported in US dollars, whatever currency the purchase used.
            mFBLogger.logPurchase(BigDecimal.valueOf(revenue), Currency.getInstance("USD"));
        }
    }

    @Override
    public synchronized void trackException(String method, Exception e) {
        // report only the first exception per method
        if (!mTrackedException.contains(method)) {
            Tracker t = getTracker();
            t.send(new HitBuilders.ExceptionBuilder()
                    .setDescription(method + ":" + Log.getStackTraceString(e)).build());
            // Added after sending, so a failed send still marks the method as reported.
            mTrackedException.add(method);
        }
    }
}
