/*
 * Shows a popup for reaching the weekly podium, with the medal for the place, the user's gold
 * total and the reward: 300 for first place, 150 for second and 75 for any other value. After the
 * entrance animation, confetti plays and the window position of the reward container is worked
 * out. If the delegate is a SuperActivity, it then flies the gold from there into the user's
 * total. Clicks close the dialog only after that gold animation reports that it is done, and a
 * companion flag records whether an instance is showing.
 */
package pt.wm.pyramidquiz.views.dialogs

import android.annotation.SuppressLint
import android.app.Activity
import android.graphics.PointF
import android.view.View
import android.view.ViewGroup
import com.daimajia.androidanimations.library.YoYo
import pt.synotor.walkmebase.formatNumber
import pt.synotor.walkmebase.localize
import pt.synotor.walkmebase.utils.MediaUtils
import pt.synotor.walkmebase.views.dialogs.BaseDialog
import pt.wm.pyramidquiz.R
import pt.wm.pyramidquiz.databinding.PopupReachedPodiumBinding
import pt.wm.pyramidquiz.supers.App
import pt.wm.pyramidquiz.supers.SuperActivity

class PodiumAwardDialog(delegate: PodiumAwardDelegate, private val podiumPlace: Long) : BaseDialog(delegate.activityContext, R.style.modalDialogStyleMatchParentNoDim) {

    companion object {
        /**
         * Shared by all instances: it is set when any instance opens and cleared after that
         * instance's exit animation finishes.
         */
        private var isShowing: Boolean = false
    }

    interface PodiumAwardDelegate {
        val activityContext: Activity
    }


    private val _delegate: PodiumAwardDelegate = delegate
    private lateinit var binding: PopupReachedPodiumBinding
    private var breathAnimator: YoYo.YoYoString? = null
    private val goldAmount: Long = if(podiumPlace == 1L) 300L else if(podiumPlace == 2L) 150L else 75L
    /**
     * Stays false until the gold animation's onFinish runs. Clicks before then are ignored, and so
     * is every click when the delegate is not a SuperActivity.
     */
    private var canClose = false

    override fun getLayoutId(): Int =
        R.layout.popup_reached_podium

    override fun onIsOpen() {
        PodiumAwardDialog.isShowing = true
    }

    override fun layout(): View? {
        binding = PopupReachedPodiumBinding.inflate(layoutInflater)
        return binding.root
    }

    @SuppressLint("SetTextI18n")
    override fun onBuildLayout() {
        super.onBuildLayout()
        binding.userMedalWonPodium.setImageResource(if(podiumPlace == 1L) R.drawable.img_podium_medal_large_first else if(podiumPlace == 2L) R.drawable.img_podium_medal_large_second else R.drawable.img_podium_medal_large_third)
        App.user.setImageToView(context, binding.userImageWonPodium)
        binding.userTotalGoldTextView.text = App.user.goldBars.formatNumber()
        binding.popupTitleTextView.text = "congratulations".localize()
        binding.popupMessageTextView.text = "reachWeeklyPodium".localize()
        binding.userTotalGoldWonTextView.text = if(podiumPlace == 1L) 300L.formatNumber() else if(podiumPlace == 2L) 150L.formatNumber() else 75L.formatNumber()
        binding.greatButton.text = R.string.great.localize()
        binding.greatButton.setOnClickListener(this)
        binding.closeButton.setOnClickListener(this)
    }

    override fun onStart() {
        super.onStart()
        MediaUtils.play("popUpPodium")
    }

    override fun onDialogInAnimationFinished() {
        super.onDialogInAnimationFinished()
        // Posted so the confetti and the gold animation start on a later main-loop pass, after the
        // entrance-animation handling returns.
        rootView?.post {
            doAnimation()
            binding.confetiImageView.playAnimation()
        }
    }

    override fun onDialogOutAnimationFinished() {
        super.onDialogOutAnimationFinished()
        rootView?.post {
            try {
                PodiumAwardDialog.isShowing = false
                breathAnimator?.stop()
                realCancel()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    override fun onClick(view: View) {
        if(canClose) cancel()
    }

    private fun doAnimation() {
        // Starts from the container's offset inside its direct parent, and the loop adds each
        // ancestor up to but not including the decor view. For example, a container at (20,40)
        // inside a parent at (0,300) that sits directly under the decor gives (20,340).
        val startTop = PointF(binding.userTotalGoldWonContainer.x, binding.userTotalGoldWonContainer.y)
        val decorView = window!!.decorView as ViewGroup
        // Sum the offsets of every ancestor up to the decor view to get the container's window position
        var ancestor = binding.userTotalGoldWonContainer.parent as ViewGroup
        while (ancestor != decorView) {
            startTop.x += ancestor.x
            startTop.y += ancestor.y
            ancestor = ancestor.parent as ViewGroup
        }

        // Smart cast: the gold animation runs only when the delegate is also a SuperActivity. It
        // uses the container's window position and size as its start.
        if(_delegate is SuperActivity) {
            _delegate.doGoldAnimationFromPoint(
                window = window!!,
                target = binding.userTotalGoldImageView,
                fromPointX = startTop.x,
                fromPointY = startTop.y,
                fromWidth = binding.userTotalGoldWonContainer.width.toFloat(),
                fromHeight = binding.userTotalGoldWonContainer.height.toFloat(),
                targetTextView = binding.userTotalGoldTextView,
                goldAmount = goldAmount,
                onFinish = { canClose = true },
                onUpdate = { MediaUtils.play("winGold") },
                useTextViewPosition = true,
                aboveUserGold = false,
                showFloatingValue = goldAmount,
                shouldAnimateFloatingAmount = false,
                analyticsString = "PODIUM"
            )
        }
    }
}
