/*
 * Sends one Order to the server through UserAPI on the IO dispatcher and passes its Boolean result
 * to the callback on the main thread, so the callback can update the UI.
 */
package pt.wm.pyramidquiz.tasks

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import pt.synotor.api.apis.UserAPI
import pt.wm.pyramidquiz.managers.db.models.Order

object SyncPurchasesTask {

    fun execute(order: Order, callback: (success: Boolean) -> Unit) {
        GlobalScope.launch(Dispatchers.IO) {
            val result = UserAPI.api().syncOrder(order)
            withContext(Dispatchers.Main) {
                callback(result)
            }
        }
    }
}
