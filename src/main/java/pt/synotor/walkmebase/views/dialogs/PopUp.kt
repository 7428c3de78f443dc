package pt.synotor.walkmebase.views.dialogs

import android.app.Activity
import android.view.View

/**
 * The app's one message pop-up: a GenericDialog (layout popup_generic) with a title, a message and
 * up to two buttons. Showing a new one replaces the one on screen. While locked, hide() leaves it
 * up; hide(true) hides it anyway.
 */
object PopUp {

    private var dialog: GenericDialog? = null
    private var locked = false

    fun show(activity: Activity?): PopUp {
        dialog?.dismiss()
        dialog = null
        if (activity != null) {
            dialog = GenericDialog(activity).also { it.showDialog(activity) }
        }
        return this
    }

    fun hide() {
        hide(false)
    }

    fun hide(force: Boolean) {
        if (locked && !force) return
        dialog?.cancel()
        dialog = null
    }

    fun lockHide(lock: Boolean) {
        locked = lock
    }

    fun setTitle(title: String): PopUp {
        dialog?.setTitleText(title)
        return this
    }

    var message: String = ""
        @JvmName("assignMessage")
        set(value) {
            field = value
            dialog?.setMessage(value)
        }

    fun setMessage(text: String): PopUp {
        message = text
        return this
    }

    /**
     * index 1 is the first button; any other index the second.
     */
    fun setButtonTextAndListener(text: String, listener: ((View) -> Unit)?, index: Int): PopUp {
        dialog?.setTextAndListenerForButton(text, listener, index)
        return this
    }

    fun setButtonTextAndListener(text: String, listener: ((View) -> Unit)?): PopUp =
        setButtonTextAndListener(text, listener, 1)
}
