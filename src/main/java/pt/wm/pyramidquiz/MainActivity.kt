/*
 * Runs the game's main menu: it inflates the view binding, sends every button's clicks to one
 * onClick handler and opens the play, category, profile, ranking, store and login flows from
 * there. On create and on new intents it reads one-shot extras from notifications and shortcuts.
 * Each resume it chains any pending pop-ups and forwards the resume and pause lifecycle to the
 * daily bonus and gold rain containers. The didCheckIntent flag stops an intent handled during
 * create or onNewIntent from being handled again by the resume that follows. It also acts as
 * delegate for the category, remove-ads and edit-profile dialogs.
 */
package pt.wm.pyramidquiz

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.View

import com.synotor.wmads.WMAdManager
import com.synotor.wmanalytics.WMAnalyticsManager

import pt.synotor.walkmebase.formatNumber
import pt.synotor.walkmebase.formatPoints
import pt.synotor.walkmebase.localize
import pt.synotor.walkmebase.managers.PreferencesManager
import pt.synotor.walkmebase.startActivity
import pt.synotor.walkmebase.utils.AccessibilityEventChecker
import pt.synotor.walkmebase.utils.Utils
import pt.synotor.walkmebase.views.dialogs.PopUp
import pt.wm.pyramidquiz.databinding.ActivityMainBinding
import pt.wm.pyramidquiz.managers.GameManager
import pt.wm.pyramidquiz.managers.GoldRainManager
import pt.wm.pyramidquiz.managers.PromoPopUpManager
import pt.wm.pyramidquiz.managers.SpecialBonusManager
import pt.wm.pyramidquiz.managers.inapp.GoldInApp
import pt.wm.pyramidquiz.managers.notifications.SpecialPopUpManager
import pt.wm.pyramidquiz.managers.notifications.WMNotificationManager
import pt.wm.pyramidquiz.supers.App
import pt.wm.pyramidquiz.supers.SuperActivity
import pt.wm.pyramidquiz.tasks.CheckResourcesTask
import pt.wm.pyramidquiz.tasks.LogoutTask
import pt.wm.pyramidquiz.views.dialogs.CategoryDialog
import pt.wm.pyramidquiz.views.dialogs.EditProfileDialog
import pt.wm.pyramidquiz.views.dialogs.RemoveAdsDialog

class MainActivity : SuperActivity(), View.OnClickListener, CategoryDialog.CategoryDialogDelegate, RemoveAdsDialog.RemoveAdsDelegate, EditProfileDialog.EditProfileDelegate {

    private lateinit var binding: ActivityMainBinding

    /**
     * Set by checkIntent. The next doPostResumeInit clears it instead of checking again, so each
     * create or new intent is checked once, and later resumes check afresh.
     */
    private var didCheckIntent = false
    /**
     * Kept across checkPopUps calls. It is passed into PromoPopUpManager and overwritten by the
     * value its callback reports.
     */
    private var didShowAPromo = false

    @SuppressLint("SetTextI18n")
    override fun doPostCreateInit(bundle: Bundle?) {
        super.doPostCreateInit(bundle)

        // Must be assigned before any other step here, since every later call and the resume and
        // pause hooks read the lateinit binding.
        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setListeners()
        updateLoginStatus()

        AccessibilityEventChecker.focusOnView(binding.userProfileContainer)

        // Runs before the first resume, which then sees didCheckIntent true and skips the
        // duplicate check.
        checkIntent()

        // Daily Bonus
        SpecialBonusManager.build(binding.dailyBonusContainer)
        GoldRainManager.build(binding.goldRainContainer)
    }

    override fun doPostResumeInit() {
        super.doPostResumeInit()

        // Create and onNewIntent both leave the flag true, so only the first resume after them
        // skips the check.
        if(didCheckIntent) {
            didCheckIntent = false
        }
        else {
            checkIntent()
        }

        // Runs on every resume, so pop-ups still pending come back the next time the screen
        // returns.
        checkPopUps()

        SpecialBonusManager.resume(binding.dailyBonusContainer)
        GoldRainManager.resume(binding.goldRainContainer)

        CheckResourcesTask.checkForPendingRun()

        if(SpecialPopUpManager.didClickWelcomeBack) {
            SpecialPopUpManager.sendWelcomeBackAnalytics()
        }
    }

    override fun onEditProfileClosed(saved: Boolean) {
        if(saved) {
            updateLoginStatus()
        }
    }

