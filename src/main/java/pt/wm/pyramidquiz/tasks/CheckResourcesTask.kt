/*
 * Downloads the image or sound of each question that has files on an IO coroutine, and stores in a
 * preference whether a whole pass finished. execute starts a pass after cancelling any earlier
 * one, cancel stops the current pass, and checkForPendingRun restarts when no pass is running and
 * the last one did not complete. The fields task, isRunning and isCancelled are shared between
 * these calls and the coroutine.
 */
package pt.wm.pyramidquiz.tasks

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import pt.synotor.walkmebase.managers.PreferencesManager
import pt.synotor.walkmebase.utils.FileCopy
import pt.synotor.walkmebase.utils.TestConnection
import pt.wm.pyramidquiz.supers.App

object CheckResourcesTask {
    /**
     * Assigned inside the coroutine, so a cancel issued before the coroutine starts finds it null.
     */
    private var task: CoroutineScope? = null
    private var isRunning = false
    private var isCancelled = false

    fun cancel() {
        isCancelled = true
        task?.cancel()
        task = null
    }

    fun execute() {
        // Without a connection it returns at once and leaves the completion flag unchanged.
        if (!TestConnection.test()) return
        isRunning = true
        // cancel sets isCancelled to stop the previous pass; the flag is cleared again before the
        // new coroutine launches.
        cancel()
        PreferencesManager.saveValueBooleanNoEnc("prefs_resources_download_did_complete", false)
        isCancelled = false
        GlobalScope.launch(Dispatchers.IO) {
            task = this
            try {
                val questions = App.DB().questionDao().questionsWithFiles()
                for (question in questions) {
                    try {
                        // A question with both an image and a sound fetches only the image, and a
                        // failed fetch is skipped.
                        if (question.hasImage()) {
                            FileCopy.getImage(fixUrl(question.image ?: ""))
                        } else if (question.hasSound()) {
                            FileCopy.getSound(fixUrl(question.sampleUrl ?: ""))
                        }
                    } catch (e: Exception) {
                    }
                    if (isCancelled) break
                }
                if (!isCancelled)
                    PreferencesManager.saveValueBooleanNoEnc("prefs_resources_download_did_complete", true)
            } catch (e: Exception) {
            }
            // Clears the state only if no newer pass has replaced task in the meantime.
            if (task === this) {
                task = null
                isRunning = false
            }
        }
    }

    private fun fixUrl(path: String): String {
        var url = path
        if (!url.startsWith("http")) {
            if (url.startsWith("://")) {
                url = "https$url"
            } else if (url.startsWith("//")) {
                url = "https:$url"
            } else {
                url = "https://$url"
            }
        }
        // The replace rewrites every "http:" in the string, not only the prefix.
        return url.replace("http:", "https:")
    }

    fun checkForPendingRun() {
        if (!isRunning && !PreferencesManager.getSavedValueBooleanNoEnc("prefs_resources_download_did_complete", false))
            execute()
    }
}
