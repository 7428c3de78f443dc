/*
 * Stand-in for the Google Play store behind Google Play Billing: the simulated Play account of
 * this process, which BillingClient (also a stand-in) talks to. Not part of the billing library.
 *
 * Every purchase is answered unpaid (Purchase.PurchaseState.PENDING, no order id), so it grants
 * nothing. Only a test's own call to payNextPurchase() makes the next billing flow end paid
 * (PURCHASED, with an order id). App code must never call the test hooks.
 *
 * Prices: a fixed ladder in US dollars (0.99, 1.99, 4.99, 9.99, 19.99, 49.99, then 99.99),
 * handed out per product id in the order the products are first asked for, so each product keeps
 * its price for the life of the process.
 */
package com.android.billingclient.api;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Currency;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

public final class BillingStandIn {

    private static final long[] PRICE_LADDER_MICROS = {990_000L, 1_990_000L, 4_990_000L, 9_990_000L, 19_990_000L, 49_990_000L, 99_990_000L};
    private static final String CURRENCY = "USD";

    private static final Map<String, Long> priceMicros = new LinkedHashMap<>();
    // Purchase records by token, as the store keeps them.
    private static final Map<String, Record> records = new LinkedHashMap<>();
    private static final Random random = new Random();
    private static boolean payNext = false;

    private static final class Record {
        final JSONObject json;
        final String productType;
        boolean consumed = false;

        Record(JSONObject json, String productType) {
            this.json = json;
            this.productType = productType;
        }

        boolean isPaid() {
            return json.optInt("purchaseState") == Purchase.PurchaseState.PURCHASED;
        }

        Purchase toPurchase() {
            try {
                return new Purchase(json.toString(), "");
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    private BillingStandIn() {
    }

    /** Test hook: the next billing flow ends paid instead of pending. */
    public static synchronized void payNextPurchase() {
        payNext = true;
    }

    /** Test hook: forgets every purchase and a pending payNextPurchase(). */
    public static synchronized void reset() {
        records.clear();
        payNext = false;
    }

    static synchronized ProductDetails productDetails(String productId, String productType) {
        Long micros = priceMicros.get(productId);
        if (micros == null) {
            micros = PRICE_LADDER_MICROS[Math.min(priceMicros.size(), PRICE_LADDER_MICROS.length - 1)];
            priceMicros.put(productId, micros);
        }
        NumberFormat format = NumberFormat.getCurrencyInstance(Locale.getDefault());
        format.setCurrency(Currency.getInstance(CURRENCY));
        return new ProductDetails(productId, productType, format.format(micros / 1_000_000.0));
    }

    /** Returns the new purchase, or null when the product is already owned (paid, not consumed). */
    static synchronized Purchase buy(String packageName, ProductDetails details, String replacesToken) {
        for (Record record : records.values()) {
            if (record.isPaid() && !record.consumed && productOf(record).equals(details.getProductId())) {
                return null;
            }
        }
        boolean paid = payNext;
        payNext = false;
        String token = UUID.randomUUID().toString();
        JSONObject json = new JSONObject();
        try {
            if (paid) json.put("orderId", newOrderId());
            json.put("packageName", packageName);
            json.put("productIds", new JSONArray().put(details.getProductId()));
            json.put("purchaseTime", System.currentTimeMillis());
            json.put("purchaseState", paid ? Purchase.PurchaseState.PURCHASED : Purchase.PurchaseState.PENDING);
            json.put("purchaseToken", token);
            json.put("quantity", 1);
            json.put("acknowledged", false);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        Record record = new Record(json, details.getProductType());
        records.put(token, record);
        // A paid subscription change ends the subscription it replaces.
        if (paid && replacesToken != null) {
            Record old = records.get(replacesToken);
            if (old != null) old.consumed = true;
        }
        return record.toPurchase();
    }

    static synchronized List<Purchase> paidPurchases(String productType) {
        List<Purchase> list = new ArrayList<>();
        for (Record record : records.values()) {
            if (record.isPaid() && !record.consumed && record.productType.equals(productType)) {
                list.add(record.toPurchase());
            }
        }
        return list;
    }

    static synchronized BillingResult consume(String purchaseToken) {
        Record record = records.get(purchaseToken);
        if (record == null || !record.isPaid() || record.consumed) {
            return BillingClient.result(BillingClient.BillingResponseCode.ITEM_NOT_OWNED, "Item is not owned");
        }
        record.consumed = true;
        return BillingClient.result(BillingClient.BillingResponseCode.OK, "");
    }

    static synchronized BillingResult acknowledge(String purchaseToken) {
        Record record = records.get(purchaseToken);
        if (record == null || !record.isPaid() || record.consumed) {
            return BillingClient.result(BillingClient.BillingResponseCode.ITEM_NOT_OWNED, "Item is not owned");
        }
        try {
            record.json.put("acknowledged", true);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return BillingClient.result(BillingClient.BillingResponseCode.OK, "");
    }

    private static String productOf(Record record) {
        JSONArray ids = record.json.optJSONArray("productIds");
        return ids != null && ids.length() > 0 ? ids.optString(0) : "";
    }

    private static String newOrderId() {
        return String.format(Locale.US, "GPA.%04d-%04d-%04d-%05d",
                random.nextInt(10_000), random.nextInt(10_000), random.nextInt(10_000), random.nextInt(100_000));
    }
}
