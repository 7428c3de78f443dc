/*
 * Shows a modal that offers the no-ads in-app purchase and starts it through InAppManager, with
 * this dialog as the purchase delegate. onPurchaseComplete handles a purchased item matching the
 * no-ads SKU: it records an Order for the current user, sets removedAds and closes the dialog.
 * After the out animation ends, onDialogOutAnimationFinished reads that flag, notifies the
 * delegate, then calls onFinish. A missing connection, or a billing failure other than a user
 * cancel, shows a PopUp with an error message.
 */
package pt.wm.pyramidquiz.views.dialogs

import android.annotation.SuppressLint
import android.app.Activity
import android.view.View
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import pt.synotor.walkmebase.localize
import pt.synotor.walkmebase.managers.PreferencesManager
import pt.synotor.walkmebase.managers.inapp.InAppManager
import pt.synotor.walkmebase.utils.TestConnection
import pt.synotor.walkmebase.views.dialogs.BaseDialog
import pt.synotor.walkmebase.views.dialogs.PopUp
import pt.wm.pyramidquiz.R
import pt.wm.pyramidquiz.databinding.PopupRemoveAdsBinding
import pt.wm.pyramidquiz.managers.db.models.Order
import pt.wm.pyramidquiz.supers.App

class RemoveAdsDialog(delegate: RemoveAdsDelegate?, private val onFinish: (() -> Unit)?) :
    BaseDialog(delegate!!.activityContext, R.style.modalDialogStyleMatchParent),
    InAppManager.InAppDelegate {
    interface RemoveAdsDelegate {
        val activityContext: Activity
        fun onAdsRemoved()
    }

    private val _delegate: RemoveAdsDelegate? = delegate
    private lateinit var binding: PopupRemoveAdsBinding
    /**
     * Set only by a matching purchase, and read once the out animation ends to decide whether
     * onAdsRemoved is called.
     */
    private var removedAds = false

    override val activityContext: Activity
        get() = _delegate!!.activityContext

    override fun layout(): View? {
        binding = PopupRemoveAdsBinding.inflate(layoutInflater)
        return binding.root
    }

    @SuppressLint("SetTextI18n")
    override fun onBuildLayout() {
        super.onBuildLayout()
        rootView?.setOnClickListener(this)
        binding.popupTitleTextView.text = localize(R.string.removeAds)
        binding.popupMessageTextView.text = localize(R.string.tiredOfAds)
        // The preference key is "prefs_in_app_price" followed by the localized SKU; when nothing
        // is saved, the localized default price is used, giving text such as "Remove Ads (price)".
        binding.removeAdsButton.text = localize(R.string.removeAds) + " (" +
        PreferencesManager.getSavedValue("prefs_in_app_price${localize(R.string.inAppNoAdsSku)}",
            localize(R.string.inAppNoAdsPrice)).toString() + ")"
        binding.closeButton.contentDescription = localize(R.string.close)
        binding.removeAdsButton.setOnClickListener(this)
        binding.closeButton.setOnClickListener(this)
    }

    override fun onDialogOutAnimationFinished() {
        super.onDialogOutAnimationFinished()
        // Posted to the root view so the callbacks run after this animation callback returns.
        // onAdsRemoved comes before onFinish, and realCancel is called only here, last. Exceptions
        // are printed, not rethrown.
        rootView?.post {
            try {
                if (removedAds) {
                    _delegate?.onAdsRemoved()
                }
                onFinish?.invoke()
                realCancel()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    override fun onClick(view: View) {
        when (view.id) {
            R.id.closeButton -> cancel()
            R.id.removeAdsButton -> {
                doButtonRemoveAds()
            }
        }
    }

    // region Button Remove Ads (IAP)
    private fun doButtonRemoveAds() {
        // Without a connection, buy is never called; a popup whose OK button hides it is shown
        // instead.
        if (!TestConnection.test()) {
            val popUp = PopUp.show(_delegate!!.activityContext)
            popUp.setMessage(localize(R.string.errorNoInternet))
            popUp.setButtonTextAndListener(localize(R.string.ok), { PopUp.hide() })
            return
        }

        InAppManager.buy(this, localize(R.string.inAppNoAdsSku))
    }

    /**
     * When success is false and result is null, responseCode is null, which is not USER_CANCELED,
     * so the error popup still shows. Only a user cancel fails silently.
     */
    override fun onPurchaseComplete(success: Boolean, purchase: Purchase?, result: BillingResult?) {
        if (success) {
            // remove ads
            purchase?.takeIf { it.purchaseState == Purchase.PurchaseState.PURCHASED }?.let {
                // An Order is recorded for any purchase in the PURCHASED state, before the product
                // is checked.
                Order.create(App.user.id, it)
                // Process the purchased item
                val productId = it.products.firstOrNull()
                if (productId == localize(R.string.inAppNoAdsSku)) {
                    removedAds = true
                    // The flag is set before cancel(), so the close path in
                    // onDialogOutAnimationFinished sees it.
                    cancel()
                }
            }
        } else if (result?.responseCode != BillingClient.BillingResponseCode.USER_CANCELED) {
            val popUp = PopUp.show(_delegate!!.activityContext)
            popUp.setMessage(localize(R.string.generalError))
            popUp.setButtonTextAndListener(localize(R.string.ok), { PopUp.hide() })
        }
    }
// endregion

    override fun getLayoutId(): Int {
        return R.layout.popup_remove_ads
    }

    override fun onIsOpen() {}
}
