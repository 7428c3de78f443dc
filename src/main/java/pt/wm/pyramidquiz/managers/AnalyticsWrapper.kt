/*
 * Sends analytics events straight to WMAnalyticsManager once it has a tracker, and until then
 * stores each event as an Analytics row through analyticsDao. checkInit adds a tracker only when
 * none exists and then drains the stored rows, so events recorded before setup are replayed after
 * it.
 */
package pt.wm.pyramidquiz.managers

import android.app.Activity
import com.synotor.wmanalytics.WMAnalyticsManager
import com.synotor.wmanalytics.trackers.WMGAITracker
import pt.wm.pyramidquiz.managers.db.models.Analytics
import pt.wm.pyramidquiz.supers.App

object AnalyticsWrapper {

    fun checkInit(activity: Activity, debug: Boolean, testMode: Boolean) {
        if (WMAnalyticsManager.trackerCount() == 0) {
            WMAnalyticsManager.addTracker(WMGAITracker.init(activity, debug, testMode))
        }
        // Runs even when a tracker already existed, so every call drains whatever rows are stored
        // at that moment.
        processQueue()
    }

    fun sendEvent(category: String, action: String = "", label: String = "") {
        if (WMAnalyticsManager.trackerCount() == 0) {
            try {
                val obj = Analytics()
                obj.category = category
                obj.action = action
                obj.label = label
                App.UserDB().analyticsDao().insert(obj)
            } catch (ex: Exception) { }
        } else {
            WMAnalyticsManager.sendEvent(category, action, label)
        }
    }

    private fun processQueue() {
        // The rows are read and the table cleared before any row's send is called.
        val queue = App.UserDB().analyticsDao().getAll()
        App.UserDB().analyticsDao().deleteAll()
        queue.forEach { it.send() }
    }

}
