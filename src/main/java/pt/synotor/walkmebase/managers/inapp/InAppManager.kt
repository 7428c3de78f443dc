/*
 * Wraps the Google Play Billing client in a singleton that loads product details, keeps a purchase
 * inventory and runs purchase flows for a caller-supplied delegate. init() builds the client on
 * the main looper and connects. onBillingSetupFinished then queries details for every SKU, and
 * onProductDetailsResponse caches them before calling updatePurchases to refresh the inventory.
 * buy() waits for a ready client, launches the flow and stores the delegate, which
 * onPurchasesUpdated answers and clears. The connection flags, delegate, currentPurchaseSku and
 * savedPurchases are shared mutable state across these callbacks.
 */
package pt.synotor.walkmebase.managers.inapp

import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.util.Log

import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.ConsumeResponseListener
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.ProductDetailsResponseListener
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchasesParams
import com.android.billingclient.api.acknowledgePurchase

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import pt.synotor.walkmebase.managers.PreferencesManager
import pt.synotor.walkmebase.supers.BaseApp
import pt.synotor.walkmebase.utils.Utils

@Suppress("MemberVisibilityCanBePrivate")
object InAppManager : PurchasesUpdatedListener, BillingClientStateListener, ProductDetailsResponseListener,
    ConsumeResponseListener {
    /**
     * activityContext is the Activity passed to launchBillingFlow. onPurchaseComplete gets
     * purchaseWasMade true only when Play returns OK with a non-empty purchase list.
     */
    interface InAppDelegate {
        val activityContext: Activity

        fun onPurchaseComplete(purchaseWasMade: Boolean, purchase: Purchase?, result: BillingResult?)
    }

    /**
     * isInited becomes true only in onProductDetailsResponse, and onBillingSetupFinished resets it
     * and isIniting, so init() does nothing between its first call and the end of setup.
     */
    private var isInited = false
    private var isIniting = false
    private var isConnected = false
    private var isFirstTime = true

    /**
     * isConnecting and isConnected keep connect() from calling startConnection again while a
     * connection is pending or open.
     */
    private var isConnecting = false
    private var mBillingClient: BillingClient? = null
    private var delegate: InAppDelegate? = null

    /**
     * Holds product details keyed by product id, filled by onProductDetailsResponse; buy() fails
     * at once for any SKU missing here.
     */
    private val skuDetailList: HashMap<String, ProductDetails> = HashMap()

    /**
     * Holds the SKU of the latest buy() call, which onPurchasesUpdated needs for the
     * ITEM_ALREADY_OWNED retry.
     */
    private var currentPurchaseSku: String = ""

    /**
     * Filled once from BaseApp.initInApps(), on the first init() that finds the list empty.
     */
    private val SKUs = ArrayList<String>()

    /**
     * In-memory inventory: replaced wholesale by updatePurchases, appended to by
     * acknowledgePurchases for non-consumables.
     */
    private val savedPurchases = ArrayList<Purchase>()

    init {
        init()
    }

    /**
     * Runs the SUBS and INAPP queries in parallel into one list, and whichever callback finishes
     * second saves the merged result. For example, 1 subscription plus 2 products gives count 2
     * and a 3-item inventory. Result codes are ignored, and if the client is null neither query
     * runs and nothing is saved.
     */
    fun updatePurchases() {
        val list = ArrayList<Purchase>()
        var count = 0
        var didCallCallback = false
        // Both queries (subscriptions and in-app products) must finish before the inventory is saved
        mBillingClient?.queryPurchasesAsync(
            QueryPurchasesParams.newBuilder()
                .setProductType(BillingClient.ProductType.SUBS)
                .build()
        ) { _: BillingResult, purchases: List<Purchase> ->
            list.addAll(purchases)
            // count and didCallCallback are shared by both lambdas, so the inventory is saved only
            // once.
            count++
            if ( count >= 2 && !didCallCallback) {
                didCallCallback = true
                savedPurchases.clear()
                savedPurchases.addAll(list)
                PreferencesManager.saveInventory(savedPurchases)
            }
        }
        mBillingClient?.queryPurchasesAsync(
            QueryPurchasesParams.newBuilder()
                .setProductType(BillingClient.ProductType.INAPP)
                .build()
        ) { _: BillingResult, purchases: List<Purchase> ->
            list.addAll(purchases)
            count++
            if ( count >= 2 && !didCallCallback) {
                didCallCallback = true
                savedPurchases.clear()
                savedPurchases.addAll(list)
                PreferencesManager.saveInventory(savedPurchases)
            }
        }
    }

    /**
     * Falls back to the persisted inventory while the in-memory list is empty, e.g. before
     * updatePurchases completes. Otherwise it returns savedPurchases itself, not a copy.
     */
    fun getPurchases(): List<Purchase> {
        val s = savedPurchases
        return if (s.isEmpty()) PreferencesManager.getInventory() else s
    }

    fun init() {
        if (!isInited && !isIniting) {
            isIniting = true
            Log.e("InAppManager", "Init")
            if (SKUs.count() == 0) {
                for (sku in BaseApp.initInApps()) {
                    SKUs.add(sku)
                }
            }

            isFirstTime = true
            // The client is created in a posted main-looper task, so mBillingClient stays null
            // until it runs; buy() keeps retrying in the meantime. BaseApp.context!! throws if the
            // context is not set.
            Handler(Looper.getMainLooper()).post {
                mBillingClient = BillingClient.newBuilder(BaseApp.context!!)
                    .setListener(this)
                    .enablePendingPurchases()
                    .build()
                connect()
            }
        }
    }

    private fun connect() {
        if (!isConnecting && !isConnected) {
            isConnecting = true
            isConnected = false
            // The outcome arrives in onBillingSetupFinished or onBillingServiceDisconnected, which
            // reset isConnecting.
            mBillingClient?.startConnection(this)
        }
    }

    fun getSkuDetails(sku: String): ProductDetails? {
        return skuDetailList[sku]
    }

    /**
     * The delegate and SKU are stored before the readiness check, so a delayed retry and
     * onPurchasesUpdated see the latest call.
     */
    fun buy(delegate: InAppDelegate, sku: String) {
        this.delegate = delegate
        currentPurchaseSku = sku
        if (!isConnected || mBillingClient == null || mBillingClient?.isReady != true) {
            // Retry shortly, once the billing client is connected
            val closure: () -> Unit = {
                buy(delegate, sku)
            }
            // Re-enters buy() after 100 ms and keeps doing so until the client is connected and
            // ready.
            Utils.runAfterDelay(100, closure)
            if (!isConnecting) {
                connect()
            }
            return
        }
        val billingFlowParams = BillingFlowParams
            .newBuilder()

        // Checks if the subscription is being updated/changed, and if it is finds its token so it can be replaced.
        if (BaseApp.isSubscription(sku) && BaseApp.currentSubscription != null) {
            val currentSubData = BaseApp.currentSubscription ?: ""
            // Finds the owned purchase whose first product id equals BaseApp.currentSubscription,
            // so its token can be passed as the subscription being replaced.
            val oldPurchase: Any? = getPurchases().firstOrNull {
                it?.products?.firstOrNull() == currentSubData
            }
            (oldPurchase as? Purchase)?.let { nonNullOldPuchase ->
                val updateParams = BillingFlowParams.SubscriptionUpdateParams
                    .newBuilder()
                    .setOldPurchaseToken(nonNullOldPuchase.purchaseToken)
                    .build()
                billingFlowParams.setSubscriptionUpdateParams(updateParams)
            }
        }

        val skuDetails = getSkuDetails(sku)
        if (skuDetails == null) {
            // Details not loaded yet, or the SKU is unknown, so the delegate gets a failure with
            // no result.
            delegate.onPurchaseComplete(false, null, null)
            return
        }
        val productDetailsParamsList = listOf(
            BillingFlowParams.ProductDetailsParams.newBuilder()
                .setProductDetails(skuDetails)
                .build()
        )
        billingFlowParams.setProductDetailsParamsList(productDetailsParamsList)
        mBillingClient?.launchBillingFlow(delegate.activityContext, billingFlowParams.build())
    }

    /**
     * Only the first product of the purchase decides the branch. Consumables are consumed and
     * never added to savedPurchases. Other purchases are stored and acknowledged only when
     * PURCHASED and not yet acknowledged, so pending purchases are left alone.
     */
    private fun acknowledgePurchases(purchase: Purchase) {
        val product = purchase.products.first()
        // If it's consumable, consume it, otherwise acknowledge it
        if (BaseApp.purchaseIsConsumable(product)) {
            mBillingClient?.consumeAsync(
                ConsumeParams.newBuilder().setPurchaseToken(purchase.purchaseToken).build()
            ) { _, _ ->
            }
        } else {
            savedPurchases.add(purchase)
            if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED) {
                if (!purchase.isAcknowledged) {
                    val params =
                        AcknowledgePurchaseParams.newBuilder()
                            .setPurchaseToken(purchase.purchaseToken)

                    // acknowledgePurchase is the suspending extension from the billing library, so
                    // it needs a coroutine.
                    GlobalScope.launch {
                        withContext(Dispatchers.IO) {
                            mBillingClient?.acknowledgePurchase(params.build())
                        }
                    }
                }
            }
        }
    }

    /**
     * OK persists the purchases and reports the last one. A cancel reports failure.
     * ITEM_ALREADY_OWNED for a consumable SKU consumes it and retries. Any other code reports
     * failure when a delegate exists.
     */
    override fun onPurchasesUpdated(responseCode: BillingResult, purchases: MutableList<Purchase>?) {
        if (responseCode.responseCode == BillingClient.BillingResponseCode.OK && purchases != null) {
            PreferencesManager.saveInventory(purchases)
            for (purchase in purchases) {
                acknowledgePurchases(purchase)
            }
            if (delegate != null && purchases.isNotEmpty()) {
                // With several purchases in one update, only the last one reaches the delegate.
                delegate?.onPurchaseComplete(true, purchases[purchases.size - 1], responseCode)
                delegate = null
            }
        } else if (responseCode.responseCode == BillingClient.BillingResponseCode.USER_CANCELED) {
            if (delegate != null) {
                delegate?.onPurchaseComplete(false, null, responseCode)
                delegate = null
            }
        } else if (responseCode.responseCode == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED && BaseApp.purchaseIsConsumable(currentPurchaseSku)) {
            // delegate!! throws if no buy() is pending when this code arrives.
            consumeAndTryAgain(delegate!!, currentPurchaseSku)
        } else if (delegate != null) {
            delegate?.onPurchaseComplete(false, null, responseCode)
            delegate = null
        }
    }

    override fun onBillingSetupFinished(responseCode: BillingResult) {
        isConnecting = false
        // isConnected is set regardless of the setup result code.
        isConnected = true
        isIniting = false
        isInited = false

        val queryProductDetailsParams = QueryProductDetailsParams.newBuilder()
        val productList = ArrayList<QueryProductDetailsParams.Product>()
        for (sku in SKUs) {
            val product = QueryProductDetailsParams.Product
                .newBuilder()
                .setProductId(sku)
                .setProductType(if (BaseApp.isSubscription(sku)) BillingClient.ProductType.SUBS else BillingClient.ProductType.INAPP)
                .build()
            productList.add(product)
        }

        queryProductDetailsParams.setProductList(productList)
        mBillingClient?.queryProductDetailsAsync(queryProductDetailsParams.build(), this)
    }

    /**
     * Clearing both flags lets the next buy() call connect() again.
     */
    override fun onBillingServiceDisconnected() {
        isConnecting = false
        isConnected = false
    }

    override fun onProductDetailsResponse(responseCode: BillingResult, skuDetailsList: MutableList<ProductDetails>) {
        // Marked as initialised even when the query failed, and updatePurchases runs in both
        // cases.
        isInited = true
        if (responseCode.responseCode == BillingClient.BillingResponseCode.OK) {
            for (skuDetail in skuDetailsList) {
                val sku = skuDetail.productId
                val price = skuDetail.oneTimePurchaseOfferDetails
                // Only one-time products have oneTimePurchaseOfferDetails, so subscription prices
                // are never saved under the prefs_in_app_price key.
                if (price != null) {
                    val formattedPrice = price.formattedPrice
                    if (formattedPrice != null) {
                        PreferencesManager.saveValue("prefs_in_app_price$sku", formattedPrice)
                    }
                }
                Log.e("InAppManager", "SKU: $skuDetail")
                skuDetailList[sku] = skuDetail
            }
        }
        updatePurchases()
    }

    /**
     * Matches on the first product of each purchase, and pending purchases do not count.
     */
    fun hasInApp(sku: String): Boolean {
        val purchases = getPurchases()
        for (purchase in purchases) {
            val product = purchase?.products?.firstOrNull()
            if (product == sku && (purchase.purchaseState == Purchase.PurchaseState.PURCHASED)) {
                return true
            }
        }
        return false
    }

    /**
     * Consume results are ignored here; each consumeAsync call passes its own callback.
     */
    override fun onConsumeResponse(responseCode: BillingResult, purchaseToken: String) {
    }

    /**
     * Takes the first stored purchase of the SKU, consumes it and calls buy() again from the
     * consume callback, which relaunches the flow. If no stored purchase matches, the delegate
     * gets a failure and is not cleared.
     */
    private fun consumeAndTryAgain(delegate: InAppDelegate, currentPurchaseSku: String) {
        val purchases = getPurchases()
        var filtered = ArrayList<Purchase>()
        for (purchase in purchases) {
            val product = purchase?.products?.firstOrNull()
            if (product == currentPurchaseSku) {
                filtered.add(purchase)
            }
        }
        if (filtered.isEmpty()) {
            delegate.onPurchaseComplete(false, null, null)
        } else {
            val purchase = filtered.firstOrNull()
            purchase?.let { nonNullPurchase ->
                // Consume the owned item, then retry the purchase
                mBillingClient?.consumeAsync(
                    ConsumeParams.newBuilder().setPurchaseToken(nonNullPurchase.purchaseToken).build()
                ) { _, _ ->
                    buy(delegate, currentPurchaseSku)
                }
            }
        }
    }
}
