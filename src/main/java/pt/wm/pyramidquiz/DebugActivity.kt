/*
 * Hosts a screen whose onCreate finishes the activity at once, while the rest of the code maps
 * numeric view ids to actions. onClick routes each id to a dialog, a PopUp built from PopUpObject
 * entries, saving or resetting checkbox states, or an update check. Checkbox states are stored as
 * a JSON string under prefs_debug_options, and doButtonBack copies checkbox and field values into
 * the Constants flags and App.user before finishing. startUpdateCheck creates an Update task. Its
 * callbacks onUpdateExists and onUpdateFinished show PopUps, stop the task, clear updateTask and
 * drop the head of _podiums.
 */
package pt.wm.pyramidquiz

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.TextView
import androidx.annotation.IdRes
import com.synotor.wmads.WMAdManager
import pt.synotor.walkmebase.isEmptyString
import pt.synotor.walkmebase.localize
import pt.synotor.api.apis.GlobalAPI
import pt.synotor.walkmebase.extended.JSONStringer
import pt.synotor.walkmebase.managers.PreferencesManager
import pt.synotor.walkmebase.utils.Utils
import pt.synotor.walkmebase.views.dialogs.LoadingDialog
import pt.synotor.walkmebase.views.dialogs.PopUp
import pt.wm.pyramidquiz.managers.db.models.User
import pt.wm.pyramidquiz.managers.notifications.SpecialPopUpManager
import pt.wm.pyramidquiz.managers.notifications.WMNotificationManager
import pt.wm.pyramidquiz.supers.App
import pt.wm.pyramidquiz.supers.SuperActivity
import pt.wm.pyramidquiz.tasks.Update
import pt.wm.pyramidquiz.utils.Constants
import pt.wm.pyramidquiz.views.dialogs.GoldRainFinalDialog
import pt.wm.pyramidquiz.views.dialogs.GoldRainRulesDialog
import pt.wm.pyramidquiz.views.dialogs.PauseDialog
import pt.wm.pyramidquiz.views.dialogs.PodiumAwardDialog
import pt.wm.pyramidquiz.views.dialogs.UnlockedDialog
import pt.wm.pyramidquiz.views.dialogs.WatchVideoDialog

/**
 * Implements the delegate interfaces so each dialog it opens can take `this` as both context and
 * callback receiver. The shown pause, loading, watch-video and checked-change callbacks have empty
 * bodies.
 */
