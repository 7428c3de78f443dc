/*
 * Shows a pause popup where the player can toggle sound, music and vibration and choose to resume
 * or leave the game. The toggles are filled from PreferencesManager before their listeners are
 * attached, and any later change is written straight back to the preferences. The close and leave
 * buttons each record a PauseAction and start the dismiss. Only after the exit animation finishes
 * is that action reported to the delegate and the dialog really cancelled.
 */
package pt.wm.pyramidquiz.views.dialogs

import android.app.Activity
import android.view.View
import pt.synotor.walkmebase.localize
import pt.synotor.walkmebase.managers.PreferencesManager
import pt.synotor.walkmebase.views.dialogs.BaseDialog
import pt.wm.pyramidquiz.R
import pt.wm.pyramidquiz.databinding.PopupPauseBinding
import pt.wm.pyramidquiz.views.extended.StatefulImageButton

class PauseDialog(delegate: PauseDelegate): BaseDialog(delegate.activityContext, R.style.modalDialogStyleMatchParent), StatefulImageButton.OnButtonStateChanged {

    interface PauseDelegate {
        fun onPauseClosed(action: PauseAction)
        val activityContext: Activity
    }

    enum class PauseAction {
        RESUME,
        QUIT
    }

    private lateinit var binding: PopupPauseBinding

    private val _delegate: PauseDelegate = delegate
    /**
     * Starts as RESUME, so the delegate receives RESUME unless the leave button was pressed before
     * the dismiss.
     */
    private var _selectedAction: PauseAction = PauseAction.RESUME

    override fun getLayoutId(): Int =
        R.layout.popup_pause

    override fun layout(): View? {
        binding = PopupPauseBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun onBuildLayout() {
        super.onBuildLayout()

        rootView?.setOnClickListener(this)
        binding.popupTitleTextView.text = R.string.pause.localize()
        binding.closeButton.contentDescription = R.string.close.localize()
        binding.leaveTheGameButton.text = R.string.leaveTheGame.localize()

        // setDelegate is called after this block, so onButtonStateChanged is not yet attached
        // while these saved values are applied and cannot write them back.
        binding.soundsButton.setChecked(PreferencesManager.canPlaySound(), false)
        binding.musicButton.setChecked(PreferencesManager.canPlayMusic(), false)
        binding.vibrationButton.setChecked(PreferencesManager.canVibrate(), false)

        binding.closeButton.setOnClickListener(this)
        binding.leaveTheGameButton.setOnClickListener(this)
        binding.musicButton.setOnClickListener(this)
        binding.soundsButton.setOnClickListener(this)
        binding.vibrationButton.setOnClickListener(this)

        binding.musicButton.setDelegate(this)
        binding.soundsButton.setDelegate(this)
        binding.vibrationButton.setDelegate(this)
    }

    override fun onDialogOutAnimationFinished() {
        super.onDialogOutAnimationFinished()
        // Posting runs the delegate callback and realCancel on a later pass of the main loop,
        // after the out-animation handling has returned. A failure in the delegate is only
        // printed, so it does not stop the dialog from closing.
        rootView?.post {
            try {
                _delegate.onPauseClosed(_selectedAction)
                realCancel()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    override fun onClick(view: View) {
        when(view.id) {
            R.id.closeButton -> {
                _selectedAction = PauseAction.RESUME
                cancel()
            }
            R.id.leaveTheGameButton -> {
                _selectedAction = PauseAction.QUIT
                cancel()
            }
        }
    }

    override fun onButtonStateChanged(button: StatefulImageButton, isChecked: Boolean) {
        when(button.id) {
            R.id.musicButton -> {
                PreferencesManager.setCanPlayMusic(isChecked)
            }
            R.id.soundsButton -> {
                PreferencesManager.setCanPlaySound(isChecked)
            }
            R.id.vibrationButton -> {
                PreferencesManager.setCanVibrate(isChecked)
            }
        }
    }

    override fun onButtonTouchEnd() {

    }

    override fun onIsOpen() {
        // nothing to do
    }
}
