/*
 * Shows a loading spinner that either fades out at once or first plays a Lottie success tick, then
 * reports the close to a delegate. The delegate provides the activity for the base dialog and
 * receives onLoadingClose, told whether the close came from cancel(). hide(false) starts the
 * fade-out directly, while hide(true) swaps the spinner for the tick and the tick's end starts it.
 * After the fade-out the delegate is notified before the dialog is dismissed.
 */
package pt.synotor.walkmebase.views.dialogs

import android.animation.Animator
import android.app.Activity
import android.view.View

import com.airbnb.lottie.LottieAnimationView

import pt.synotor.walkmebase.R

class LoadingDialog( private val delegate: LoadingDialogDelegate, private val canCancel: Boolean = false )
                    : BaseDialog( delegate.activityContext, R.style.modalDialogStyleMatchParent )
                    , Animator.AnimatorListener {

    // ------------------------------------------------------------------------------------------------------------
    // Properties

    private var hasCalledCancel = false
    /**
     * Set only by cancel(), and passed to the delegate once the fade-out ends.
     */
    private var userCancel = false

    // ------------------------------------------------------------------------------------------------------------
    // Loading Delegate

    override fun getLayoutId(): Int = R.layout.simple_progressdialog_with_tick

    override fun onIsOpen() {}

    override fun onDialogOutAnimationFinished() {
        super.onDialogOutAnimationFinished()
        rootView?.post {
            try {
                // The delegate hears of the close before realCancel dismisses the window.
                delegate.onLoadingClose( userCancel )
                super.realCancel()
            } catch ( exc: Exception ) {
                exc.printStackTrace()
            }
        }
    }

    // ------------------------------------------------------------------------------------------------------------
    // Interface

    fun hide( success: Boolean ) {
        if ( success.not() ) {
            innerCancel()
        } else {
            // INVISIBLE keeps the spinner's space in the layout while it is hidden.
            findViewById<View>( R.id.loadingProgressBar ).visibility = View.INVISIBLE
            findViewById<LottieAnimationView>( R.id.loadingSuccessTickView ).also {
                // This dialog listens for the tick's end, and onAnimationEnd then starts the
                // fade-out.
                it.addAnimatorListener( this )
                it.playAnimation()
            }
        }
    }

    /**
     * The tick ending closes without marking a user cancel, so a successful hide reports userCancel as false.
     */
    override fun onAnimationEnd( animation: Animator ) {
        if ( hasCalledCancel ) return
        hasCalledCancel = true
        innerCancel()
    }

    override fun cancel() {
        // Only the first call counts. Later calls, and the tick's end after one, do nothing.
        if ( hasCalledCancel ) return
        hasCalledCancel = true
        userCancel = true
        innerCancel()
    }

    private fun innerCancel() {
        // Goes to BaseDialog.cancel, whose own guard lets only one fade-out start.
        super.cancel()
    }

    interface LoadingDialogDelegate {
        val activityContext: Activity
        fun onLoadingClose( userCancel: Boolean )
    }

    // ------------------------------------------------------------------------------------------------------------
    // Unused Animator Listener Methods


    override fun onAnimationRepeat( animation: Animator ) {}
    override fun onAnimationCancel( animation: Animator ) {}
    override fun onAnimationStart( animation: Animator ) {}
}
