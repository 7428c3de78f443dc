/*
 * Shows a celebration modal when a category or a set of questions is unlocked, with an animation,
 * a label and a sound when the dialog starts. Any click closes it. A companion flag shared by all
 * instances is raised when the dialog reports it is open. It is cleared after the out animation,
 * just before realCancel.
 */
package pt.wm.pyramidquiz.views.dialogs

import android.annotation.SuppressLint
import android.app.Activity
import android.view.View
import com.daimajia.androidanimations.library.YoYo
import pt.synotor.walkmebase.localize
import pt.synotor.walkmebase.utils.MediaUtils
import pt.synotor.walkmebase.views.dialogs.BaseDialog
import pt.wm.pyramidquiz.R
import pt.wm.pyramidquiz.databinding.PopupItemUnlockedBinding
import pt.wm.pyramidquiz.managers.GameManager

/**
 * When isQuestions is true, the fixed questions animation is used and themeId plays no part. With
 * the default false, the animation comes from GameManager.animationForTheme(themeId).
 */
class UnlockedDialog(delegate: UnlockedDelegate?, private val themeId: Int,
                     private val isQuestions: Boolean = false):
    BaseDialog(delegate!!.activityContext, R.style.modalDialogStyleMatchParentNoDim) {
    interface UnlockedDelegate {
        val activityContext: Activity
    }

    private val _delegate: UnlockedDelegate? = delegate
    private lateinit var binding: PopupItemUnlockedBinding

    /**
     * The flag is lowered again in onDialogOutAnimationFinished.
     */
    override fun onIsOpen() {
        UnlockedDialog.isShowing = true
    }

    override fun layout(): View? {
        binding = PopupItemUnlockedBinding.inflate(layoutInflater)
        return binding.root
    }

    private var breathAnimator: YoYo.YoYoString? = null
    @SuppressLint("SetTextI18n")
    override fun onBuildLayout() {
        super.onBuildLayout()
        rootView?.setOnClickListener(this)
        binding.unlockedItemTypeTextView.text = if (isQuestions) localize(R.string.newQuestions) else localize(R.string.newCategory)
        binding.unlockedLabelTextView.text = localize(R.string.unlocked)
        binding.unlockedItemImageView.setAnimation(if (isQuestions) "unlock_questions_anim.json" else GameManager.animationForTheme(themeId))
        binding.unlockedItemImageView.playAnimation()
        binding.unlockedItemButton.text = localize(R.string.great)
        binding.unlockedItemButton.setOnClickListener(this)
        // This listener runs on every layout pass. It skips any pass where the image still has
        // zero width or height, then copies linearLayout's y onto backgroundAnimation.
        binding.unlockedItemImageView.viewTreeObserver.addOnGlobalLayoutListener {
            if (binding.unlockedItemImageView.width > 0 && binding.unlockedItemImageView.height > 0) {
                binding.backgroundAnimation.y = binding.linearLayout.y
            }
        }

    }

    override fun onStart() {
        super.onStart()
        MediaUtils.play("unlockItem")
    }

    override fun onDialogOutAnimationFinished() {
        super.onDialogOutAnimationFinished()
        // Posted so the cleanup runs after the animation callback returns. The flag is cleared and
        // any breath animator stopped before realCancel; exceptions are printed.
        rootView?.post {
            try {
                UnlockedDialog.isShowing = false
                breathAnimator?.stop()
                realCancel()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Every registered view, both the root and the button, closes the dialog.
     */
    override fun onClick(view: View) {
        cancel()
    }

    override fun getLayoutId(): Int {
        return R.layout.popup_item_unlocked
    }

    companion object {
        private var isShowing = false
    }
}
