/*
 * Offers the player a second chance, either by watching a video or by paying 100 gold, and shows
 * the user's current gold total. `onCreate` reports the viewing to `GameManager`. `onBuildLayout`
 * fills in the texts and wires the three buttons. `onClick` turns each press into a
 * `WatchVideoAction` and hands it to the delegate, which decides what follows. When the out
 * animation finishes, the delegate gets `onWatchVideoClosed` and the dialog is torn down with
 * `realCancel`. Callers can store and read a result flag through `success` and `isSuccess`.
 */
package pt.wm.pyramidquiz.views.dialogs

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.daimajia.androidanimations.library.YoYo

import pt.synotor.walkmebase.formatNumber
import pt.synotor.walkmebase.localize
import pt.synotor.walkmebase.views.dialogs.BaseDialog
import pt.wm.pyramidquiz.R
import pt.wm.pyramidquiz.databinding.PopUpWatchVideoBinding
import pt.wm.pyramidquiz.managers.GameManager
import pt.wm.pyramidquiz.supers.App
import pt.wm.pyramidquiz.views.animation.PopAnimator

/**
 * The delegate type is nullable, but `_delegate!!` means passing null throws while the dialog is
 * being constructed.
 */
class WatchVideoDialog(private val _delegate: WatchVideoDelegate?): BaseDialog(_delegate!!.activityContext, R.style.modalDialogStyleMatchParent) {

    enum class WatchVideoAction{
        WATCH_VIDEO,
        BUY,
        NEED_GOLD,
        CLOSE,
    }

    interface WatchVideoDelegate {
        val activityContext: Activity
        fun onWatchVideoAction(action: WatchVideoAction)
        fun onWatchVideoClosed()
    }

    private lateinit var binding: PopUpWatchVideoBinding
    /**
     * Holds the action of the last button pressed; the delayed `onEnd` callback reads it after the
     * purchase animation.
     */
    private var _selectedAction = WatchVideoAction.CLOSE
    /**
     * The dialog never reads this flag itself; it is only set by `success` and returned by
     * `isSuccess`.
     */
    private var isSuccess = false
    override fun layout(): View {
        binding = PopUpWatchVideoBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs each time the dialog is created, before the user presses anything.
        GameManager.didWatchVideo()
    }

    override fun onBuildLayout() {
        super.onBuildLayout()
        rootView?.setOnClickListener(this)

        binding.popupTitleTextView.text = localize(R.string.wait)
        binding.popupMessageTextView.text = localize(R.string.stillHaveAChance)
        binding.closeButton.contentDescription = localize(R.string.close)
        binding.watchVideoButton.text = localize(R.string.watchAVideo)
        binding.getExtraChanceLabel.text = localize(R.string.useGold)
        // The fixed price of 100 matches the threshold and the deduction in `onClick`.
        binding.getExtraChancePriceLabel.text = formatNumber(100L)

        updateDetails()

        binding.closeButton.setOnClickListener(this)
        binding.watchVideoButton.setOnClickListener(this)
        binding.useGoldButton.setOnClickListener(this)
    }

    override fun onDialogOutAnimationFinished() {
        super.onDialogOutAnimationFinished()

        // Posting defers the callback to a later pass of the main loop. If `rootView` is null,
        // neither the delegate nor `realCancel` runs. Exceptions are printed so they don't
        // propagate out of the runnable.
        rootView?.post(Runnable {
            try {
                _delegate?.onWatchVideoClosed()
                realCancel()
            }catch (e: Exception){
                e.printStackTrace()
            }
        })
    }

    fun goldImageView():ImageView{
        return binding.userTotalGoldVideoImageView
    }

    fun goldTextView():TextView{
        return binding.userTotalGoldVideoTextView
    }
    /**
     * Re-reads `App.user.goldBars` each time, so it can be called again after gold changes outside
     * this dialog.
     */
    fun updateDetails() {
        binding.userTotalGoldVideoTextView.text =  formatNumber(App.user.goldBars)
    }

    override fun onIsOpen() {}
    override fun onClick(v: View) {
        when(v.id) {
            R.id.closeButton -> {
                _selectedAction = WatchVideoAction.CLOSE
                // `CLOSE` is never sent through `onWatchVideoAction`; the delegate learns of a
                // close only via `onWatchVideoClosed`.
                cancel()
            }
            R.id.watchVideoButton -> {
                _selectedAction = WatchVideoAction.WATCH_VIDEO
                // Watching a video leaves the dialog open; the delegate handles what happens next.
                _delegate?.onWatchVideoAction(_selectedAction)
            }
            R.id.useGoldButton -> {

                // Exactly 100 gold is enough: 100 gives `BUY`, while 99 gives `NEED_GOLD`.
                _selectedAction = if (App.user.goldBars >= 100 ) { WatchVideoAction.BUY } else { WatchVideoAction.NEED_GOLD }
                if (_selectedAction == WatchVideoAction.BUY) {
                    // Disabled so repeated taps can't deduct gold again while the animation runs;
                    // it is re-enabled in `onEnd`.
                    binding.useGoldButton.isEnabled = false
                    // The deduction happens before the animation starts, so the label update in
                    // `onStart` already shows the new total, for example 250 becoming 150.
                    App.user.addGold(-100, "SKIP VIDEO")
                    YoYo.with(PopAnimator(500, 1.5f))
                        .duration(500)
                        .onStart{
                            // Refreshes the label 100 ms into the 500 ms pop.
                            binding.userTotalGoldVideoTextView.postDelayed({
                                binding.userTotalGoldVideoTextView.text =
                                    formatNumber(App.user.goldBars)
                            }, 100)
                        }
                        .onEnd{
                            // The delegate hears `BUY` 200 ms after the animation ends, roughly
                            // 700 ms after the tap.
                            binding.userTotalGoldVideoTextView.postDelayed({
                                _delegate?.onWatchVideoAction(_selectedAction)
                                binding.useGoldButton.isEnabled = true
                            }, 200)
                        }

                        .playOn(binding.userTotalGoldVideoTextView)
                }else{
                    // `NEED_GOLD` is passed on with no deduction and no animation.
                    _delegate?.onWatchVideoAction(_selectedAction)
                }
            }
        }
    }

    fun success(isSuccess:Boolean){
        this.isSuccess = isSuccess
    }
    fun isSuccess() = this.isSuccess

    override fun getLayoutId(): Int {
        return R.layout.pop_up_watch_video
    }
}
