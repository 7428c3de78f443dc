/*
 * Logs a user in off the main thread and reports the outcome through an optional callback. execute
 * shows the loading indicator, calls the user API on the IO dispatcher and hands the result to
 * SyncUserTask.finishSync. It then tags the result as new or existing, switches to the main thread
 * to hide the indicator, classify the result and log analytics, and either finishes at once or
 * shows an error popup. finishTask is the one place the callback is invoked, and it turns the
 * status into the success flag and the integer code.
 */
package pt.wm.pyramidquiz.tasks

import android.app.Activity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import pt.synotor.api.apis.GlobalAPI
import pt.synotor.api.apis.UserAPI
import pt.synotor.api.enums.ErrorCode
import pt.synotor.api.nodes.sync.SyncObject
import pt.synotor.walkmebase.localize
import pt.synotor.walkmebase.managers.PreferencesManager
import pt.synotor.walkmebase.views.dialogs.PopUp
import com.synotor.wmanalytics.WMAnalyticsManager
import pt.wm.pyramidquiz.R
import pt.wm.pyramidquiz.supers.App
import pt.wm.pyramidquiz.utils.LoadingIndicator

object LoginTask {

    fun execute(activity: Activity?, name: String, username: String, password: String, authType: String, authId: String, profilePicture: String, function: ((success: Boolean, errorCode: Int) -> Unit)?) {
        LoadingIndicator.show(activity)
        GlobalScope.launch(Dispatchers.IO) {
            val login = UserAPI.api().login(name, username, password, authType, authId, profilePicture)
            val errorCode = SyncUserTask.finishSync(login)
            // A sync result of 20 marks a freshly created account
            login?.setAdditionalProperty("isNewAccount", if (errorCode == 20) "yes" else "no")
            withContext(Dispatchers.Main) {
                LoadingIndicator.hide()

                // A null result gives GENERAL_ERROR, and so does an error code that
                // ErrorCode.getType throws on. Any other error code is mapped through getType, and
                // only a result with no error code counts as SUCCESS.
                val status: ErrorCode = if (login == null || login.errorCode != null) {
                    try {
                        if (login == null) {
                            ErrorCode.GENERAL_ERROR
                        } else {
                            ErrorCode.getType(login.errorCode!!)
                        }
                    } catch (ex: Exception) {
                        ex.printStackTrace()
                        ErrorCode.GENERAL_ERROR
                    }
                } else {
                    ErrorCode.SUCCESS
                }

                WMAnalyticsManager.logLogInWithMethod(App.user.authType, status == ErrorCode.SUCCESS, null)

                // On success the popup is skipped. Other errors show the maintenance text only
                // when the API reports maintenance, and the general error text otherwise.
                val errorMessage = when (status) {
                    ErrorCode.SUCCESS -> {
                        finishTask(ErrorCode.SUCCESS, login, function)
                        return@withContext
                    }
                    ErrorCode.LOGIN_DATA_INVALID -> R.string.loginInvalid.localize()
                    else -> {
                        if (GlobalAPI.isOnMaintenance()) {
                            R.string.underMaintenance.localize()
                        } else {
                            R.string.generalError.localize()
                        }
                    }
                }

                // When activity is null no popup is shown, and on this failure path the callback
                // is not reached.
                activity?.let {
                    PopUp.show(it)
                    PopUp.message = errorMessage
                    PopUp.setButtonTextAndListener(R.string.ok.localize(), {
                        PopUp.hide()
                        // Whatever error was shown, the callback gets false and the GENERAL_ERROR
                        // value, and only after OK is tapped.
                        finishTask(ErrorCode.GENERAL_ERROR, null, function)
                    }, 1)
                }
            }
        }
    }

    private fun finishTask(status: ErrorCode, login: SyncObject?, function: ((success: Boolean, errorCode: Int) -> Unit)?) {
        var code: Int = status.value()
        try {
            if (status == ErrorCode.SUCCESS) {
                val isNewAccount = login?.additionalProperties?.get("isNewAccount") ?: "no"
                // A successful login reports 20 instead of the SUCCESS value when the sync tagged
                // the account with "yes". A missing tag or a null login counts as "no".
                code = if (isNewAccount == "yes") {
                    20
                } else {
                    ErrorCode.SUCCESS.value()
                }
                // Stores 0 under the next-update key for the current short language, so the key is
                // specific to each language.
                PreferencesManager.saveValue("user_prefs_next_update_v4.3_" + PreferencesManager.languageShort, 0L)
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
        function?.invoke(status == ErrorCode.SUCCESS, code)
    }

}
