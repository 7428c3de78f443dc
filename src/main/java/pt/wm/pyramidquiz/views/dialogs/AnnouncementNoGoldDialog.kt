/*
 * Shows a modal announcement with a title, a subtitle, an optional message, a Lottie animation, an
 * image and two buttons, then reports which button was used. Both buttons route to onClick, which
 * records whether popupButton1 was pressed and calls cancel(). When the exit animation finishes,
 * onDialogOutAnimationFinished clears the open flag, hands the recorded choice to the callback and
 * calls realCancel. The open flag sits in the companion object, so every instance shares it;
 * onIsOpen sets it.
 */
package pt.wm.pyramidquiz.views.dialogs

import android.annotation.SuppressLint
import android.app.Activity
import android.view.View

import pt.synotor.walkmebase.isEmptyString
import pt.synotor.walkmebase.utils.AccessibilityEventChecker
import pt.synotor.walkmebase.views.dialogs.BaseDialog
import pt.wm.pyramidquiz.R
import pt.wm.pyramidquiz.databinding.PopupAnnouncementNoGoldBinding

class AnnouncementNoGoldDialog(
    private val activity: Activity,
    private val title: String,
    private val subTitle: String,
    private val message: String,
    private val button1String: String,
    private val button2String: String,
    private val lottie: String,
    private val imageResource: Int = 0,
    private val callback: (Boolean) -> Unit,
) : BaseDialog(activity, R.style.modalDialogStyleMatchParentSmallDim) {

    companion object {
        private var openState = false

        fun isOpen() = openState
    }

    private lateinit var binding: PopupAnnouncementNoGoldBinding
    /**
     * Stays false unless popupButton1 is clicked, so closing through the other button reports
     * false to the callback.
     */
    private var doAction = false
    /**
     * One-shot guard: the first click clears it, so later clicks such as a double tap are ignored
     * and cannot change doAction.
     */
    private var canClose = true

    override fun onIsOpen() {
        openState = true
    }

    override fun getLayoutId(): Int {
        return R.layout.popup_announcement_no_gold
    }

    override fun layout(): View {
        binding = PopupAnnouncementNoGoldBinding.inflate(layoutInflater)
        return binding.root
    }

    @SuppressLint("SetTextI18n")
    override fun onBuildLayout() {
        super.onBuildLayout()
        binding.crossPromotionTitleTextView.text = title

        binding.subTitleTextView.text = subTitle

        binding.welcomeTextView.text = message
        // The text is still assigned above; only the visibility of its parent view depends on the
        // message being empty.
        if (message.isEmptyString()) {
            // Hide the whole message container when there is no message
            (binding.welcomeTextView.parent as? View)?.visibility = View.GONE
        }

        binding.lottieAnimationView.apply {
            setAnimation(lottie)
            playAnimation()
        }

        // Both the bitmap and the drawable are cleared before the resource is set; with the
        // default imageResource of 0 the view is left empty.
        binding.frameImageView.apply {
            setImageBitmap(null)
            setImageDrawable(null)
            setImageResource(imageResource)
        }

        binding.popupButton1.apply {
            text = button1String
            setOnClickListener(this@AnnouncementNoGoldDialog)
        }

        binding.popupButton2.apply {
            text = button2String
            setOnClickListener(this@AnnouncementNoGoldDialog)
        }
    }

    override fun onDialogOutAnimationFinished() {
        super.onDialogOutAnimationFinished()
        try {
            // The flag is cleared before the callback runs, so isOpen() already returns false
            // inside it.
            openState = false
            callback.invoke(doAction)
            realCancel()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onAccessibilityReady() {
        super.onAccessibilityReady()
        AccessibilityEventChecker.focusOnView(binding.crossPromotionTitleTextView)
    }

    override fun onClick(view: View) {
        if (canClose) {
            canClose = false
            if (view.id == R.id.popupButton1) {
                doAction = true
            }
            cancel()
        }
    }
}
