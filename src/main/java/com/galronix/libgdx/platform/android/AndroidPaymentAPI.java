/*
 * Runs Play Store in-app purchases through the bound billing service, using API version 3. The
 * constructor binds the service, and the connection callbacks keep mService set only while it is
 * connected. purchase either reports an item the user already owns or launches the buy flow, whose
 * result comes back through onActivityResult under GOOGLE_IAP; the hosting activity has to forward
 * that call. Each successful purchase is logged in an in-memory map keyed by developer payload,
 * which is the transactionID given to purchase, so consume can later find it and spend it on a
 * background thread. Listener codes are 1 for success, 2 for cancel and 0 for error.
 */
package com.galronix.libgdx.platform.android;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;

import com.android.vending.billing.IInAppBillingService;
import com.galronix.common.io.Encoder;
import com.galronix.libgdx.Game;
import com.galronix.libgdx.platform.PaymentAPI;
import com.galronix.libgdx.platform.PlatformAPI;
import com.galronix.libgdx.util.AsyncTask;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implementation of the PaymentAPI for android playstore IAP
 */
public class AndroidPaymentAPI implements PaymentAPI {
    /**
     * Request code for the buy intent; onActivityResult ignores results carrying any other code.
     */
    public static final int GOOGLE_IAP = 1001;

    private PlatformAPI mPlatformAPI = null;
    /**
     * Null until the service connects and again after it disconnects; canPurchase and the
     * catch-all in purchase depend on this.
     */
    private IInAppBillingService mService = null;
    private ServiceConnection mServiceConn = null;
    /**
     * Encoded PurchaseInfo per developer payload, held only in memory; it is reached only through
     * the synchronized helpers, so reads and writes from the consume worker and from the main flow
     * are serialized.
     */
    private Map<String, String> mTopupCache = null;
    private Activity mActivity = null;
    /**
     * Listener from the most recent purchase call; onActivityResult reports to it, so a newer
     * purchase call redirects where an older buy flow's result goes.
     */
    private TopupListener mLastTopupListener = null;

    public AndroidPaymentAPI(Activity activity, PlatformAPI platformAPI) {
        mActivity = activity;
        mPlatformAPI = platformAPI;
        mTopupCache = new HashMap<>();
        mServiceConn = new ServiceConnection() {
            public void onServiceDisconnected(ComponentName name) {
                mService = null;
            }

            public void onServiceConnected(ComponentName name, IBinder service) {
                mService = IInAppBillingService.Stub.asInterface(service);
            }
        };
        Intent serviceIntent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
        serviceIntent.setPackage("com.android.vending");
        // Binding completes asynchronously, so mService stays null for a while after construction,
        // and a purchase made in that window fails with "Google wallet not available".
        activity.bindService(serviceIntent, mServiceConn, Context.BIND_AUTO_CREATE);
    }

    /**
     * Releases the binding made in the constructor.
     */
    public void onDestroy() {
        mActivity.unbindService(mServiceConn);
    }

    private synchronized boolean removeTopupLog(String transactionID) {
        mTopupCache.remove(transactionID);
        // Always returns true; callers use the result only as a gate before reporting.
        return true;
    }

    private synchronized String getTopupLog(String transactionID) {
        return mTopupCache.get(transactionID);
    }

    private synchronized boolean setTopupLog(String transactionID, String json) {
        mTopupCache.put(transactionID, json);
        return true;
    }

