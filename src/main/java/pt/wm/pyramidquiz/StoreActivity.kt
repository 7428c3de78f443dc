/*
 * Runs the store screen, which shows the user's gold total, a grid of gold packs, a remove-ads
 * offer and a watch-a-video-for-free-gold offer. Taps start either InAppManager.buy or
 * VideoManager.watchVideo, and the results come back to this same activity through
 * onPurchaseComplete and the rewarded-ad callbacks. A successful purchase becomes an Order synced
 * by SyncPurchasesTask, and then finishPurchase either marks the user premium or plays a gold
 * animation starting at the tapped pack's image. User interaction is switched off before a
 * purchase and switched back on when the flow ends, and the selected pack with its screen position
 * and size is held in fields across the asynchronous billing round trip.
 */
package pt.wm.pyramidquiz

import android.annotation.SuppressLint
import android.graphics.PointF
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.android.billingclient.api.BillingClient.BillingResponseCode
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.synotor.wmads.interfaces.IWMRewardedAd
import pt.synotor.walkmebase.formatNumber
import pt.synotor.walkmebase.localize
import pt.synotor.walkmebase.showError
import pt.synotor.walkmebase.managers.PreferencesManager
import pt.synotor.walkmebase.managers.inapp.InAppManager
import pt.synotor.walkmebase.managers.misc.VideoManager
import pt.wm.pyramidquiz.utils.LoadingIndicator
import pt.synotor.walkmebase.utils.MediaUtils
import pt.synotor.walkmebase.utils.TestConnection
import pt.synotor.walkmebase.views.dialogs.PopUp
import pt.wm.pyramidquiz.databinding.ActivityStoreBinding
import pt.wm.pyramidquiz.managers.db.models.Order
import pt.wm.pyramidquiz.managers.inapp.GoldInApp
import pt.wm.pyramidquiz.supers.App
import pt.wm.pyramidquiz.supers.SuperActivity
import pt.wm.pyramidquiz.tasks.SyncPurchasesTask

/**
 * Implements the billing delegate, the rewarded-ad listener and the click listener itself, so
 * results of the actions started here are delivered back to this instance and can read its fields.
 */
class StoreActivity : SuperActivity(), InAppManager.InAppDelegate, IWMRewardedAd, View.OnClickListener {

    /**
     * Assigned in doPostCreateInit; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: ActivityStoreBinding


    // IN-APP PURCHASES
    private val selectedInAppViewPosition = PointF()
    /**
     * Screen coordinates and pixel size of the tapped pack's image, captured in doButtonBuyGold
     * and used later by finishPurchase as the start point of the gold animation.
     */
    private val selectedInAppViewSize = PointF()
    /**
     * Pack whose purchase is in flight; it is never set for the no-ads product, and finishPurchase
     * clears it after reading its amount.
     */
    private var selectedInAppToBuy: GoldInApp? = null

    // PRIVATE VARIABLES
    // -----
    private var previousHeight = 0
    /**
     * Set only by onRewardedAdRewardGiven and reset before each video, so onRewardedAdHide can
     * ignore videos that were closed without a reward.
     */
    private var didWatchVideo = false

