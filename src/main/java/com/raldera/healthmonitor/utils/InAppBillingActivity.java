package com.raldera.healthmonitor.utils;

import com.android.vending.billing.BillingService;
import com.raldera.healthmonitor.R;

/**
 * Base of the screens that sell the ad-free upgrade. The store's billing service is not rebuilt,
 * so purchaseAdFree asks its stand-in, which answers unpaid.
 */
public abstract class InAppBillingActivity extends AdsActivity {

    /**
     * Store product id of the ad-free upgrade.
     */
    private static final String PRODUCT_AD_FREE = "ad_free";

    BillingService billingService = new BillingService();

    /**
     * Only a paid answer stores the purchase, which turns the ads off from the next load on.
     * Otherwise the user is told it did not go through and the ads stay on.
     */
    public void purchaseAdFree() {
        if (billingService.purchase(PRODUCT_AD_FREE)) {
            pref.setAdFreePurchasec(true);
            Functions.showMessage(this, getString(R.string.home_purchase_done));
        } else {
            Functions.showMessage(this, getString(R.string.home_purchase_failed));
        }
    }
}
