package device;

import android.app.PendingIntent;
import android.content.Intent;
import android.os.Bundle;

import com.android.vending.billing.IInAppBillingService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;

/**
 * Billing stand-in: the host's in-app billing service, which the device stand-in binds for
 * com.android.vending.billing.InAppBillingService.BIND. No store stands behind it, so it answers
 * unpaid: nothing is owned, no buy flow starts and nothing can be consumed. Only a test may set
 * it paid: a buy flow then starts, its intent holds the store screen's answer (the purchase, paid)
 * for the test to hand back as the activity's result, and the purchase is owned until consumed.
 */
public class BillingService extends IInAppBillingService.Stub {
    static final int BILLING_UNAVAILABLE = 3;
    static final int ITEM_NOT_OWNED = 8;
    /** Set by tests alone: unpaid unless a test sets it; the app and the start never do. */
    public static boolean paid = false;
    private final Map<String, String> mOwned = new LinkedHashMap<>();    // purchase token -> purchase data

    @Override
    public Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken) {
        Bundle owned = new Bundle();
        owned.putInt("RESPONSE_CODE", 0);
        owned.putStringArrayList("INAPP_PURCHASE_DATA_LIST", new ArrayList<>(mOwned.values()));
        owned.putStringArrayList("INAPP_DATA_SIGNATURE_LIST", new ArrayList<>(Collections.nCopies(mOwned.size(), "")));
        return owned;
    }

    @Override
    public Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String developerPayload) {
        Bundle answer = new Bundle();
        if (!paid) {
            answer.putInt("RESPONSE_CODE", BILLING_UNAVAILABLE);
            return answer;
        }
        Map<String, String> purchase = new HashMap<>();
        purchase.put("productId", sku);
        purchase.put("developerPayload", developerPayload);
        purchase.put("purchaseToken", UUID.randomUUID().toString());
        String data = new JSONObject(purchase).toString();
        mOwned.put(purchase.get("purchaseToken"), data);
        Intent result = new Intent().putExtra("RESPONSE_CODE", 0).putExtra("INAPP_PURCHASE_DATA", data).putExtra("INAPP_DATA_SIGNATURE", "");
        answer.putInt("RESPONSE_CODE", 0);
        answer.putParcelable("BUY_INTENT", PendingIntent.getActivity(RuntimeEnvironment.getApplication(), 0, result,
                PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT));
        return answer;
    }

    @Override
    public int consumePurchase(int apiVersion, String packageName, String purchaseToken) {
        return mOwned.remove(purchaseToken) != null ? 0 : ITEM_NOT_OWNED;
    }
}