    override fun doPostCreateInit(bundle: Bundle?) {
        super.doPostCreateInit(bundle)

        // SET UP VIEW
        this.binding = ActivityStoreBinding.inflate(this.layoutInflater)
        // The content view must be set from the binding before listeners and the adapter reference
        // its views.
        this.setContentView(this.binding.root)

        // SET UP LISTENERS
        this.setListeners()

        // TEMP: INIT WITH PREVIOUS USER DATA
        this.binding.userTotalGoldTextView.text = App.user.goldBars.formatNumber()

        // SET UP GRID VIEW
        this.binding.inAppGridView.adapter = this.GoldAdapter()

        // SET UP LISTENERS
        this.binding.scrollContentContainer.viewTreeObserver.addOnGlobalLayoutListener {

            // CENTER VERTICALLY IF SCROLL VIEW'S CONTENT IS SMALLER THAN CONTENT VIEW
            val scrollContentContainer = this.binding.scrollContentContainer
            val containerHeight = scrollContentContainer.height
            // Global layout listeners fire on every layout pass, and assigning layoutParams
            // requests another pass, so without the height check each update would trigger the
            // next. For example, a pass with height 0 is skipped, a pass with height 1200 inside a
            // 1600-tall scroll view centres the content, and a later pass still at 1200 does
            // nothing.
            if (containerHeight > 0 && containerHeight != this.previousHeight) {
                this.previousHeight = containerHeight
                // Content at least as tall as the scroll view loses its centre gravity so it lays
                // out from the top and scrolls normally.
                if (containerHeight >= this.binding.scrollView.height) {
                    val lp = scrollContentContainer.layoutParams as? FrameLayout.LayoutParams
                    lp?.let {
                        it.gravity = FrameLayout.LayoutParams.UNSPECIFIED_GRAVITY
                        scrollContentContainer.layoutParams = it
                    }
                } else {
                    val lp = scrollContentContainer.layoutParams as? FrameLayout.LayoutParams
                    lp?.let {
                        it.gravity = Gravity.CENTER
                        scrollContentContainer.layoutParams = it
                    }
                }
            }
        }
    }

    /**
     * All three containers route through onClick, which dispatches on the view id.
     */
    private fun setListeners() {
        this.binding.backButton.setOnClickListener(this)
        this.binding.removeAdsContainer.setOnClickListener(this)
        this.binding.watchVideoContainer.setOnClickListener(this)
    }

    // VIEW HANDLING METHODS
    // -----

    @SuppressLint("SetTextI18n")
    override fun refreshView() {
        super.refreshView()

        // STRINGS
        this.binding.screenTitleTextView.text = R.string.store.localize()
        this.binding.noAdsTitleTextView.text =
            R.string.removeFullscreenAds.localize() + "\n" +
                    R.string.videoAdsStillAvailable.localize()
        this.binding.inAppTitleTextView.text = R.string.lookingForGold.localize()
        this.binding.inAppSubtitleTextView.text = R.string.goldPacks.localize()
        // Price text is read from preferences under "prefs_in_app_price" plus the no-ads SKU,
        // falling back to the localized default price when no value has been saved.
        this.binding.removeAdsButton.text = PreferencesManager.getSavedValue(
            "prefs_in_app_price" + R.string.inAppNoAdsSku.localize(),
            R.string.inAppNoAdsPrice.localize()
        )

        // TEMP: WIRE UP ACCESSIBILITY TAGS
        this.binding.backButton.contentDescription = R.string.close.localize()

        // SHOW/HIDE CONTAINERS
        val isPremium = PreferencesManager.isPremium() || App.user.isPremiumBool()
        // Premium is true if either the local preference or the user record says so; the container
        // is then dimmed to half opacity and disabled so it no longer takes taps.
        if (!isPremium) {
            this.binding.removeAdsContainer.alpha = 1f
            this.binding.removeAdsContainer.isEnabled = true
        } else {
            this.binding.removeAdsContainer.alpha = 0.5f
            this.binding.removeAdsContainer.isEnabled = false
        }

        // SHOW/HIDE FREE GOLD CONTAINER
        val goldForVideo = GoldInApp.goldForVideo()
        // This method never sets the video container back to visible, so once hidden it stays
        // hidden for the life of this screen.
        if (goldForVideo > 0) {
            this.binding.freeGoldLabel.text = R.string.watchAVideo.localize()
            this.binding.freeGoldValueLabel.text = goldForVideo.formatNumber()
            this.binding.notificationVideosAvailableTextView.text = GoldInApp.goldForVideoCount().formatNumber()
        } else {
            this.binding.watchVideoContainer.visibility = View.INVISIBLE
        }
    }

    // LISTENERS
    // -----

    override fun onClick(view: View) {
        // Clicks from views with any other id are ignored.
        when (view.id) {
            R.id.backButton -> this.doButtonBack()
            R.id.removeAdsContainer -> this.doButtonRemoveAds()
            R.id.watchVideoContainer -> this.doButtonWatchVideo()
        }
    }

