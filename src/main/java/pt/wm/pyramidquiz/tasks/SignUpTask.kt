/*
 * Registers a new account off the main thread while a loading indicator is shown, then returns to
 * the main thread to hide it, classify the outcome as an ErrorCode, log it to analytics and either
 * finish at once or show a localized pop-up. The response goes to SyncUserTask.finishSync before
 * any check, including when it is null. On failure the callback is reached through finishTask only
 * when the pop-up's OK button is pressed.
 */
package pt.wm.pyramidquiz.tasks

import android.app.Activity
import com.synotor.wmanalytics.WMAnalyticsManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import pt.synotor.api.apis.GlobalAPI
import pt.synotor.api.apis.UserAPI
import pt.synotor.api.enums.ErrorCode
import pt.synotor.api.nodes.sync.SyncObject
import pt.synotor.walkmebase.localize
import pt.synotor.walkmebase.views.dialogs.PopUp
import pt.wm.pyramidquiz.R
import pt.wm.pyramidquiz.utils.LoadingIndicator

object SignUpTask {

    fun execute(
        activity: Activity?,
        name: String,
        username: String,
        password: String,
        callback: ((success: Boolean, arg: Int) -> Unit)?
    ) {
        LoadingIndicator.show(activity)

        GlobalScope.launch(Dispatchers.IO) {
            var signData = UserAPI.api().signUp(name, username, password)

            SyncUserTask.finishSync(signData)

            // Starts as SUCCESS and changes only when the response is missing or carries an
            // errorCode, so a response without an errorCode counts as a successful sign-up.
            var error: ErrorCode = ErrorCode.SUCCESS
            withContext(Dispatchers.Main) {
                LoadingIndicator.hide()

                if (signData == null || signData!!.errorCode != null) {
                    // The try block turns any exception raised while mapping the code with getType
                    // into GENERAL_ERROR.
                    try {
                        if (signData == null) error = ErrorCode.GENERAL_ERROR
                        else error = ErrorCode.getType(signData!!.errorCode!!)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        error = ErrorCode.GENERAL_ERROR
                    }
                }

                WMAnalyticsManager.logLogInWithMethod("Normal", error == ErrorCode.SUCCESS, null)

                var message: String?

                when (error) {
                    ErrorCode.SUCCESS -> {

                        finishTask(ErrorCode.SUCCESS, signData, callback)
                        // Leaves the withContext block so no pop-up is shown after a successful
                        // sign-up.
                        return@withContext
                    }
                    ErrorCode.ACCOUNT_EXISTS -> {
                        message = R.string.emailAlreadyExists.localize()
                    }
                    else -> {
                        // Any other code, GENERAL_ERROR included, shows the maintenance text if
                        // GlobalAPI reports maintenance, otherwise the generic error text.
                        message = (
                                if (GlobalAPI.isOnMaintenance())
                                    R.string.underMaintenance
                                else
                                    R.string.generalError
                        ).localize()
                    }
                }

                if (activity != null) {
                    PopUp.show(activity)
                    PopUp.setMessage(message!!)
                    PopUp.setButtonTextAndListener(R.string.ok.localize(), { PopUp.hide(); finishTask(ErrorCode.GENERAL_ERROR, null, callback) }, 1)
                }

            }
        }
    }

    // A successful sign-up is reported to the callback as code 20
    private fun finishTask(errorCode: ErrorCode, userData: SyncObject?, callback: ((Boolean, Int) -> Unit)?) {
        if (callback != null) callback(true, if (errorCode == ErrorCode.SUCCESS) 20 else errorCode.value())
    }
}
