/*
 * Runs Play in-app updates from a singleton whose fields are shared between calls. Callers poll
 * checkAppUpdate. The first call, or the first after a failed fetch, registers a download
 * listener, starts fetching update info and returns false. Later calls read the finished task to
 * decide whether to offer an update. showUpdate starts the update flow and stores onFinish, and
 * onActivityResult with request code 18 calls it and clears it. onResume resumes a
 * developer-triggered update that is already in progress.
 */
package pt.synotor.walkmebase.managers.updater

import android.app.Activity
import android.app.Activity.RESULT_OK
import android.content.Intent
import android.content.IntentSender
import android.view.View
import com.google.android.material.snackbar.Snackbar
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.install.InstallState
import com.google.android.play.core.install.InstallStateUpdatedListener
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.InstallStatus
import com.google.android.play.core.install.model.UpdateAvailability
import com.google.android.play.core.tasks.Task
import pt.synotor.walkmebase.R
import pt.synotor.walkmebase.colorForId
import pt.synotor.walkmebase.managers.strings.StringManager
import pt.synotor.walkmebase.supers.BaseApp
import pt.synotor.walkmebase.utils.TestConnection

object AppUpdateManager {

    /**
     * Created when the object is first accessed, so BaseApp.context must already be available by
     * then.
     */
    private val appUpdateManager: com.google.android.play.core.appupdate.AppUpdateManager = AppUpdateManagerFactory.create(BaseApp.context)
    /**
     * Cached update-info fetch. null means no fetch has started yet.
     */
    private var updateInfoTask: Task<AppUpdateInfo>? = null
    /**
     * Called at most once and then cleared.
     */
    private var onFinish: (() -> Unit)? = null
    private var installListener: InstallStateUpdatedListener? = null
    /**
     * Set by showUpdate and read by onActivityResult.
     */
    private var flexibleUpdate: Boolean = false

    fun checkAppUpdate(activity: Activity): Boolean {
        // Starts a new fetch only when none exists or the last one failed. A pending task is left
        // running. When offline, the method falls through and returns false.
        if (updateInfoTask == null || (updateInfoTask?.isComplete == true && updateInfoTask?.isSuccessful == false)) {
            if (TestConnection.test()) {
                // Removes the old listener first, so repeated checks do not stack snackbars.
                installListener?.let { appUpdateManager.unregisterListener(it) }
                installListener = InstallStateUpdatedListener { state: InstallState ->
                    if (state.installStatus() == InstallStatus.DOWNLOADED) {
                        // After the update is downloaded, show a notification
                        // and request user confirmation to restart the app.
                        val snackbar =
                            Snackbar.make(activity.window.decorView, StringManager.stringForName("success"), Snackbar.LENGTH_INDEFINITE)
                                .setAction(StringManager.stringForName("close")) { view: View? ->
                                    appUpdateManager.completeUpdate()
                                }
                                .setActionTextColor(colorForId(R.color.reportSuccessTickColor))
                        snackbar.show()
                    }
                }
                appUpdateManager.registerListener(installListener!!)
                // Starts an asynchronous fetch. Its result is not ready yet, which is why false is
                // returned and the caller must check again later.
                updateInfoTask = appUpdateManager.appUpdateInfo
                return false
            }
        }
        updateInfoTask?.let { task ->
            if (task.isComplete && task.isSuccessful) {
                val result = task.result
                when {

                    // Example: with an update available, priority 5 and IMMEDIATE allowed gives
                    // true. Priority 3 gives true only if FLEXIBLE is allowed.
                    result.updateAvailability() != UpdateAvailability.UPDATE_AVAILABLE -> return false
                    result.updatePriority() >= 5 && result.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE) -> return true
                    else -> return result.isUpdateTypeAllowed(AppUpdateType.FLEXIBLE)
                }
            }
        }
        return false
    }

    fun onResume(activity: Activity) {
        // Fetches fresh info on every resume instead of reusing the cached task. Any exception in
        // the listener is ignored.
        val appUpdateInfoTask = appUpdateManager.appUpdateInfo

        appUpdateInfoTask.addOnSuccessListener { appUpdateInfo ->
            try {
                if (//An update is already in progress, resume it
                    appUpdateInfo.updateAvailability() == UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS
                ) {
                    // Picks the update type with the same priority rule that checkAppUpdate and
                    // showUpdate use.
                    appUpdateManager.startUpdateFlowForResult(
                        appUpdateInfo,
                        if (appUpdateInfo.updatePriority() >= 5 && appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE)) AppUpdateType.IMMEDIATE else AppUpdateType.FLEXIBLE,
                        // The current activity making the update request.
                        activity,
                        // Include a request code to later monitor this update request.
                        18
                    )
                }
            } catch (exception: java.lang.Exception) {
            }
        }
    }

    /**
     * Expects checkAppUpdate to have returned true. If the task is null or unfinished, reading its
     * result throws, and onFinish runs at once.
     */
    fun showUpdate(activity: Activity, onFinish: (() -> Unit)?) {
        this.onFinish = onFinish
        try {
            updateInfoTask!!.result.let { appUpdateInfo ->
                appUpdateManager.startUpdateFlowForResult(
                    appUpdateInfo,
                    (if (appUpdateInfo.updatePriority() >= 5 && appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE)) AppUpdateType.IMMEDIATE else AppUpdateType.FLEXIBLE)
                        .also { flexibleUpdate = it == AppUpdateType.FLEXIBLE },
                    // The current activity making the update request.
                    activity,
                    // Include a request code to later monitor this update request.
                    18
                )
            }
        } catch (e: IntentSender.SendIntentException) {
            this.onFinish?.invoke()
            this.onFinish=null
        }catch (e:java.lang.Exception){
            this.onFinish?.invoke()
            this.onFinish=null
        }
    }

    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // 18 is the same request code that is passed to startUpdateFlowForResult.
        if (requestCode == 18) {
           // Flexible update with RESULT_OK calls onFinish, because the app keeps running while
           // the update downloads. Immediate update with RESULT_OK keeps onFinish. A cancelled or
           // failed result of either type calls it.
           if(resultCode != RESULT_OK || flexibleUpdate){
               this.onFinish?.invoke()
               this.onFinish = null
           }
        }
    }

}