    /**
     * Returns silently without a connection or when no video rewards remain; the flag is reset so
     * a reward from an earlier video cannot make onRewardedAdHide grant gold for this one.
     */
    private fun doButtonWatchVideo() {

        // CHECK INTERNET CONNECTION
        if (!TestConnection.checkConnection(this.activityContext)) return

        // CHECK IF USER CAN USE THIS BUTTON
        if (GoldInApp.goldForVideoCount() < 1) return

        // RESET THE REWARD FLAG BEFORE WATCHING A VIDEO FOR GOLD
        this.didWatchVideo = false

        // TRIGGER VIDEO VIEW
        VideoManager.watchVideo(this, "Store")
    }

    /**
     * Only the preference flag is checked here, not the user record; interaction stays off until
     * onPurchaseComplete runs.
     */
    private fun doButtonRemoveAds() {

        // CHECK INTERNET CONNECTION
        if (!TestConnection.test()) {
            val popUp = PopUp.show(this)
            popUp.setMessage(R.string.errorNoInternet.localize())
            popUp.setButtonTextAndListener(R.string.ok.localize(), { PopUp.hide() }, 1)
            return
        }

        // CHECK IF USER IS ALREADY PREMIUM
        if (PreferencesManager.isPremium()) return

        // PURCHASE "NO ADS"
        this.setUserInteractionOn(false)
        InAppManager.buy(this, R.string.inAppNoAdsSku.localize())
    }

    /**
     * The image view passed in is the pack's gold image, whose screen position becomes the
     * animation origin.
     */
    private fun doButtonBuyGold(goldPack: GoldInApp, imageView: View) {

        // CHECK INTERNET CONNECTION
        if (!TestConnection.test()) {
            val popUp = PopUp.show(this)
            popUp.setMessage(R.string.errorNoInternet.localize())
            popUp.setButtonTextAndListener(R.string.ok.localize(), { PopUp.hide() }, 1)
            return
        }

        // TEMP: FLAG USER INTERACTION STATE
        this.setUserInteractionOn(false)

        // STORE SELECTED IN-APP TO PURCHASE
        this.selectedInAppToBuy = goldPack

        // GRAB IMAGE VIEW DIMENSIONS AND LOCATION
        val imageViewLocation = IntArray(2)
        // The array receives absolute screen pixels, x at index 0 and y at index 1.
        imageView.getLocationOnScreen(imageViewLocation)
        this.selectedInAppViewPosition.x = imageViewLocation[0].toFloat()
        this.selectedInAppViewPosition.y = imageViewLocation[1].toFloat()
        this.selectedInAppViewSize.x = imageView.width.toFloat()
        this.selectedInAppViewSize.y = imageView.height.toFloat()

        // PURCHASE GOLD PACK
        InAppManager.buy(this, goldPack.sku)
    }

    // SUPPORT METHODS
    // -----

    private fun finishPurchase(productID: String) {

        // CHECK IF USER HAS PURCHASED "NO ADS"
        if (productID == R.string.inAppNoAdsSku.localize()) {
            // The no-ads product only sets the user's premium field to "yes" and saves it; no
            // animation is played.
            val user = App.user
            user.premium = "yes"
            user.update()
        }

        // For a gold pack, a null selection yields an amount of 0, which skips the animation. A
        // pack with amount 500 gives goldDifferential 500 and starts the animation from the stored
        // position and size.
        if (productID != R.string.inAppNoAdsSku.localize()) {
            val goldDifferential = this.selectedInAppToBuy?.amount ?: 0L
            val goldIncrement = this.selectedInAppToBuy?.animationIncrements ?: 0
            this.selectedInAppToBuy = null

            if (goldDifferential > 0) {
                doGoldAnimationFromPoint(
                    this.window,
                    this.binding.userTotalGoldImageView,
                    this.selectedInAppViewPosition.x,
                    this.selectedInAppViewPosition.y,
                    this.selectedInAppViewSize.x,
                    this.selectedInAppViewSize.y,
                    this.binding.userTotalGoldTextView,
                    goldDifferential,
                    {
                        // Runs when the animation completes; only then are the view refreshed and
                        // interaction re-enabled.
                        this.refreshView()
                        this.setUserInteractionOn(true)
                    },
                    {
                        // Passed as a second callback that plays the win sound.
                        MediaUtils.play("winGold")
                    },
                    null,
                    true,
                    false,
                    -1,
                    false,
                    true,
                    false,
                    "STORE: INAPPS",
                    false,
                    App.user.goldBars,
                )
            } else {
                this.refreshView()
                this.setUserInteractionOn(true)
            }
        } else {
            this.refreshView()
            this.setUserInteractionOn(true)
        }
    }

