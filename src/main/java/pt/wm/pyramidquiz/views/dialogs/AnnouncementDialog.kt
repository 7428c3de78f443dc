/*
 * Shows a modal popup that announces a gold reward, with a title, a message, a Lottie animation,
 * the amount won and the user's balance, and then flies the won gold into the balance. The base
 * dialog drives the order of steps: layout inflates the binding, onBuildLayout fills it,
 * onDialogInAnimationFinished posts the gold animation, and the OK button can close the dialog
 * only after the animation's first callback enables it. When the out-animation ends, the shared
 * open flag is cleared and the caller's callback runs.
 */
package pt.wm.pyramidquiz.views.dialogs

import android.annotation.SuppressLint
import android.app.Activity
import android.view.View

import pt.synotor.walkmebase.utils.AccessibilityEventChecker
import pt.synotor.walkmebase.formatNumber
import pt.synotor.walkmebase.localize
import pt.synotor.walkmebase.utils.MediaUtils
import pt.synotor.walkmebase.views.dialogs.BaseDialog
import pt.wm.pyramidquiz.R
import pt.wm.pyramidquiz.databinding.PopupAnnouncementBinding
import pt.wm.pyramidquiz.supers.App
import pt.wm.pyramidquiz.supers.SuperActivity

class AnnouncementDialog(
        private val activity: Activity,
        private val title: String,
        private val message: String,
        private val lottie: String,
        private val goldWon: Long,
        private val analyticsMessage: String,
        private val addGoldToDB: Boolean = true,
        private val swapTextToTop: Boolean = false,
        private val callback: () -> Unit
) : BaseDialog(activity, R.style.modalDialogStyleMatchParentSmallDim) {

    /**
     * Assigned in layout(), which must run before onBuildLayout and before any other member that
     * reads it.
     */
    private lateinit var binding: PopupAnnouncementBinding
    /**
     * Only the first callback passed to doGoldAnimationFromPoint sets this, so OK clicks do nothing until
     * then.
     */
    private var canClose = false
    /**
     * Guards doAnimation so that repeated in-animation callbacks start the gold flight only once.
     */
    private var didAnimation = false

    override fun layout(): View {
        binding = PopupAnnouncementBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun getLayoutId(): Int = R.layout.popup_announcement

    override fun onIsOpen() {
        isOpen = true
    }

    @SuppressLint("SetTextI18n")
    override fun onBuildLayout() {
        super.onBuildLayout()

        binding.crossPromotionTitleTextView.text = title
        val user = App.user
        // When addGoldToDB is false, goldWon is taken as already counted in goldBars, so the shown
        // balance leaves it out. For example, goldBars 500 and goldWon 100 show 400, the figure
        // before the reward.
        binding.userTotalGoldTextView.text = (if (addGoldToDB) user.goldBars else (user.goldBars - goldWon)).formatNumber()
        binding.goldWonLabelTextView.text = "+${goldWon.formatNumber()}"
        binding.welcomeTextView.text = message

        binding.lottieAnimationView.apply {
            setAnimation(lottie)
            playAnimation()
        }

        binding.popupButton1.apply {
            text = R.string.ok.localize()
            setOnClickListener(this@AnnouncementDialog)
        }

        // bringToFront moves each view to the top of its parent's drawing order, so the animation,
        // the gold image and the button draw over the text.
        if (swapTextToTop) {
            (binding.lottieAnimationView.parent as? View)?.bringToFront()
            (binding.goldWonImageView.parent as? View)?.bringToFront()
            binding.popupButton1.bringToFront()
        }
    }

    override fun onDialogInAnimationFinished() {
        super.onDialogInAnimationFinished()

        // Posted so that the screen position and size read in doAnimation come from a laid-out
        // view rather than zeros.
        rootView?.post { doAnimation() }
    }

    override fun onDialogOutAnimationFinished() {
        super.onDialogOutAnimationFinished()

        try {
            // The shared flag is cleared before the callback, so code run by the callback sees the
            // dialog as closed. An exception from the callback or from realCancel is printed and
            // swallowed.
            isOpen = false
            callback()
            realCancel()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onAccessibilityReady() {
        super.onAccessibilityReady()

        AccessibilityEventChecker.focusOnView(binding.crossPromotionTitleTextView)
    }

    override fun onClick(v: View) {
        if (canClose) cancel()
    }

    private fun doAnimation() {
        if (didAnimation) return
        didAnimation = true

        val locationOnScreen = IntArray(2)
        val goldWonImageView = binding.goldWonImageView
        val userTotalGoldImageView = binding.userTotalGoldImageView
        val userTotalGoldTextView = binding.userTotalGoldTextView

        goldWonImageView.getLocationOnScreen(locationOnScreen)

        if (activity is SuperActivity) {
            // The gold starts from goldWonImageView's screen position and size.
            // autoDeductFromTarget is the inverse of addGoldToDB, which matches the reduced
            // balance shown in onBuildLayout.
            activity.doGoldAnimationFromPoint(
                    window!!,
                    userTotalGoldImageView,
                    locationOnScreen[0].toFloat(),
                    (locationOnScreen[1]).toFloat(),
                    goldWonImageView.width.toFloat(),
                    goldWonImageView.height.toFloat(),
                    userTotalGoldTextView,
                    goldWon,
                    { canClose = true },
                    { MediaUtils.play("winGold") },
                    shouldAddToDB = addGoldToDB,
                    analyticsString = analyticsMessage,
                    autoDeductFromTarget = !addGoldToDB
            )
        }
    }

    companion object {
        /**
         * Shared by every instance, so isOpen() reports whether an announcement is showing, from
         * onIsOpen until its out-animation ends.
         */
        private var isOpen = false
        fun isOpen() = isOpen
    }
}
