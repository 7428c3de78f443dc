/*
 * Stand-in for Google Play Billing (com.android.billingclient.api): answer of a billing flow.
 * purchases is null unless the result is OK.
 */
package com.android.billingclient.api;

import java.util.List;

public interface PurchasesUpdatedListener {
    void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases);
}