    override fun doPostPauseInit() {
        super.doPostPauseInit()

        SpecialBonusManager.pause(binding.dailyBonusContainer)
        GoldRainManager.pause(binding.goldRainContainer)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Replacing the stored intent lets checkIntent read the new extras. The flag reset is
        // followed by checkIntent setting it true again, so the following resume does not re-run
        // it.
        this.intent = intent
        didCheckIntent = false
        checkIntent()
    }

    override fun onAccessibilityReady() {
        AccessibilityEventChecker.focusOnView(binding.playButton)
    }

    private fun setListeners() {
        binding.playButton.setOnClickListener(this)
        binding.categoriesButton.setOnClickListener(this)
        binding.settingsButton.setOnClickListener(this)
        binding.profileButton.setOnClickListener(this)
        binding.userProfileContainer.setOnClickListener(this)
        binding.rankingButton.setOnClickListener(this)
        binding.storeButton.setOnClickListener(this)
        binding.logOutButton.setOnClickListener(this)
    }

    override fun refreshView() {
        super.refreshView()

        binding.playButton.text = localize(R.string.play)
        binding.categoriesButton.text = localize(R.string.categories)
        // The same button logs out or logs in depending on the stored login state, and
        // doButtonLogin branches on that same check.
        binding.logOutButton.text = localize(if(PreferencesManager.hasLogin()) R.string.logout else R.string.login)
        SpecialBonusManager.localize(binding.dailyBonusContainer)
        GoldRainManager.localize(binding.goldRainContainer)

        updateLoginStatus()
    }

    @SuppressLint("SetTextI18n")
    override fun updateLoginStatus() {
        super.updateLoginStatus()

        binding.userNameTextView.text = if(PreferencesManager.hasLogin()) App.user.name else localize(R.string.you)
        binding.userPointsTextView.text = (formatPoints(App.user.stats.score, false))

        App.user.setImageToView(this, binding.userImageView)

        binding.notificationVideosAvailableTextView.text = formatNumber(GoldInApp.goldForVideoCount())
        // Invisible rather than gone when the count is 0, so the badge keeps its layout space.
        binding.notificationVideosAvailableTextView.visibility = if(GoldInApp.goldForVideoCount() == 0) View.INVISIBLE else View.VISIBLE
    }

    private fun checkIntent() {
        didCheckIntent = true

        if(intent.getBooleanExtra("notification_daily_bonus", false)) {
            // Overwriting the extra with false after reading it makes the action one-shot, even if
            // this intent is checked again on a later resume.
            intent.putExtra("notification_daily_bonus", false)
            doButtonDailyBonus(true)
        }
        // Shortcut actions are skipped while voice-over is active, but the daily bonus above runs
        // either way. If both shortcut extras are set, play wins and the ranking extra stays
        // untouched.
        if(!Utils.isVoiceOverActive()) {
            if(intent.getBooleanExtra("wm_shortcut_manager_play", false)) {
                intent.putExtra("wm_shortcut_manager_play", false)
                doButtonPlay()
            }
            else if(intent.getBooleanExtra("wm_shortcut_manager_ranking", false)) {
                intent.putExtra("wm_shortcut_manager_ranking", false)
                doButtonRanking()
            }
        }
    }

    /**
     * Shows at most one pop-up per call, in priority order: welcome, welcome back, then the
     * notification prompt. The prompt needs no earlier request, no granted permission and at least
     * 4 games played. Each pop-up's close handler calls this again after 100 ms, so pop-ups chain
     * until none applies and the final branch runs.
     */
    private fun checkPopUps() {
        // Re-checks for the next pending pop-up once the current one is closed
        val callback: () -> Unit = {
            Utils.runAfterDelay(100L) {
                checkPopUps()
            }
        }

        if(SpecialPopUpManager.isNewUser) {
            SpecialPopUpManager.showWelcomePopUp(this) {
                refreshView()
                callback()
            }
        } else if(SpecialPopUpManager.showWelcomeBack) {
            SpecialPopUpManager.showWelcomeBackPopUp(this) {
                callback()
            }
        } else if(!SpecialPopUpManager.didRequestPermission && !WMNotificationManager.hasPermission(this) && SpecialPopUpManager.gamesPlayed() >= 4) {
            SpecialPopUpManager.showNotificationPopUp(this) {
                // The pop-up reports whether the user accepted, and only then is the system
                // permission requested; either way the chain continues.
                if(it) {
                    WMNotificationManager.requestPermission(this)
                }
                callback()
            }
        }
        else {

            // Reached only when no pop-up was shown on this pass, so the update check, status
            // refresh and promo wait until the chain ends.
            shouldCheckForUpdate()
            updateLoginStatus()
            PromoPopUpManager.checkIfShouldShow(this, didShowAPromo, {
                didShowAPromo = it
            })
        }
    }

