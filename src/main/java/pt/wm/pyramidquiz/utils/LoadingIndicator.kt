/*
 * Holds at most one app-wide loading dialog: show accepts either a dialog delegate or a plain
 * Activity, wraps an Activity in a do-nothing delegate, and opens the dialog on that activity.
 */
package pt.wm.pyramidquiz.utils

import android.app.Activity
import pt.synotor.walkmebase.views.dialogs.LoadingDialog

object LoadingIndicator {

    private var loadingDialog: LoadingDialog? = null

    /**
     * Show Loading Dialog
     */
    fun show(obj: Any?) {
        // Closes the previous dialog before its reference is replaced.
        hide()

        var delegate: LoadingDialog.LoadingDialogDelegate? = null
        var activityContext: Activity? = null

        when (obj) {
            is LoadingDialog.LoadingDialogDelegate -> {
                delegate = obj
                activityContext = obj.activityContext
            }
            is Activity -> {
                delegate = object : LoadingDialog.LoadingDialogDelegate {
                    override val activityContext: Activity = obj

                    override fun onLoadingClose(shouldRefresh: Boolean) {}
                }
                activityContext = obj
            }
        }

        // Any other argument, including null, shows nothing and clears the stored reference.
        loadingDialog = if (activityContext != null && delegate != null) {
            LoadingDialog(delegate, true).apply {
                showDialog(activityContext)
            }
        } else {
            null
        }
    }

    /**
     * Hide Loading Dialog
     */
    fun hide(loadingGif: Boolean = false) {
        // Any exception while hiding is swallowed.
        try {
            loadingDialog?.hide(loadingGif)
        } catch (e: Exception) {
        }
    }
}