    /**
     * InAppManager delegate callback method
     *
     * @param isSuccess Indicates if the purchase was successful
     * @param purchase Purchase details, in case the purchase was successful
     * @param errorCode Billing result, in case the purchase failed (no error is shown when the user canceled the transaction)
     */
    override fun onPurchaseComplete(
        isSuccess: Boolean,
        purchase: Purchase?,
        errorCode: BillingResult?
    ) {

        // THE PURCHASE WAS SUCCESSFUL, SYNC PURCHASE DETAILS
        if (isSuccess) {
            // A success report that carries no purchase details is treated as an error.
            if (purchase == null) {

                this.setUserInteractionOn(true)

                // NO PURCHASE DETAILS, SHOW ERROR MESSAGE
                val popUp = PopUp.show(this)
                popUp.setMessage(R.string.generalError.localize())
                popUp.setButtonTextAndListener(
                    R.string.ok.localize(),
                    { popUp.hide() },
                    1
                )

            } else {

                // SHOW LOADER
                LoadingIndicator.show(this)

                // START TASK
                val order = Order.create(App.user.id, purchase)
                // The Order is built from the user's id and the purchase, and the sync result
                // decides whether gold is granted; the lambda parameter shadows the outer
                // isSuccess.
                SyncPurchasesTask.execute(order) { isSuccess ->
                    LoadingIndicator.hide(false)

                    // Only the first product id of the purchase is passed on, so a purchase with
                    // several products is finished as that first one.
                    if (isSuccess) {

                        // TIME TO SHOW ANIMATION AND ASSIGN THE GOLD
                        this.finishPurchase(purchase.products.first())
                    } else {

                        this.setUserInteractionOn(true)

                        // SYNCING THE PURCHASE FAILED, SHOW ERROR MESSAGE
                        val popUp = PopUp.show(this)
                        popUp.setMessage(R.string.generalError.localize())
                        popUp.setButtonTextAndListener(
                            R.string.ok.localize(),
                            { popUp.hide() },
                            1
                        )
                    }
                }
            }

            // THE PURCHASE WAS UNSUCCESSFUL
        } else {

            // Interaction is restored before any popup is shown; a USER_CANCELED response ends
            // silently, while a null billing result still shows the generic error.
            this.setUserInteractionOn(true)

            // DIDN'T GO SO WELL, SHOW ERROR MESSAGE
            if (errorCode != null && errorCode.responseCode == BillingResponseCode.USER_CANCELED) {
                // DO NOT SHOW A POPUP WHEN USER CANCELS TRANSACTION
            } else {
                val popUp = PopUp.show(this)
                popUp.setMessage(R.string.generalError.localize())
                popUp.setButtonTextAndListener(R.string.ok.localize(), { popUp.hide() }, 1)
            }
        }
    }

    /**
     * Shows a generic error popup; the interaction state and the reward flag are left as they are.
     */
    override fun onRewardedAdError() {
        PopUp.showError(this.activityContext, R.string.generalError.localize())
    }

    override fun onRewardedAdShow() {
        // not handled here
    }

    /**
     * Records that a reward was earned; the gold itself is granted only when the ad is hidden.
     */
    override fun onRewardedAdRewardGiven() {
        this.didWatchVideo = true
    }

