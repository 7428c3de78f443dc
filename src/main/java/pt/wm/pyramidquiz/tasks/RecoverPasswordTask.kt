/*
 * Sends a password recovery request for the email on an IO coroutine, then passes the returned
 * code's value to the callback on the main thread.
 */
package pt.wm.pyramidquiz.tasks

import android.app.Activity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import pt.synotor.api.apis.UserAPI

object RecoverPasswordTask {
    fun execute(activity: Activity, email: String, callback: (Int) -> Unit) {
        GlobalScope.launch(Dispatchers.IO) {
            val code = UserAPI.api().recoverPassword(email)
            withContext(Dispatchers.Main) { callback.invoke(code.value()) }
        }
    }
}
