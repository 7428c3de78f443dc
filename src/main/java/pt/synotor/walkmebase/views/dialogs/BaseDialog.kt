/*
 * Provides a full-screen, non-cancelable dialog base that fades its root view in on start and out
 * on cancel, and keeps the window in sticky immersive mode. Construction prepares the window and
 * loads both animations. onCreate applies the immersive flags, builds the layout through the
 * subclass hooks, then listens for system UI changes. showDialog is the entry point for showing,
 * and cancel only starts the fade-out; the dialog is dismissed when a subclass calls realCancel
 * from onDialogOutAnimationFinished, as the dialogs here do. A main-looper handler merges delayed
 * re-applications of the immersive flags after focus or system bar changes.
 */
package pt.synotor.walkmebase.views.dialogs

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.view.animation.Animation
import android.view.animation.AnimationSet

import androidx.annotation.StyleRes

import pt.synotor.walkmebase.R
import pt.synotor.walkmebase.utils.AccessibilityEventChecker
import pt.synotor.walkmebase.utils.MediaUtils
import pt.synotor.walkmebase.utils.OptAnimationLoader
import pt.synotor.walkmebase.utils.Utils

abstract class BaseDialog( innerContext: Activity, @StyleRes themeResId: Int ): Dialog( innerContext, themeResId ), SuperDialog, View.OnClickListener {

    // ------------------------------------------------------------------------------------------------------------
    // Properties

    protected var rootView: View? = null
        private set
    private var modalInAnim: AnimationSet? = null
    private var modalOutAnim: AnimationSet? = null
    /**
     * Set by the first cancel and never reset, so only one fade-out can start per instance and
     * later cancel calls are ignored.
     */
    private var hasCalledEndAnimation = false
    /**
     * Cleared on the first build with accessibility active, so the AccessibilityEventChecker hook
     * is created at most once per instance.
     */
    private var firstAccessibilityRun = true
    private val hideHandler: HideHandler

    // ------------------------------------------------------------------------------------------------------------
    // Init

    init {
        // Window features must be requested before any content is set, and content is only set
        // later in onCreate through buildLayout.
        this.window?.requestFeature( Window.FEATURE_NO_TITLE )
        // The window starts non-focusable; showDialog clears this flag only after super.show() and
        // after copying the activity's system UI flags.
        this.window?.setFlags( WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE )
        initAnimations( innerContext )
        // Back presses and outside touches do not cancel, so closing goes through cancel() called
        // from code.
        setCancelable( false )
        setCanceledOnTouchOutside( false )
        this.hideHandler = HideHandler()
    }

    // ------------------------------------------------------------------------------------------------------------
    // Layout Related

    abstract override fun getLayoutId(): Int
    /**
     * A non-null view here is used instead of inflating getLayoutId() and also becomes rootView.
     */
    protected open fun layout(): View? = null
    protected open fun onBuildLayout() {}
    protected open fun viewToFocus(): View? = null
    protected open fun onAccessibilityReady() {}
    protected open fun onDialogInAnimationFinished() {}
    protected open fun onDialogOutAnimationFinished() {}

    // ------------------------------------------------------------------------------------------------------------
    // Show & hide

    override fun onStart() {
        super.onStart()
        // The fade-in replays on every start; with a null rootView no animation runs and the
        // in-animation callbacks never fire.
        rootView?.startAnimation( modalInAnim )
    }

    override fun onCreate( savedInstanceState: Bundle? ) {
        super.onCreate( savedInstanceState )
        makeWindowImmersive()
        buildLayout()
        attachImmersiveListener()
    }

    fun showDialog( activity: Activity ) {
        try {
            // On a finishing or destroyed activity nothing happens, and onIsOpen is not called
            // either.
            if ( !activity.isFinishing && !activity.isDestroyed ) {
                // Runs before super.show(), so it has already run if show throws; that exception
                // is printed and swallowed below.
                onIsOpen()
                Utils.closeKeyboard( activity )
                super.show()
                this.window?.decorView?.systemUiVisibility = activity.window.decorView.systemUiVisibility
                // Focusable again once shown, so the dialog can take input
                this.window?.clearFlags( WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE )
            }
        } catch ( exc: Exception ) {
            exc.printStackTrace()
        }
    }

    protected abstract fun onIsOpen()

