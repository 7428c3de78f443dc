/*
 * Builds a one- or two-button popup with a title, a message and a close button on top of the
 * animated base dialog. Callers chain the setters, which store texts and listeners in fields and
 * also write them into the views when the layout already exists. Before the layout is built the
 * view getters find nothing, so onBuildLayout applies the stored values. Opening and closing play
 * popup sounds, and once the fade-out ends the dialog dismisses itself through realCancel.
 */
package pt.synotor.walkmebase.views.dialogs

import android.app.Activity
import android.view.View
import android.widget.TextView

import androidx.annotation.StringRes

import pt.synotor.walkmebase.R
import pt.synotor.walkmebase.supers.BaseApp
import pt.synotor.walkmebase.utils.AccessibilityEventChecker
import pt.synotor.walkmebase.utils.MediaUtils
import pt.synotor.walkmebase.utils.Utils

class GenericDialog( activity: Activity ):
                BaseDialog( activity, R.style.modalDialogStyleMatchParentNoDim ) {

    // ------------------------------------------------------------------------------------------------------------
    // Properties

    @StringRes
    private var _title: Int = R.string.missingString
    private var _titleStr: String? = null
    @StringRes
    private var _button: Int = R.string.missingString
    private var _buttonStr: String? = null
    private var _button2: Int = R.string.missingString
    private var _buttonStr2: String? = null
    @StringRes
    private var _message: Int = R.string.missingString
    private var _messageStr: String? = null
    private var _numOfButtons: Int = 1
    private var _closeHidden: Boolean = false
    private var _hasTitle = false
    private var _buttonListener: ((View) -> Unit)? = null
    private var _buttonListener2: ((View) -> Unit)? = null
    private var _closeListener: ((View) -> Unit)? = null

    // ------------------------------------------------------------------------------------------------------------
    // Layout Related

    override fun getLayoutId(): Int = R.layout.popup_generic

    /**
     * Each getter looks its view up again on every access instead of caching it.
     */
    private val popupButton1: TextView? get() = findViewById<TextView?>( R.id.popupButton1 )
    private val popupButton2: TextView? get() = findViewById<TextView?>( R.id.popupButton2 )
    private val closeButton: View? get() = findViewById<View?>( R.id.closeButton )
    private val popupMessageTextView: TextView? get() = findViewById<TextView?>( R.id.popupMessageTextView )
    private val popupTitleTextView: TextView? get() = findViewById<TextView?>( R.id.popupTitleTextView )

    // ------------------------------------------------------------------------------------------------------------
    // Show & Hide

    override fun onStart() {
        super.onStart()
        MediaUtils.playPopUpOpen()
    }

    override fun onIsOpen() {}



    /**
     * index == 1 targets the first button. Any other value targets the second and makes this a
     * two-button dialog.
     */
    fun setTextAndListenerForButton( text: String, listener: ((View) -> Unit)?, index: Int ): GenericDialog {
        // Wraps the listener so every press also plays the click sound
        val listenerWithClick: (View) -> Unit = {
            MediaUtils.play( "click" )
            listener?.invoke( it )
        }
        // The view updates run only once the layout exists; the field updates further down run
        // either way.
        if ( popupButton1 != null && index == 1 ) {
            popupButton1?.text =text
            popupButton1?.setOnClickListener { listenerWithClick( it ) }
            popupButton1?.visibility = View.VISIBLE
            // The close button copies the first button's listener only when no close listener has
            // been set yet.
            if ( _closeListener == null ) {
                _closeListener = listenerWithClick
                closeButton?.setOnClickListener( listener?.let { l -> View.OnClickListener { v -> l( v ) } } )
            }
        } else if ( popupButton2 != null ) {
            popupButton2?.text = text
            popupButton2?.setOnClickListener { listenerWithClick( it ) }
            popupButton2?.visibility = View.VISIBLE

            // _closeListener equals _buttonListener when it came from the first button, since both
            // hold the same wrapped lambda, so the second button also takes over the close button
            // in that case.
            if ( _closeListener == null || _closeListener == _buttonListener ) {
                _closeListener = listenerWithClick
                closeButton?.setOnClickListener( listener?.let { l -> View.OnClickListener { v -> l( v ) } } )
            }
        }
        // Storing the values lets onBuildLayout apply texts and listeners that were set before the
        // layout was built.
        if ( index == 1 ) {
            _buttonStr = text
            _buttonListener = listenerWithClick
        } else {
            _buttonStr2 = text
            _buttonListener2 = listenerWithClick
            _numOfButtons = 2
        }
        return this
    }


    fun setMessage( string: String ): GenericDialog {
        _messageStr = string
        // Applied at once when the view exists, and the view is then given accessibility focus.
        popupMessageTextView?.text = _messageStr ?: ""
        popupMessageTextView?.let{
            AccessibilityEventChecker.focusOnView(it)
        }
        return this
    }

    fun setTitleText( string: String ): GenericDialog {
        _titleStr = string
        // An empty string hides the title view, both here and in onBuildLayout.
        _hasTitle = !Utils.isEmpty( string )
        popupTitleTextView?.text = _titleStr!!
        popupTitleTextView?.visibility = if ( _hasTitle ) View.VISIBLE else View.GONE
        return this
    }

    override fun onDialogOutAnimationFinished() {
        super.onDialogOutAnimationFinished()
        MediaUtils.playPopUpClose()
        // Dismissal is posted to the content view's queue instead of running inside this callback.
        this.window?.findViewById<View>( android.R.id.content )?.post {
            try {
                super.realCancel()
            } catch ( exc: Exception ) {
                exc.printStackTrace()
            }
        }
    }

    override fun onAccessibilityReady() {
        super.onAccessibilityReady()
        // Posted, so the focus request runs on a later pass of the view's message queue.
        popupMessageTextView?.post {
            popupMessageTextView?.let {
                AccessibilityEventChecker.focusOnView( it )
            }
        }
    }

    override fun onBuildLayout() {
        super.onBuildLayout()
        // Explicit strings take priority over resource ids, and the ids default to
        // R.string.missingString.
        popupTitleTextView?.text = _titleStr ?: BaseApp.getLocalizedString( this._title )
        popupMessageTextView?.text = _messageStr ?: BaseApp.getLocalizedString( this._message )
        popupButton1?.text = _buttonStr ?: BaseApp.getLocalizedString( this._button )
        // The second button stays hidden unless a setTextAndListenerForButton call with index other
        // than 1 raised the count to two.
        if ( _numOfButtons <= 1 && (_buttonStr2 == null || _button2 == R.string.missingString) ) {
            popupButton2?.let {
                it.visibility = View.GONE
            }
        } else {
            popupButton2?.let {
                it.text = _buttonStr2 ?: BaseApp.getLocalizedString( _button2 )
                it.setOnClickListener( _buttonListener2?.let { listener -> View.OnClickListener { v -> listener.invoke(v) } } )
                it.visibility = View.VISIBLE
            }
        }
        popupButton1?.setOnClickListener( _buttonListener?.let { listener -> View.OnClickListener { v -> listener.invoke(v) } } )
        // Close button priority is the explicit close listener, then the second button's, then the
        // first's; setting both buttons before the layout exists gives the close button the second
        // button's listener.
        closeButton?.setOnClickListener( ( _closeListener ?: _buttonListener2 ?: _buttonListener )?.let { listener -> View.OnClickListener { v -> listener.invoke(v) } } )
        if ( _closeHidden ) {
            closeButton?.visibility = View.INVISIBLE
        }
        // The title stays hidden unless setTitleText was called with a non-empty string.
        popupTitleTextView?.visibility = if ( !_hasTitle ) View.GONE else View.VISIBLE
        popupMessageTextView?.let {
            AccessibilityEventChecker.focusOnView( it )
        }
    }
}
