/*
 * Handles the install referrer broadcast by first forwarding it to the analytics campaign
 * receiver, then URL-decoding the referrer extra and reading utm_source and utm_content from it.
 * Any exception is caught and printed, so onReceive itself never throws.
 */
package com.galronix.game.doudizhu.client.android;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.google.android.gms.analytics.CampaignTrackingReceiver;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

public class AndroidInstallTrackerReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent)
    {
        try {
            if( intent.getAction() != null && intent.getAction().equals("com.android.vending.INSTALL_REFERRER") )
            {
                // Pass the intent on to the analytics campaign receiver
                CampaignTrackingReceiver ctr = new CampaignTrackingReceiver();
                ctr.onReceive(context, intent);

                String referrerString = intent.getStringExtra("referrer");
                try{
                    // A null referrer makes URLDecoder.decode throw NullPointerException, which
                    // the outer catch absorbs, so the check below only stops empty strings.
                    referrerString = URLDecoder.decode(referrerString, "UTF-8");
                }catch (UnsupportedEncodingException uee){
                    return;
                }
                if(referrerString == null || "".equals(referrerString))
                    return;

                // The "?" prefix lets Uri parse the decoded text as a query, so
                // "utm_source=referral&utm_content=abc" gives utm_source "referral" and
                // utm_content "abc".
                Uri uri = Uri.parse("?" + referrerString);
                String referralSource = uri.getQueryParameter("utm_source");
                String code = uri.getQueryParameter("utm_content");
                if ("referral".equals(referralSource)) {
                    if (code != null && !"".equals(code))
                    {
                    };
                }
            }
        }
        catch ( Exception ex )
        {
            ex.printStackTrace();
        }
    }
}
