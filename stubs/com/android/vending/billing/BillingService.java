package com.android.vending.billing;

/**
 * Plain stand-in for the Play Store's in-app billing service (com.android.vending), which this
 * build does not rebuild. utils.InAppBillingActivity asks it for the ad-free purchase.
 * <p>
 * It charges nothing and always answers unpaid. It holds no key, flag or setting, so nothing in
 * the app can make it answer paid; only a test can, by shadowing purchase with a Robolectric
 * shadow class of its own.
 */
public class BillingService {

    /**
     * Asks the store to buy productId and answers whether it was paid: never.
     */
    public boolean purchase(String productId) {
        return false;
    }
}