    /**
     * Hide runs for every rewarded video, so the flag check stops gold being granted when no
     * reward was given.
     */
    override fun onRewardedAdHide() {

        // CHECK THAT WE'RE GETTING CALLED FOR THE "FREE GOLD" ACTION
        if (!this.didWatchVideo) return

        // GRAB FREE GOLD AMOUNT
        val freeGoldAmount = GoldInApp.goldForVideo()
        // The amount is read before didWatchVideoForGold is called, so it matches the value the
        // label showed.
        GoldInApp.didWatchVideoForGold()

        // GRAB SOURCE IMAGE VIEW DIMENSIONS AND POSITION
        val freeGoldImageView = this.binding.watchVideoContainer.findViewById<View>(R.id.goldBarsImageView)
        // The view's own x and y are overwritten just below by absolute screen coordinates, which
        // are what the animation uses.
        val imageAnimationInitialPosition = PointF(freeGoldImageView.x, freeGoldImageView.y)
        val freeGoldImageViewLocation = IntArray(2)
        freeGoldImageView.getLocationOnScreen(freeGoldImageViewLocation)
        imageAnimationInitialPosition.x = freeGoldImageViewLocation[0].toFloat()
        imageAnimationInitialPosition.y = freeGoldImageViewLocation[1].toFloat()

        // WAIT HALF A SECOND AND ANIMATE GOLD!
        this.binding.userTotalGoldTextView.postDelayed({

            doGoldAnimationFromPoint(
                this.window,
                this.binding.userTotalGoldImageView,
                imageAnimationInitialPosition.x,
                imageAnimationInitialPosition.y,
                freeGoldImageView.width.toFloat(),
                freeGoldImageView.height.toFloat(),
                this.binding.userTotalGoldTextView,
                freeGoldAmount,
                {
                    this.refreshView()
                    this.setUserInteractionOn(true)
                },
                {
                    MediaUtils.play("winGold")
                },
                null,
                true,
                false,
                -1,
                false,
                true,
                false,
                "STORE: FREE GOLD",
                false,
                App.user.goldBars,
            )

        }, 500L)
    }

    // GOLD ADAPTER
    // -----

    inner class GoldAdapter : RecyclerView.Adapter<GoldAdapter.ViewHolder>() {

        /**
         * Positions index straight into GoldInApp.values(), so the last two constants are never
         * listed; with 6 constants the grid shows 4 packs, positions 0 to 3.
         */
        override fun getItemCount(): Int = GoldInApp.values().size - 2

        /**
         * Returns the pack's own id rather than the position.
         */
        override fun getItemId(position: Int): Long {
            return GoldInApp.values()[position].id
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            // Inflated with the parent but not attached, as RecyclerView attaches the row itself.
            return ViewHolder(
                LayoutInflater
                    .from(this@StoreActivity.activityContext)
                    .inflate(R.layout.item_gold_store, parent, false)
            )
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            // The position maps to the enum constant of the same ordinal.
            holder.updateView(GoldInApp.values()[position])
        }

        inner class ViewHolder(itemLayoutView: View) : RecyclerView.ViewHolder(itemLayoutView),
            View.OnClickListener {

            /**
             * Each lookup is nullable, so a layout that lacks a view only skips that part of the
             * binding.
             */
            private val goldAmountTextView: TextView? = itemLayoutView.findViewById(R.id.goldAmountTextView)
            private val goldPriceButton: Button? = itemLayoutView.findViewById(R.id.goldPriceButton)
            private val goldAmountImageView: ImageView? = itemLayoutView.findViewById(R.id.goldBarsImageView)
            private val popularLabelImageView: ImageView? = itemLayoutView.findViewById(R.id.popularLabelImageView)

            init {
                // The price button is made non-clickable so taps reach the row's own click
                // listener set next.
                this.goldPriceButton?.isClickable = false
                itemLayoutView.setOnClickListener(this)
            }

            fun updateView(inApp: GoldInApp) {
                // The bound pack is kept in the button's tag so onClick can recover it from a
                // recycled holder.
                this.goldPriceButton?.tag = inApp
                this.goldAmountTextView?.text = inApp.amount.formatNumber()
                this.goldPriceButton?.text = inApp.price
                // THE PACK WITH ID 2 IS MARKED AS POPULAR
                this.popularLabelImageView?.visibility =
                    if (inApp.id == 2L) View.VISIBLE else View.INVISIBLE
            }

            override fun onClick(view: View?) {
                // A purchase starts only when both the tagged pack and the gold image exist;
                // otherwise the tap is ignored.
                val inApp = this.goldPriceButton?.tag as? GoldInApp
                inApp?.let {
                    this.goldAmountImageView?.let {
                        this@StoreActivity.doButtonBuyGold(inApp, it)
                    }
                }
            }
        }
    }
}