    override fun onClick(view: View?) {
        // A null view gives a null id, which matches no branch, so nothing happens.
        when(view?.id) {
            R.id.playButton -> doButtonPlay()
            R.id.categoriesButton -> doButtonCategories()
            R.id.settingsButton -> doButtonSettings()
            R.id.profileButton, R.id.userProfileContainer -> doButtonProfile()
            R.id.rankingButton -> doButtonRanking()
            R.id.storeButton -> doButtonStore()
            R.id.logOutButton -> doButtonLogin()
        }
    }

    private fun doButtonPlay() {
        // Category -1 is stored before a plain play. Picking from the category dialog instead
        // stores the chosen index and runs the same GameManager.init call.
        PreferencesManager.setSelectedGameCategory(-1)
        GameManager.init(this, false, true)
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
    }

    private fun doButtonCategories() {
        CategoryDialog(this).showDialog(this)
    }

    private fun doButtonProfile() {
        startActivity(this, ProfileActivity::class.java)
    }

    private fun doButtonRanking() {
        startActivity(this, RankingActivity::class.java)
    }

    private fun doButtonStore() {
        startActivity(this, StoreActivity::class.java)
    }

    private fun doButtonLogin() {
        if(PreferencesManager.hasLogin()) {
            // Logged-in users get a confirmation. Yes hides it, runs LogoutTask and switches the
            // label to login at once, while no just hides it.
            val popUp = PopUp.show(this)
            popUp.setTitle(localize(R.string.logout))
            popUp.setMessage(localize(R.string.confirmLogout))
            popUp.setButtonTextAndListener(localize(R.string.yes), {
                PopUp.hide()
                LogoutTask.execute(this)
                binding.logOutButton.text = localize(R.string.login)
            }, 1)
            popUp.setButtonTextAndListener(localize(R.string.no), {
                PopUp.hide()
            }, 2)
        } else {
            // Logged-out users go to LoginActivity through the platform startActivity with an
            // explicit Intent.
            startActivity(Intent(this, LoginActivity::class.java))
        }
    }

    /**
     * Public so checkIntent can start the bonus game from a notification. The bonus is marked
     * played and its container rebuilt before the game starts, so the menu shows the new bonus
     * state on return.
     */
    fun doButtonDailyBonus(fromNotification: Boolean) {
        PreferencesManager.setSelectedGameCategory(-1)

        SpecialBonusManager.didPlay()
        SpecialBonusManager.build(binding.dailyBonusContainer)

        GameManager.init(this, true, false)
        // The analytics map turns the three question-type preferences into "yes"/"no" strings, for
        // example text on, images off, sound on gives yes, no, yes.
        WMAnalyticsManager.logLevelStart("1", localClassName, mapOf(
            "text" to "${if(PreferencesManager.canUseTextQuestions()) "yes" else "no"}",
            "images" to "${if(PreferencesManager.canUseImageQuestions()) "yes" else "no"}",
            "sound" to "${if(PreferencesManager.canUseSongQuestions()) "yes" else "no"}"
        ))
        // Unlike doButtonPlay, this also starts GameActivity directly after GameManager.init.
        startActivity(this, GameActivity::class.java)
    }

    fun doButtonGoldRain() {
        // The gold rain is recorded as played before GoldDropActivity opens.
        GoldRainManager.didPlay()
        startActivity(this, GoldDropActivity::class.java)
    }

    /***** CategoryDialog *****/


    override fun onCategoryDialogClosed(action: CategoryDialog.CategoryDialogAction?, index: Int) {
        // Only a START action with an index above 0 starts a game; any other close, including
        // index 0, does nothing.
        if(action == CategoryDialog.CategoryDialogAction.START && index > 0) {
            PreferencesManager.setSelectedGameCategory(index)
            GameManager.init(this, false, true)
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
        }
    }

    /***** RemoveAdsDelegate *****/

    override fun onAdsRemoved() {
        // Premium is stored as the string "yes" and saved through update. The ad manager is
        // switched to premium, then refreshView redraws the labels and login status.
        App.user.premium = "yes"
        App.user.update()
        WMAdManager.setPremium(true)
        refreshView()
    }
}
