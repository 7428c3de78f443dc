/*
 * Checks a remote question database version against the stored one and, when asked, downloads a
 * replacement database, reporting each stage to a delegate on the main thread. startUpdateCheck
 * runs the version call on an IO coroutine, then sets onlineVersion, podiums and hasUpdate and
 * calls onUpdateExists. startDBUpdate proceeds only after a check has set hasUpdate; it swaps the
 * database file and calls onUpdateFinished. The companion's isCheckingUpdate and isUpdating are
 * shared by all instances and are cleared only by stop, so a second check waits for stop.
 */
package pt.wm.pyramidquiz.tasks

import android.app.Activity
import java.util.Calendar
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import pt.synotor.api.apis.QuestionAPI
import pt.synotor.walkmebase.managers.PreferencesManager
import pt.wm.pyramidquiz.supers.App
import pt.wm.pyramidquiz.utils.LoadingIndicator

class Update(var delegate: IUpdateTaskDelegate?, var showPopUp: Boolean) {
    /**
     * Holds the scope of the latest coroutine so a new start or stop can cancel it; it is assigned
     * inside the coroutine, so an early cancel may see null.
     */
    private var currentTask: CoroutineScope? = null

    var onlineVersion = 0
    var hasUpdate = false
    var podiums = ArrayList<Int>()

    interface IUpdateTaskDelegate {
        val activityContext: Activity

        fun onUpdateExists(hasUpdate: Boolean, showPopUp: Boolean, podiums: ArrayList<Int>?)
        fun onUpdateFinished(updated: Boolean)
    }

    fun startUpdateCheck() {
        if (delegate != null && !isCheckingUpdate) {
            isCheckingUpdate = true
            isUpdating = false
            hasUpdate = false
            podiums = ArrayList()
            onlineVersion = 0

            try { currentTask?.cancel() }
            catch (e: Exception) { e.printStackTrace() }

            GlobalScope.launch(Dispatchers.IO) {
                currentTask = this

                if (showPopUp) {
                    withContext(Dispatchers.Main) { LoadingIndicator.show(delegate?.activityContext) }
                }

                // Kept local so hasUpdate changes on the main thread with the callback; on any
                // exception it stays false and onUpdateExists still reports false.
                var _hasUpdate = false
                try {
                    val localVersion = PreferencesManager.onlineVersion

                    val data = QuestionAPI.api().version()
                    if (data != null) {
                        onlineVersion = data.version!!
                        if (data.podiums != null) {
                            podiums = data.podiums!!
                        }
                        // For example, stored 3 and online 5 gives true, while equal versions give
                        // false.
                        _hasUpdate = onlineVersion > localVersion
                    }
                } catch (e: Exception) { e.printStackTrace() }

                withContext(Dispatchers.Main) {
                    if (showPopUp) {
                        withContext(Dispatchers.Main) { LoadingIndicator.hide() }
                    }

                    hasUpdate = _hasUpdate
                    delegate?.onUpdateExists(hasUpdate, showPopUp, podiums)
                }
            }
        }
    }


    fun startDBUpdate() {
        // Requires a finished check that found a newer version.
        if (hasUpdate && delegate != null && !isUpdating) {
            isUpdating = true

            try { currentTask?.cancel() }
            catch (e: Exception) { e.printStackTrace() }

            GlobalScope.launch(Dispatchers.IO) {
                currentTask = this
                withContext(Dispatchers.Main) { LoadingIndicator.show(delegate?.activityContext) }

                // Closed first so the file under the database can be replaced.
                App.DB().close()

                var updated = false
                // The download targets a per-language file and receives this coroutine's scope.
                delegate?.let { d ->
                    updated = QuestionAPI.api().updateDatabase(d.activityContext.getDatabasePath("extra_db_" + PreferencesManager.languageShort), this)
                }

                withContext(Dispatchers.Main) {
                    LoadingIndicator.hide()

                    delegate?.run {
                        // Recreated on failure too, since the database was closed above.
                        App.RecreateDB()

                        if (updated) {
                            // Saving the version only on success leaves a failed update still
                            // reported by the next check.
                            PreferencesManager.onlineVersion = onlineVersion
                            App.DB().checkQuestionUsage()
                        }

                        CheckResourcesTask.execute()
                        try { this.onUpdateFinished(updated) }
                        catch (e: Exception) { e.printStackTrace() }
                    }

                    stop()
                }
            }
        }
    }


    /**
     * Drops the delegate, so no later callback reaches it, and resets every flag so checks can
     * start again.
     */
    fun stop() {
        delegate = null

        LoadingIndicator.hide()
        try { currentTask?.cancel() }
        catch (e: Exception) { e.printStackTrace() }

        currentTask = null
        isCheckingUpdate = false
        isUpdating = false
        hasUpdate = false
        onlineVersion = 0
    }




    companion object {
        private var isCheckingUpdate = false
        private var isUpdating = false

        // When a check is allowed, the next one is scheduled one day from now
        fun checkIfShouldDoUpdateCheck(): Boolean {
            val nextUpdate = PreferencesManager.getSavedValue("user_prefs_next_update_v4.3_" + PreferencesManager.languageShort, 0L)
            val now = Calendar.getInstance()
            val nextUpdateDate = Calendar.getInstance()
            nextUpdateDate.setTimeInMillis(nextUpdate)


            var pass = false
            // Passes when nothing is saved, when the saved time has passed, or when the day of
            // month matches, even in another month. The key includes the language, so each
            // language has its own schedule.
            if (nextUpdate == 0L || now.timeInMillis >= nextUpdateDate.timeInMillis || now.get(Calendar.DAY_OF_MONTH) == nextUpdateDate.get(Calendar.DAY_OF_MONTH)) {
                pass = true

                val tomorrow = Calendar.getInstance()
                tomorrow.add(Calendar.DAY_OF_MONTH, 1)
                PreferencesManager.saveValue("user_prefs_next_update_v4.3_" + PreferencesManager.languageShort, tomorrow.timeInMillis)
            }
            return pass
        }
    }
}
