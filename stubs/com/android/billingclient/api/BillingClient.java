/*
 * Stand-in for Google Play Billing (com.android.billingclient.api): the billing client, with the
 * members InAppManager calls. It talks to no store; the purchases live in BillingStandIn (one
 * simulated Play account per process). Every answer is posted on the main looper, as the library
 * reports on the UI thread.
 *
 * Behaviour: startConnection connects (OK). queryProductDetailsAsync describes every requested
 * product (prices from BillingStandIn's table). launchBillingFlow answers each purchase as
 * PENDING, i.e. not paid, unless a test called BillingStandIn.payNextPurchase() first.
 * queryPurchasesAsync lists the paid purchases not consumed; consumeAsync and acknowledgePurchase
 * work on paid purchases only.
 */
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BillingClient {

    public static final class ProductType {
        public static final String INAPP = "inapp";
        public static final String SUBS = "subs";

        private ProductType() {
        }
    }

    /**
     * Only six codes, while the library also defines others, such as ERROR and
     * BILLING_UNAVAILABLE, which this stub never returns.
     */
    public static final class BillingResponseCode {
        public static final int SERVICE_DISCONNECTED = -1;
        public static final int OK = 0;
        public static final int USER_CANCELED = 1;
        public static final int DEVELOPER_ERROR = 5;
        public static final int ITEM_ALREADY_OWNED = 7;
        public static final int ITEM_NOT_OWNED = 8;

        private BillingResponseCode() {
        }
    }

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final String packageName;
    private final PurchasesUpdatedListener purchasesUpdatedListener;
    private volatile boolean ready = false;

    private BillingClient(Context context, PurchasesUpdatedListener listener) {
        this.packageName = context.getPackageName();
        this.purchasesUpdatedListener = listener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder(context);
    }

    public boolean isReady() {
        return ready;
    }

    /**
     * Always connects with OK on the next turn of the main looper, unlike the library, which binds
     * to the Play Store service and can fail; onBillingServiceDisconnected is never called here.
     */
    public void startConnection(final BillingClientStateListener listener) {
        mainHandler.post(() -> {
            ready = true;
            listener.onBillingSetupFinished(result(BillingResponseCode.OK, ""));
        });
    }

    public void queryProductDetailsAsync(final QueryProductDetailsParams params, final ProductDetailsResponseListener listener) {
        mainHandler.post(() -> {
            if (!ready) {
                listener.onProductDetailsResponse(disconnected(), new ArrayList<>());
                return;
            }
            List<ProductDetails> list = new ArrayList<>();
            for (QueryProductDetailsParams.Product product : params.productList) {
                list.add(BillingStandIn.productDetails(product.productId, product.productType));
            }
            listener.onProductDetailsResponse(result(BillingResponseCode.OK, ""), list);
        });
    }

    public void queryPurchasesAsync(final QueryPurchasesParams params, final PurchasesResponseListener listener) {
        mainHandler.post(() -> {
            if (!ready) {
                listener.onQueryPurchasesResponse(disconnected(), new ArrayList<>());
                return;
            }
            listener.onQueryPurchasesResponse(result(BillingResponseCode.OK, ""), BillingStandIn.paidPurchases(params.productType));
        });
    }

    /**
     * Shows no purchase screen and ignores the activity: BillingStandIn.buy settles the purchase
     * at once, where the library opens the Play purchase flow.
     */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        final BillingResult launch;
        final List<Purchase> purchases;
        if (!ready) {
            launch = disconnected();
            purchases = null;
        } else if (params.productDetailsParamsList.size() != 1) {
            launch = result(BillingResponseCode.DEVELOPER_ERROR, "Exactly one product per billing flow");
            purchases = null;
        } else {
            ProductDetails details = params.productDetailsParamsList.get(0).productDetails;
            String oldToken = params.subscriptionUpdateParams != null ? params.subscriptionUpdateParams.oldPurchaseToken : null;
            Purchase purchase = BillingStandIn.buy(packageName, details, oldToken);
            if (purchase == null) {
                launch = result(BillingResponseCode.ITEM_ALREADY_OWNED, "Item is already owned");
                purchases = null;
            } else {
                launch = result(BillingResponseCode.OK, "");
                purchases = Collections.singletonList(purchase);
            }
        }
        // The flow's outcome always reaches the purchases listener, as when the purchase screen
        // closes.
        mainHandler.post(() -> purchasesUpdatedListener.onPurchasesUpdated(launch, purchases == null ? null : new ArrayList<>(purchases)));
        return launch;
    }

    public void consumeAsync(final ConsumeParams params, final ConsumeResponseListener listener) {
        mainHandler.post(() -> {
            BillingResult res = ready ? BillingStandIn.consume(params.getPurchaseToken()) : disconnected();
            listener.onConsumeResponse(res, params.getPurchaseToken());
        });
    }

    public void acknowledgePurchase(final AcknowledgePurchaseParams params, final AcknowledgePurchaseResponseListener listener) {
        mainHandler.post(() -> {
            BillingResult res = ready ? BillingStandIn.acknowledge(params.getPurchaseToken()) : disconnected();
            listener.onAcknowledgePurchaseResponse(res);
        });
    }

    static BillingResult result(int responseCode, String debugMessage) {
        return new BillingResult(responseCode, debugMessage);
    }

    private static BillingResult disconnected() {
        return result(BillingResponseCode.SERVICE_DISCONNECTED, "Billing client is not connected");
    }

    public static final class Builder {
        private final Context context;
        private PurchasesUpdatedListener listener;
        private boolean pendingPurchasesEnabled = false;

        private Builder(Context context) {
            this.context = context;
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder enablePendingPurchases() {
            pendingPurchasesEnabled = true;
            return this;
        }

        public BillingClient build() {
            if (context == null) throw new IllegalArgumentException("Please provide a valid Context.");
            if (listener == null) throw new IllegalArgumentException("Please provide a valid listener for purchases updates.");
            // Purchases are answered as pending until paid, so the caller must accept pending ones.
            if (!pendingPurchasesEnabled) throw new IllegalArgumentException("Support for pending purchases must be enabled.");
            return new BillingClient(context, listener);
        }
    }
}
