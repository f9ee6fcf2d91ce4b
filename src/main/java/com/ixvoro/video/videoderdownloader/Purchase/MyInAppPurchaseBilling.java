package com.ixvoro.video.videoderdownloader.Purchase;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import com.ixvoro.video.videoderdownloader.Constant;
import com.ixvoro.video.videoderdownloader.TinyDB;

import billing.BillingService;

/**
 * The remove-ads purchase. Built in a field initializer of its activity, so the constructor only
 * keeps the activity; the billing connection is made in onCreate. Only a purchased answer from
 * the billing service writes Constant.isAdsDisabled.
 */
public class MyInAppPurchaseBilling {

    public static final String SKU_REMOVE_ADS = "remove_ads";

    private final Activity activity;
    private BillingService billingService;

    public MyInAppPurchaseBilling(Activity activity) {
        this.activity = activity;
    }

    public void onCreate() {
        billingService = BillingService.connect(activity);
        // An earlier purchase of the same item is restored on start.
        if (billingService.isPurchased(SKU_REMOVE_ADS)) {
            new TinyDB(activity).putBoolean(Constant.isAdsDisabled, true);
        }
    }

    public void purchaseRemoveAds() {
        if (billingService == null) {
            onCreate();
        }
        billingService.launchPurchaseFlow(activity, SKU_REMOVE_ADS, new BillingService.PurchaseListener() {
            @Override
            public void onPurchaseFinished(String sku, boolean purchased) {
                if (purchased) {
                    new TinyDB(activity).putBoolean(Constant.isAdsDisabled, true);
                    Toast.makeText(activity, "Ads removed", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(activity, "Purchase not completed", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (billingService != null) {
            billingService.handleActivityResult(requestCode, resultCode, data);
        }
    }

    public void onDestroy() {
        if (billingService != null) {
            billingService.disconnect();
            billingService = null;
        }
    }
}