    public synchronized void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == GOOGLE_IAP) {
            // Missing intent data reads as response code 0 with null purchase data, so it still
            // falls into the cancel branch.
            int responseCode = data != null ? data.getIntExtra("RESPONSE_CODE", 0) : 0;
            String purchaseData = data != null ? data.getStringExtra("INAPP_PURCHASE_DATA") : null;
            String dataSignature = data != null ? data.getStringExtra("INAPP_DATA_SIGNATURE") : null;
            // Only an OK result with response 0 and both purchase data and signature counts as a
            // purchase; anything else is reported as cancel code 2.
            if (resultCode == Activity.RESULT_OK && responseCode == 0 && purchaseData != null && dataSignature != null) {
                try {
                    JSONObject jo = new JSONObject(purchaseData);

                    // With no listener set, the purchase is neither logged nor reported.
                    if (mLastTopupListener != null) {
                        PurchaseInfo purchaseInfo = new PurchaseInfo(
                            purchaseData,
                            dataSignature,
                            jo.getString("productId"),
                            jo.getString("developerPayload")
                        );

                        // The log key is the payload the buy intent carried, which is the
                        // transactionID passed to purchase, so consume(transactionID) finds this
                        // entry.
                        if (setTopupLog(jo.getString("developerPayload"), Encoder.jsonEncode(purchaseInfo))) {
                            mLastTopupListener.onTopupComplete(purchaseInfo, 1, null);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();

                    if (mLastTopupListener != null) {
                        mLastTopupListener.onTopupComplete(null, 0, "Error decoding response from playstore");
                    }
                }
            } else {
                if (mLastTopupListener != null) {
                    mLastTopupListener.onTopupComplete(null, 2, null);
                }
            }
        }
    }

    @Override
    public void purchase(@NotNull String transactionID, @NotNull String productID, @NotNull final TopupListener topupListener) {
        try {
            mLastTopupListener = topupListener;

            // Owned, unconsumed in-app items are checked first; if any exist, the first one is
            // reported as the purchase instead of a new buy flow starting, whatever its product
            // id.
            Bundle itemBundle = mService.getPurchases(
                3,
                mActivity.getPackageName(),
                "inapp",
                null
            );

            ArrayList<String> purchaseDataList = itemBundle.getStringArrayList("INAPP_PURCHASE_DATA_LIST");
            ArrayList<String> purchaseSignatureList = itemBundle.getStringArrayList("INAPP_DATA_SIGNATURE_LIST");

            if (purchaseDataList == null || purchaseSignatureList == null || purchaseDataList.size() <= 0) {
                // transactionID is passed as the developer payload, which later keys the cache and
                // consume.
                Bundle buyIntentBundle = mService.getBuyIntent(3, mActivity.getPackageName(),
                    productID, "inapp", transactionID);

                PendingIntent pendingIntent = buyIntentBundle.getParcelable("BUY_INTENT");

                if (pendingIntent != null) {
                    mActivity.startIntentSenderForResult(pendingIntent.getIntentSender(),
                        GOOGLE_IAP, new Intent(), 0, 0, 0);
                } else {
                    topupListener.onTopupComplete(null, 0, "Unable to generate purchase request");
                }
            } else {
                String purchaseData = purchaseDataList.get(0);
                String purchaseSignature = purchaseSignatureList.get(0);

                try {
                    JSONObject jo = new JSONObject(purchaseData);
                    PurchaseInfo purchaseInfo = new PurchaseInfo(
                        purchaseData,
                        purchaseSignature,
                        jo.getString("productId"),
                        jo.getString("developerPayload")
                    );

                    if (setTopupLog(jo.getString("developerPayload"), Encoder.jsonEncode(purchaseInfo))) {
                        // This path passes an empty message, while the activity-result path passes
                        // null.
                        mLastTopupListener.onTopupComplete(purchaseInfo, 1, "");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();

                    topupListener.onTopupComplete(null, 0, "Error decoding response from playstore");
                }
            }
        } catch (RemoteException e) {
            e.printStackTrace();

            topupListener.onTopupComplete(null, 0, "Error while trying to call playstore");
        } catch (IntentSender.SendIntentException e) {
            e.printStackTrace();

            topupListener.onTopupComplete(null, 0, "Error while sending request to playstore");
        } catch (Exception e) {
            if (mService == null) {
                e.printStackTrace();

                topupListener.onTopupComplete(null, 0, "Google wallet not available");
            } else {
                e.printStackTrace();

                topupListener.onTopupComplete(null, 0, "Unknown error");
            }
        }
    }

    @Override
    public void consume(@NotNull String transactionID) {
        // Nothing happens when no log exists for the transaction or its JSON decodes to null.
        String json = getTopupLog(transactionID);
        PurchaseInfo info = null;
        if (json != null) {
            info = Encoder.jsonDecode(json, PurchaseInfo.class);
        }
        if (info != null) {
            // The consume call goes to the billing service, so it runs on the game's thread pool
            // instead of the caller's thread.
            new AsyncTask<PurchaseInfo, Boolean, Boolean>(Game.getThreadPool()) {
                @Override
                protected Boolean doInBackground(PurchaseInfo... purchaseInfos) {

                    for (PurchaseInfo info : purchaseInfos) {
                        if (info != null) {
                            try {
                                // The purchase token comes from the stored purchase JSON. The
                                // cache entry is removed only when consumePurchase returns without
                                // throwing, so a failed consume leaves the entry for another
                                // attempt.
                                JSONObject jo = new JSONObject(info.purchaseData);
                                String consumeToken = jo.getString("purchaseToken");
                                mService.consumePurchase(3, mActivity.getPackageName(), consumeToken);
                                removeTopupLog(info.purchaseTransactionID);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    return true;
                }
            }.execute(info);
        }
    }

    @Override
    public boolean canPurchase() {
        // True once the billing service is connected; this says nothing about whether a given
        // product can be bought.
        return mService != null;
    }
}
