/*
 * Shows a gold store dialog with purchasable gold packs in a grid, a rewarded-video option for
 * free gold, and the user's current gold total. Tapping a grid row stores the pack in
 * selectedInAppToBuy and starts a billing purchase. onPurchaseComplete syncs the order, then
 * either applies premium for the no-ads product or promotes the pack to selectedInApp and cancels.
 * When the out animation ends, the host SuperActivity animates that pack's gold, the delegate is
 * notified and realCancel runs. The video path resets didWatchVideo, the reward callback sets it,
 * and the hide callback grants the gold animation only when it is set.
 */
package pt.wm.pyramidquiz.views.dialogs

import android.annotation.SuppressLint
import android.app.Activity
import android.graphics.PointF
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.BaseAdapter
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.synotor.wmads.WMAdManager
import com.synotor.wmads.interfaces.IWMRewardedAd

import pt.synotor.walkmebase.formatNumber
import pt.synotor.walkmebase.localize
import pt.synotor.walkmebase.showError
import pt.synotor.walkmebase.managers.inapp.InAppManager
import pt.synotor.walkmebase.managers.misc.VideoManager
import pt.wm.pyramidquiz.utils.LoadingIndicator
import pt.synotor.walkmebase.utils.MediaUtils
import pt.synotor.walkmebase.utils.TestConnection
import pt.synotor.walkmebase.views.dialogs.BaseDialog
import pt.synotor.walkmebase.views.dialogs.PopUp
import pt.wm.pyramidquiz.R
import pt.wm.pyramidquiz.databinding.PopUpGoldStoreBinding
import pt.wm.pyramidquiz.managers.db.models.Order
import pt.wm.pyramidquiz.managers.inapp.GoldInApp
import pt.wm.pyramidquiz.supers.App
import pt.wm.pyramidquiz.supers.SuperActivity
import pt.wm.pyramidquiz.tasks.SyncPurchasesTask

/**
 * The delegate must be non-null at construction because the BaseDialog constructor reads
 * delegate!!.activityContext; isSpecial only changes which pack fills the grid's second slot.
 */
