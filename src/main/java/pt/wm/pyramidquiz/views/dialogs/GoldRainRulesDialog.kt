/*
 * Shows the gold rain intro popup: a localized title, two message lines and a start button.
 * Clicking the button cancels the dialog. When the out-animation finishes, isOpen is cleared, the
 * optional callback runs, and then realCancel is called.
 */
package pt.wm.pyramidquiz.views.dialogs

import android.annotation.SuppressLint
import android.view.View
import pt.synotor.walkmebase.localize
import pt.synotor.walkmebase.views.dialogs.BaseDialog
import pt.wm.pyramidquiz.R
import pt.wm.pyramidquiz.databinding.PopupGoldRainRulesBinding
import pt.wm.pyramidquiz.supers.SuperActivity

class GoldRainRulesDialog(
    private val activity: SuperActivity,
    private val callback: (() -> Unit)?
) : BaseDialog(
    activity, R.style.modalDialogStyleMatchParent80Dim
) {

    companion object {
        /**
         * Shared by every instance: set true in onIsOpen and set false after the out-animation.
         */
        private var isOpen = false
    }

    override fun onIsOpen() {
        isOpen = true
    }

    private lateinit var binding: PopupGoldRainRulesBinding

    override fun layout(): View {
        binding = PopupGoldRainRulesBinding.inflate(layoutInflater)
        return binding.root
    }

    @SuppressLint("SetTextI18n")
    override fun onBuildLayout() {
        super.onBuildLayout()

        binding.popupTitleTextView.text = localize(R.string.goldRain)
        binding.popupMessageTextView.text = localize(R.string.goldRainIntroPopupText)
        binding.popupMessage2TextView.text = localize(R.string.goldRainIntroPopupTextLastLine)
        binding.startButton.text = localize(R.string.letsGo)

        binding.startButton.setOnClickListener(this)
    }

    override fun onDialogOutAnimationFinished() {
        super.onDialogOutAnimationFinished()

        // The callback runs before realCancel; any exception is printed and swallowed.
        try {
            isOpen = false
            callback?.invoke()
            realCancel()
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    override fun cancel() {
        super.cancel()
    }

    /**
     * Only startButton has this listener, so any click here dismisses the dialog.
     */
    override fun onClick(view: View) {
        super.onClick(view)
        cancel()
    }

    override fun getLayoutId(): Int = R.layout.popup_gold_rain_rules

}