class DebugActivity : SuperActivity(), View.OnClickListener, PauseDialog.PauseDelegate,
        LoadingDialog.LoadingDialogDelegate, UnlockedDialog.UnlockedDelegate,
        WatchVideoDialog.WatchVideoDelegate, CompoundButton.OnCheckedChangeListener, TextWatcher {

    /**
     * Set from onUpdateExists on every call, including to null. checkPodiums removes its first
     * element each time an update-flow PopUp closes.
     */
    private var _podiums: ArrayList<Int>? = null

    /**
     * Null when no check runs. startUpdateCheck stops and replaces any existing task, and the
     * update callbacks stop it and set it back to null once the flow ends.
     */
    private var updateTask: Update? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        // super.onCreate has to run before finish() because Android requires the base call in
        // onCreate.
        super.onCreate(savedInstanceState)
        // this screen is disabled and closes right away
        finish()
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)

        // Reapplies the immersive flags every time the window gains focus, for example after a
        // dialog opened from onClick closes.
        if (hasFocus) {
            makeActivityImmersive()
        }
    }

    override fun onBackPressed() {
        // The system back press takes the same write-back-and-finish path as the view with
        // ID_BACK_BUTTON, instead of the default finish.
        doButtonBack()
    }

    override fun onClick(v: View?) {
        // A null view or an id with no branch does nothing. Branches are matched in order, so a
        // repeated id would only ever reach its first branch.
        when (v?.id) {
            ID_BACK_BUTTON -> {
                doButtonBack()
            }
            116 -> {
                doButtonSaveValues()
            }
            117 -> {
                doButtonResetValues()
            }
            113 -> {
                // Ids 113, 114 and 115 differ only in the second argument, 1, 2 or 3.
                PodiumAwardDialog(this, 1).showDialog(this)
            }
            114 -> {
                PodiumAwardDialog(this, 2).showDialog(this)
            }
            115 -> {
                PodiumAwardDialog(this, 3).showDialog(this)
            }
            102 -> {
                // Both ids open UnlockedDialog with 1, and 102 also passes true as the third
                // argument.
                UnlockedDialog(this, 1, true).showDialog(this)
            }
            103 -> {
                UnlockedDialog(this, 1).showDialog(this)
            }
            83 -> {
                WatchVideoDialog(this).showDialog(this)
            }
            80 -> {
                doButtonPopUpPause()
            }
            82 -> {
                // A single PopUpObject sets only button slot 1, and its listener just hides the
                // PopUp.
                doButtonPopUp(PopUpObject(R.string.generalError.localize(),
                    R.string.ok.localize(), {
                        PopUp.hide()
                    }))
            }
            86 -> {
                doButtonPopUp(PopUpObject(R.string.errorNoInternet.localize(),
                    R.string.ok.localize(), {
                        PopUp.hide()
                    }))
            }
            84 -> {
                doButtonPopUp(PopUpObject(R.string.videoNotAvailable.localize(),
                    R.string.ok.localize(), {
                        PopUp.hide()
                    }))
            }
            87 -> {
                doButtonPopUp(PopUpObject(R.string.underMaintenance.localize(),
                    R.string.ok.localize(), {
                        PopUp.hide()
                    }))
            }
            88 -> {
                doButtonPopUp(PopUpObject(R.string.emailAlreadyExists.localize(),
                    R.string.ok.localize(), {
                        PopUp.hide()
                    }))
            }
            89 -> {
                doButtonPopUp(PopUpObject(R.string.loginInvalid.localize(),
                    R.string.ok.localize(), {
                        PopUp.hide()
                    }))
            }
            81 -> {
                // Two PopUpObjects fill slots 1 and 2. The second object's message has no effect
                // because doButtonPopUp reads the message only from popUps[0].
                doButtonPopUp(PopUpObject(R.string.confirmLogout.localize(),
                    R.string.yes.localize(), {
                        PopUp.hide()
                    }), PopUpObject(R.string.confirmLogout.localize(),
                    R.string.no.localize(), {
                        PopUp.hide()
                    }))
            }
            96 -> {
                doButtonPopUp(PopUpObject(R.string.downloadNewQuestions.localize(),
                    R.string.update.localize(), {
                        PopUp.hide()
                    }), PopUpObject(R.string.downloadNewQuestions.localize(),
                    R.string.notNow.localize(), {
                        PopUp.hide()
                    }))
            }
            97 -> {
                doButtonPopUp(PopUpObject(R.string.questionsSuccess.localize(),
                    R.string.ok.localize(), {
                        PopUp.hide()
                    }))
            }
            98 -> {
                // Runs a real check with showErrors true, which then goes through onUpdateExists
                // and onUpdateFinished below.
                startUpdateCheck(true)
            }
            ID_POPUP_MAIN_WELCOME -> {
                SpecialPopUpManager.showWelcomePopUp(this, true) {

                }
            }
            ID_POPUP_MAIN_WELCOME_BACK -> {
                SpecialPopUpManager.showWelcomeBackPopUp(this, true) {

                }
            }
            ID_POPUP_NOTIFICATIONS -> {
                SpecialPopUpManager.showNotificationPopUp(this, true) {
                    // The Boolean passed to the callback decides whether the notification
                    // permission is requested; false does nothing.
                    if (it) {
                        WMNotificationManager.requestPermission(this)
                    }
                }
            }

            ID_POPUP_GOLD_RAIN_RULES -> {
                GoldRainRulesDialog(this, {

                }).showDialog(this)
            }

            ID_POPUP_GOLD_RAIN_FINAL -> {
                // goldWon is shared state on GoldDropActivity. It is set to 70 while this dialog
                // is open, and the dialog's callback puts it back to 0.
                GoldDropActivity.goldWon = 70
                GoldRainFinalDialog(this, true, {
                    GoldDropActivity.goldWon = 0
                }).showDialog(this)
            }
        }
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

    }

    @SuppressLint("SetTextI18n")
    override fun afterTextChanged(s: Editable?) {
        // Rebuilds the label, the first child of the points field's parent, after each edit.
        // Spaces are stripped, text that isEmptyString reports empty counts as 0, and the level
        // comes from User.getLevelForPoints with the user's total games. For example, "1 500" is
        // parsed as 1500. Any exception, such as from non-numeric text or a missing view, is
        // swallowed and leaves the label unchanged.
        try {
            val points = Utils.removeWhiteSpaces((findViewById<View>(104) as EditText).text.toString())
            (((findViewById<View>(104) as EditText).parent as ViewGroup).getChildAt(0) as TextView).text = "Points (Level: ${User.getLevelForPoints(if (points.isEmptyString()) 0 else points.toLong(), App.user.stats.totalGames)}):"
        } catch (_: Exception) {

        }
    }

    private fun doButtonSaveValues() {
        // Builds a flat object with one boolean per checkbox, keyed by the checkbox id as a
        // string, so key "21" holds checkbox 21's isChecked. Checkbox 105 is not included.
        val values = JSONStringer().`object`().key("21").value(findViewById<CheckBox>(21).isChecked)
            .key("112").value(findViewById<CheckBox>(112).isChecked)
            .key("2").value(findViewById<CheckBox>(2).isChecked)
            .key("3").value(findViewById<CheckBox>(3).isChecked)
            .key("4").value(findViewById<CheckBox>(4).isChecked)
            .key("6").value(findViewById<CheckBox>(6).isChecked).endObject()
            .toString()

        PreferencesManager.saveValue("prefs_debug_options", values)
    }

    private fun doButtonResetValues() {
        // Writing "{}" clears the saved options. The checkboxes are then set from the current
        // runtime values rather than from storage, and checkbox 112 is left unchanged.
        PreferencesManager.saveValue("prefs_debug_options", "{}")
        loadDefaultValues()
        // Inverted: checkbox 21 is checked when WMAdManager.isPremium is false.
        findViewById<CheckBox>(21).isChecked = !WMAdManager.isPremium
        findViewById<CheckBox>(2).isChecked =                           Constants.CHEATS_ACTIVATED
        findViewById<CheckBox>(3).isChecked =                           Constants.CHEATS_SHOW_CORRECT_ANSWER
        findViewById<CheckBox>(4).isChecked =                           Constants.CHEATS_ALWAYS_CORRECT
        findViewById<CheckBox>(6).isChecked =                           Constants.CHEATS_ONE_ANSWER_TO_WIN
    }

    private fun doButtonPopUpPause() {
        PauseDialog(this).showDialog(this)
    }

    /**
     * At least one PopUpObject is required, because popUps[0] is read unconditionally. The second fills
     * button slot 2, and any further ones are ignored.
     */
    private fun doButtonPopUp(vararg popUps: PopUpObject) {
        // show() comes first, so the message and buttons set next apply to the PopUp just shown.
        PopUp.show(this)
        PopUp.setMessage(popUps[0].Message)
        PopUp.setButtonTextAndListener(popUps[0].Button, popUps[0].Listener, 1)

        if (popUps.count() > 1) {
            PopUp.setButtonTextAndListener(popUps[1].Button, popUps[1].Listener,2)
        }
    }

    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {

    }

    override fun doButtonBack() {
        // Checkboxes 2, 3, 4 and 6 become the Constants cheat flags, which is the reverse of
        // doButtonResetValues.
        Constants.CHEATS_ACTIVATED                              = findViewById<CheckBox>(2).isChecked
        Constants.CHEATS_SHOW_CORRECT_ANSWER                    = findViewById<CheckBox>(3).isChecked
        Constants.CHEATS_ALWAYS_CORRECT                         = findViewById<CheckBox>(4).isChecked
        Constants.CHEATS_ONE_ANSWER_TO_WIN                      = findViewById<CheckBox>(6).isChecked

        // A checked 105 stores "yes", otherwise "no", and update() persists it before the next
        // fields are read.
        App.user.premium                                        = if (findViewById<CheckBox>(105).isChecked) "yes" else "no"
        App.user.update()

        // Inverted like the reset: a checked 21 sets isPremium to false.
        WMAdManager.isPremium = !findViewById<CheckBox>(21).isChecked

        // Fields 8 and 104 must hold whole numbers after spaces are removed. toLong() throws on
        // empty or non-numeric text, and then none of the later writes or finish() run.
        App.user.goldBars = Utils.removeWhiteSpaces((findViewById<View>(8) as EditText).text.toString()).toLong()
        App.user.update()

        // The same score is written both to App.user.stats and to the stat returned by
        // getStat(-1), and each is persisted with its own update().
        val score = Utils.removeWhiteSpaces((findViewById<View>(104) as EditText).text.toString()).toLong()

        App.user.stats.score = score
        App.user.stats.update()

        val stat = App.user.getStat(-1)
        stat.score = score
        stat.update()

        finish()
    }

    override fun startUpdateCheck(showErrors : Boolean) {
        // Any running task is stopped and dropped first, so only one Update is active at a time. A
        // stop() that throws is logged, and the task is still replaced. For example, tapping 98
        // twice stops the first task before the second one starts.
        if (updateTask != null) {
            try {
                updateTask!!.stop()
            } catch (e: Exception) {
                e.printStackTrace()
            }

            updateTask = null
        }

        updateTask = Update(this, showErrors)
        updateTask!!.startUpdateCheck()
    }

    private fun checkPodiums() {
        // Removes one entry per finished update flow. A null or empty list is left alone.
        if (_podiums != null && _podiums!!.size > 0) {
            _podiums!!.removeAt(0)
        }
    }

    override fun onUpdateExists(updateAvailable : Boolean, alert: Boolean, podiums: ArrayList<Int>?) {
        // There are three outcomes. If an update exists, a yes/no PopUp is shown. If there is no
        // update but alert is true, a single OK message shows maintenance or no new questions.
        // Otherwise the task is stopped, the podium head is consumed and updateTask is cleared
        // without any PopUp.
        _podiums = podiums

        if (updateAvailable) {
            PopUp.show(this)
            PopUp.setMessage(R.string.downloadNewQuestions.localize()!!)
            PopUp.setButtonTextAndListener(R.string.yes.localize()!!, {
                // updateTask stays set here because startDBUpdate continues on the same task.
                // onUpdateFinished stops and clears it later.
                try {PopUp.hide(); updateTask!!.startDBUpdate()} catch(e: Exception) { e.printStackTrace() }
            },1)

            PopUp.setButtonTextAndListener(R.string.no.localize()!!, {
                PopUp.hide()
                // Refusing the update ends the flow just like the OK branch: the task is stopped,
                // the podium head is consumed and updateTask is cleared.
                try {updateTask!!.stop(); checkPodiums()} catch(e: Exception) { e.printStackTrace() }
                updateTask = null
            },2)
        } else if (alert) {
            PopUp.show(this)
            // Maintenance is checked when the PopUp is built, so the message reflects
            // GlobalAPI.isOnMaintenance() at that moment.
            PopUp.setMessage(if (GlobalAPI.isOnMaintenance()) R.string.underMaintenance.localize()!! else R.string.noNewQuestions.localize()!!)
            PopUp.setButtonTextAndListener(R.string.ok.localize()!!, {
                try {updateTask!!.stop()} catch(e: Exception) { e.printStackTrace() }
                updateTask = null
                PopUp.hide()
                checkPodiums()
            }, 1)
        } else {
            try {updateTask!!.stop()} catch(e: Exception) { e.printStackTrace() }
            checkPodiums()
            updateTask = null
        }
    }

    override fun onUpdateFinished(success : Boolean) {
        // The task is stopped and cleared before any PopUp appears, so another check can start
        // while the result message is still on screen.
        try {updateTask!!.stop()} catch(e: Exception) { e.printStackTrace() }
        updateTask = null

        if (success) {
            PopUp.show(this)
            PopUp.setMessage(R.string.questionsSuccess.localize()!!)
            PopUp.setButtonTextAndListener(R.string.ok.localize()!!, {
                // On success, the OK button hides with true and sends a broadcast with action
                // "killGlobal" before consuming the podium head.
                PopUp.hide(true)
                sendBroadcast(Intent("killGlobal"))
                checkPodiums()
            },1)
        } else {
            PopUp.show(this)
            // On failure, the message is the maintenance text when GlobalAPI.isOnMaintenance() is
            // true, and the general error otherwise.
            PopUp.setMessage((if (GlobalAPI.isOnMaintenance()) R.string.underMaintenance.localize() else R.string.generalError.localize())!!)
            PopUp.setButtonTextAndListener(R.string.ok.localize()!!, {
                PopUp.hide()
                checkPodiums()
            }, 1)
        }
    }

    /**
     * Exposes this activity as the Activity that the implemented interfaces require.
     */
    override val activityContext: Activity get() {
        return this
    }

    override fun onLoadingClose(success: Boolean) {

    }

    override fun onWatchVideoClosed() {

    }

    override fun onWatchVideoAction(action: WatchVideoDialog.WatchVideoAction) {

    }

    override fun onPauseClosed(action: PauseDialog.PauseAction) {

    }

    private fun makeActivityImmersive() {
        val decorView = window.decorView
        // Hides the status and navigation bars in sticky immersive mode. The LAYOUT_ flags lay the
        // content out as if the bars were absent, so it does not shift when they reappear.
        val uiOptions = (View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or View.SYSTEM_UI_FLAG_FULLSCREEN or
                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN)

        decorView.systemUiVisibility = uiOptions
    }

    /**
     * Describes one PopUp button: the label, the click listener (which may be null and is passed
     * through unchanged), and the message, which is only used from the first object. As an inner
     * class it can only be created from a DebugActivity instance.
     */
    inner class PopUpObject(msg: String, btn : String, listener : ((View) -> Unit)?) {
        val Message = msg
        val Button = btn
        val Listener = listener
    }

    companion object {
        @SuppressLint("ResourceType")
        @IdRes
        private val ID_BACK_BUTTON = 1

        @SuppressLint("ResourceType")
        @IdRes private val ID_POPUP_GOLD_RAIN_RULES         = 118
        @SuppressLint("ResourceType")
        @IdRes private val ID_POPUP_GOLD_RAIN_FINAL         = 119
        @SuppressLint("ResourceType")
        @IdRes private val ID_POPUP_NOTIFICATIONS           = 120
        @SuppressLint("ResourceType")
        @IdRes private val ID_POPUP_MAIN_WELCOME            = 121
        @SuppressLint("ResourceType")
        @IdRes private val ID_POPUP_MAIN_WELCOME_BACK       = 128

        fun loadDefaultValues() {

        }
    }
}
