/*
 * Calls the account-deletion API on the IO dispatcher and passes the response's value() to the
 * callback on the main thread.
 */
package pt.wm.pyramidquiz.tasks

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import pt.synotor.api.apis.UserAPI

object DeleteAccountTask {
    fun execute(callback: ((status: Int) -> Unit)) {
        GlobalScope.launch(Dispatchers.IO) {
            val response = UserAPI.api().deleteAccount()
            withContext(Dispatchers.Main) {
                callback(response.value())
            }
        }
    }
}