class InAppDialog(
    private val delegate: InAppDelegate?,
    private val isSpecial: Boolean = false
) : BaseDialog(delegate!!.activityContext, R.style.modalDialogStyleMatchParent),
    InAppManager.InAppDelegate,
    IWMRewardedAd
{
    // The host supplies the activity, the gold icon and text used as animation targets, and the
    // window the purchase animation runs in; it is told when the dialog finishes.
    interface InAppDelegate {
        val activityContext: Activity
        fun goldView(): ImageView
        fun goldTextView(): TextView
        fun animationWindow(): Window
        fun onPurchaseComplete()
    }

    override val activityContext: Activity get() = delegate!!.activityContext

    lateinit var binding: PopUpGoldStoreBinding
    override fun getLayoutId() = R.layout.pop_up_gold_store

    // selectedInApp is set only after a successful non-premium sync, and it decides whether gold
    // is animated once the dialog has animated out.
    var selectedInApp: GoldInApp? = null
    // selectedInAppToBuy holds the tapped pack from the start of the purchase until the sync
    // succeeds.
    var selectedInAppToBuy: GoldInApp? = null

    override fun layout(): View {
        binding = PopUpGoldStoreBinding.inflate(layoutInflater)
        return binding.root
    }

    @SuppressLint("SetTextI18n")
    override fun onBuildLayout() {
        super.onBuildLayout()

        rootView?.setOnClickListener(this)

        binding.popupTitleTextView.text = localize(R.string.lookingForGold)

        binding.goldStoreSentence1TextView.text = localize(R.string.goldPacks)
        binding.goldStoreSentence3TextView.text = localize(R.string.winGoldPlaying)

        binding.userTotalGoldTextView.text = formatNumber(App.user.goldBars)

        binding.closeButton.contentDescription = localize(R.string.close)

        binding.freeGoldButtonContainer.setOnClickListener(this)
        binding.closeButton.setOnClickListener(this)
        binding.inappGridView.adapter = GoldAdapter(isSpecial)

        refreshView()
    }

    // Also called when the free-gold animation finishes, so the label and remaining video count
    // refresh after each reward.
    fun refreshView() {
        val videoAmount = GoldInApp.goldForVideo()
        if (videoAmount > 0) {
            binding.freeGoldLabel.text = localize(R.string.watchAVideo)
            binding.freeGoldValueLabel.text = formatNumber(videoAmount)
            binding.notificationVideosAvailableTextView.text = formatNumber(GoldInApp.goldForVideoCount())
        }
        else {
            // INVISIBLE keeps the container's space in the layout, unlike the GONE used after
            // buying the no-ads product.
            binding.removeAdsContainer.visibility = View.INVISIBLE
        }
    }

    override fun onDialogOutAnimationFinished() {
        super.onDialogOutAnimationFinished()
        // Posted to the root view's queue, so the work runs after this callback returns; an
        // exception from the animation call skips the delegate notification and realCancel, and is
        // only printed.
        rootView?.post {
            try {
                selectedInApp?.let {
                    (delegate?.activityContext as SuperActivity).doGoldAnimation(delegate.goldView(), delegate.goldTextView(), it, false,
                        onAnimationStarted = { MediaUtils.play("winGold") }, window = delegate.animationWindow(), analyticsString = "STORE: INAPPS")
                }
                delegate?.onPurchaseComplete()
                realCancel()
            }
            catch (ex: Exception) {
                ex.printStackTrace()
            }
        }
    }

    override fun onIsOpen() {}

    //region Click Stuff

    override fun onClick (view: View)
    {
        when (view.id)
        {
            R.id.freeGoldButtonContainer -> doButtonWatchVideo()
            R.id.closeButton -> cancel()
        }
    }

    private fun doButtonWatchVideo()
    {
        if (!TestConnection.checkConnection(activityContext)) return
        if (GoldInApp.goldForVideoCount() >= 1)
        {
            // Reset before each video so only a reward granted during this viewing triggers gold
            // when the ad hides.
            didWatchVideo = false
            VideoManager.watchVideo(this, "Store")
        }
    }

    private fun doButtonBuyGold(inApp: GoldInApp)
    {
        selectedInAppToBuy = inApp
        // Cleared so that a pack from an earlier purchase is not animated if this purchase does
        // not complete.
        selectedInApp = null
        InAppManager.buy(this, inApp.sku)
    }

    override fun onPurchaseComplete(success: Boolean, purchase: Purchase?, result: BillingResult?) {
        // Failed purchases and null purchases leave the dialog unchanged here.
        if (success && purchase != null) {
            LoadingIndicator.show(activityContext)

            val order = Order.create(App.user.id, purchase)

            SyncPurchasesTask.execute(order) { success ->
                LoadingIndicator.hide(false)

                if (success) {
                    // The first product id is compared with the localized no-ads sku; that
                    // purchase keeps the dialog open and saves and applies premium, while any
                    // other purchase hands the pack to the close animation path through
                    // selectedInApp.
                    if (purchase.products.firstOrNull() == localize(R.string.inAppNoAdsSku)) {
                        binding.removeAdsContainer.visibility = View.GONE
                        App.user.premium = "yes"
                        App.user.update()
                        WMAdManager.setPremium(true)
                    } else {
                        selectedInApp = selectedInAppToBuy
                        selectedInAppToBuy = null
                        cancel()
                    }
                } else {
                    val popup = PopUp.show(activityContext)
                    popup.message = localize(R.string.generalError)
                    popup.setButtonTextAndListener(localize(R.string.ok), { popup.hide() }, 1)
                }
            }
        }
    }

    override fun onRewardedAdError() {
        PopUp.showError(activityContext, localize(R.string.generalError))
    }

    override fun onRewardedAdShow() {
        MediaUtils.stopBg()
    }

    override fun onRewardedAdHide() {
        if (didWatchVideo) {
            val quantity = GoldInApp.goldForVideo()
            GoldInApp.didWatchVideoForGold()

            val window = window!!

            val view = binding.freeGoldButtonContainer.findViewById<View>(R.id.goldBarsImageView)

            // Converts the icon's position into decor-view coordinates by adding each ancestor's x
            // and y up to the decor view; e.g. an icon at (10,5) in a container at (40,100) under
            // a child at (0,60) gives (50,165).
            val fromPosition = PointF(view.x, view.y)
            val rootViewGroup = window.decorView as ViewGroup
            var parentViewGroup = view.parent as ViewGroup
            while (parentViewGroup != rootViewGroup) {
                fromPosition.x += parentViewGroup.x
                fromPosition.y += parentViewGroup.y
                parentViewGroup = parentViewGroup.parent as ViewGroup
            }

            // Delayed 500 ms after the ad hides; refreshView runs when the animation finishes.
            binding.userTotalGoldTextView.postDelayed({
                (activityContext as SuperActivity).doGoldAnimationFromPoint(
                    window = window,
                    target = binding.userTotalGoldImageView,
                    fromPointX = fromPosition.x,
                    fromPointY = fromPosition.y,
                    fromWidth = view.width.toFloat(),
                    fromHeight = view.height.toFloat(),
                    targetTextView = binding.userTotalGoldTextView,
                    goldAmount = quantity,
                    onFinish = { refreshView() },
                    onAnimationStarted = { MediaUtils.play("winGold") },
                    analyticsString = "STORE: FREE GOLD"
                )
            }, 500)
        }
    }

    // Only this callback makes onRewardedAdHide grant gold, so closing the ad early gives nothing.
    override fun onRewardedAdRewardGiven() {
        didWatchVideo = true
    }

    private var didWatchVideo = false

    //endregion

    inner class GoldAdapter(private val isSpecial: Boolean) : BaseAdapter() {
        /**
         * The grid shows two fewer items than GoldInApp has entries; e.g. six entries show four
         * rows, positions 0 to 3.
         */
        override fun getCount(): Int = GoldInApp.values().size - 2

        override fun getItemId(i: Int): Long {
            // In special mode, position 1 maps to entry 4 instead of entry 1, and the other
            // positions map directly; getItem below must use the same mapping.
            return if(isSpecial && i==1) {
                GoldInApp.values()[4].id
            } else {
                GoldInApp.values()[i].id
            }
        }

        override fun getItem(i: Int): GoldInApp {
            return if(isSpecial && i==1) {
                GoldInApp.values()[4]
            } else {
                GoldInApp.values()[i]
            }
        }

        override fun getView(i: Int, view: View?, viewGroup: ViewGroup?): View {
            var currentView = view
            // A row is inflated only when no recycled view is given; its ViewHolder lives in the
            // tag and is reused for rebinding.
            if (currentView == null) {
                currentView = LayoutInflater.from(viewGroup!!.context).inflate(R.layout.item_gold_store, viewGroup, false)
                currentView.tag = ViewHolder(currentView)
            }
            val viewHolder = currentView.tag as ViewHolder
            viewHolder.updateView(getItem(i))
            return currentView
        }

        inner class ViewHolder(private val view: View) : View.OnClickListener
        {
            private val goldAmountTextView: TextView = view.findViewById(R.id.goldAmountTextView)
            private val goldPriceButton: Button = view.findViewById(R.id.goldPriceButton)
            private val goldItemContainer: ViewGroup = view.findViewById(R.id.goldItemContainer)
            private val popularLabelImageView: ImageView = view.findViewById(R.id.popularLabelImageView)

            init
            {
                // The price button does not take taps, so a tap anywhere on the row, the button
                // included, reaches the row listener and buys.
                goldPriceButton.isClickable = false
                view.setOnClickListener(this)
            }

            fun updateView(inApp: GoldInApp)
            {
                // The pack is stored on the button's tag on each bind, so a recycled row buys the
                // pack it currently shows.
                goldPriceButton.tag = inApp
                goldAmountTextView.text = formatNumber(inApp.amount)
                goldPriceButton.text = inApp.price

                // The popular label is shown only for the pack with id 2.
                popularLabelImageView.visibility = if (inApp.id == 2L) View.VISIBLE else View.INVISIBLE
            }

            override fun onClick (v: View?)
            {
                doButtonBuyGold(goldPriceButton.tag as GoldInApp)
            }
        }
    }
}