    private fun initAnimations( context: Context ) {
        modalInAnim = OptAnimationLoader.loadAnimation( context, R.anim.dialog_modal_fade_in ) as AnimationSet
        modalInAnim?.setAnimationListener( object: Animation.AnimationListener {

            override fun onAnimationStart( animation: Animation ) {}
            override fun onAnimationRepeat( animation: Animation ) {}

            override fun onAnimationEnd( animation: Animation ) {
                // Posted to the view's queue, so the focus request and the subclass hook run after
                // this animation callback returns.
                rootView?.post {
                    try {
                        viewToFocus()?.run { AccessibilityEventChecker.focusOnView( this ) }
                        this@BaseDialog.onDialogInAnimationFinished()
                    } catch ( exc: Exception ) {
                        exc.printStackTrace()
                    }
                }
            }
        } )
        modalOutAnim = OptAnimationLoader.loadAnimation( context, R.anim.dialog_modal_fade_out ) as AnimationSet
        modalOutAnim?.setAnimationListener( object: Animation.AnimationListener {

            override fun onAnimationStart( animation: Animation ) {}
            override fun onAnimationRepeat( animation: Animation ) {}

            override fun onAnimationEnd( animation: Animation ) {
                // The fade-out only notifies the subclass; the dialog stays shown until realCancel
                // is called.
                rootView?.post {
                    try {
                        this@BaseDialog.onDialogOutAnimationFinished()
                    } catch ( exc: Exception ) {
                        exc.printStackTrace()
                    }
                }
            }
        } )
    }

    @SuppressLint( "SetTextI18n" )
    private fun buildLayout() {
        val lay = layout()
        if ( lay != null ) setContentView( lay ) else setContentView( getLayoutId() )
        this.window?.setLayout( ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT )
        // rootView is the custom view or, for an inflated layout, the window's content frame; both
        // fade animations run on it.
        rootView = lay ?: this.window?.decorView?.findViewById<View>( android.R.id.content )
        // The checker is created only when Utils.isVoiceOverActive() returns true, and its run()
        // forwards to onAccessibilityReady.
        if ( firstAccessibilityRun && Utils.isVoiceOverActive() ) {
            firstAccessibilityRun = false
            rootView?.let { view ->
                object : AccessibilityEventChecker( view ) {
                    override fun run() {
                        this@BaseDialog.onAccessibilityReady()
                    }
                }
            }
        }
        this.onBuildLayout()
    }

    override fun cancel() {
        if ( hasCalledEndAnimation ) return
        hasCalledEndAnimation = true
        // Only starts the fade-out; its end callback leads to onDialogOutAnimationFinished.
        rootView?.startAnimation( modalOutAnim )
    }

    protected open fun realCancel() {
        // Calls Dialog.cancel directly, bypassing the animated cancel override above.
        super.cancel()
    }

    // ------------------------------------------------------------------------------------------------------------
    // View Clicks

    override fun onClick( v: View ) {
        // A subclass that overrides onClick keeps this click sound only by calling super.
        MediaUtils.play( "click" )
    }

    // ------------------------------------------------------------------------------------------------------------
    // Immersive Mode

    @SuppressLint( "HandlerLeak" )
    inner class HideHandler : Handler(Looper.getMainLooper()) {

        override fun handleMessage( msg: Message) {
            this@BaseDialog.makeWindowImmersive()
        }
    }

    override fun onWindowFocusChanged( hasFocus: Boolean ) {
        super.onWindowFocusChanged( hasFocus )
        if ( hasFocus ) {
            makeWindowImmersive()
            // Applies the flags now and schedules one more application 300 ms later through the
            // handler.
            delayedHide( 300 )
        } else {
            // Losing focus drops any pending re-application, so the flags are not forced while
            // another window holds focus.
            hideHandler.removeMessages( 0 )
        }
    }

    private fun attachImmersiveListener() {
        this.window?.decorView?.setOnSystemUiVisibilityChangeListener { visibility ->
            if ( visibility and View.SYSTEM_UI_FLAG_FULLSCREEN == 0 ) {
                // A clear FULLSCREEN bit means the status bar is showing; the flags are restored
                // now and again 300 ms later.
                makeWindowImmersive()
                hideHandler.removeMessages( 0 )
                delayedHide( 300 )
            }

            // Uses the visibility value from the callback, not the flags just re-applied, so a
            // shown bar reports true even though it is being hidden.
            onStatusBarChanged( visibility and View.SYSTEM_UI_FLAG_FULLSCREEN == 0 )
        }
    }

    open fun onStatusBarChanged( statusBarVisible: Boolean ) {

    }

    private fun makeWindowImmersive() {
        // Assigns the whole flag set, replacing any flags copied from the activity in showDialog.
        this.window?.decorView?.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
                View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or
                View.SYSTEM_UI_FLAG_FULLSCREEN or
                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
    }

    private fun delayedHide( delayMillis: Long ) {
        // Removing the pending message first merges calls: with a 300 ms delay, calls at 0 ms and
        // 100 ms give one re-application at 400 ms.
        hideHandler.removeMessages( 0 )
        hideHandler.sendEmptyMessageDelayed( 0, delayMillis )
    }

}
