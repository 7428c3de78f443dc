/*
 * Starts a download on the IO dispatcher through BaseApp.downloadFile and passes its success flag
 * to the optional callback on that background thread.
 */
package pt.synotor.walkmebase.tasks

import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import pt.synotor.walkmebase.supers.BaseApp

object DownloadFileTask {
    val DOWNLOAD_LIST = mutableListOf<String>()

    fun execute(downloadUrl: String, file: File, callback: ((Boolean) -> Unit)?) {
        DOWNLOAD_LIST.add(downloadUrl)

        GlobalScope.launch(Dispatchers.IO) {
            val downloaded = BaseApp.downloadFile(downloadUrl, file, this)
            callback?.invoke(downloaded)
            // Each URL stays in the shared list until after the callback, and remove() drops only
            // one copy when a URL was queued twice.
            withContext(Dispatchers.Main) { DOWNLOAD_LIST.remove(downloadUrl) }
        }
    }

}
