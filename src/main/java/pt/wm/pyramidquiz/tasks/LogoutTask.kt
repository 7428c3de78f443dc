/*
 * Logs the user out off the main thread. Under the loading indicator it may first sync user stats,
 * then clears the login state and the did-login-ever flag on the IO dispatcher. Afterwards it
 * hides the indicator and runs the callback on the main thread.
 */
package pt.wm.pyramidquiz.tasks

import android.app.Activity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import pt.synotor.walkmebase.managers.PreferencesManager
import pt.synotor.walkmebase.utils.TestConnection
import pt.wm.pyramidquiz.utils.LoadingIndicator

object LogoutTask {

    fun execute(activity: Activity?, shouldSync: Boolean = true, callback: (() -> Unit)? = null) {
        LoadingIndicator.show(activity)
        GlobalScope.launch {
            withContext(Dispatchers.IO) {
                // Stats are synced only when asked and when the connection test passes, so an
                // offline logout still clears the local state.
                if (shouldSync && TestConnection.test()) {
                    SyncUserTask.syncUserStats()
                }

                PreferencesManager.apply {
                    logout()
                    saveValueBooleanNoEnc("user_prefs_did_login_ever", false)
                }
            }

            withContext(Dispatchers.Main) {
                LoadingIndicator.hide()
                callback?.invoke()
            }
        }
    }

}
