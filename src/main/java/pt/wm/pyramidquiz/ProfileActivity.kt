/*
 * Shows the signed-in user's profile, including level progress, gold, overall question and game
 * totals, podium counts and one ring chart per quiz category, and handles the back, buy-gold,
 * edit, login/logout and delete-account buttons. doPostCreateInit inflates the layout into binding
 * and wires every button to onClick. refreshView sets the localized labels and then calls
 * updateLoginStatus, which reads App.user to fill the values, animates the level bar and rebuilds
 * the category charts through updateCharts. binding is assigned only in doPostCreateInit, so every
 * other method that reads it depends on that having run first. Login-dependent branches all ask
 * PreferencesManager.hasLogin.
 */
package pt.wm.pyramidquiz

import android.annotation.SuppressLint
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.Transformation
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import com.github.mikephil.charting.animation.Easing
import com.github.mikephil.charting.charts.PieChart
import com.github.mikephil.charting.data.PieData
import com.github.mikephil.charting.data.PieDataSet
import com.github.mikephil.charting.data.PieEntry

import kotlin.math.ceil

import pt.synotor.api.enums.ErrorCode
import pt.synotor.walkmebase.localize
import pt.synotor.walkmebase.formatNumber
import pt.synotor.walkmebase.formatPoints
import pt.synotor.walkmebase.showError
import pt.synotor.walkmebase.startActivity
import pt.synotor.walkmebase.managers.PreferencesManager
import pt.wm.pyramidquiz.utils.LoadingIndicator
import pt.synotor.walkmebase.utils.TestConnection
import pt.synotor.walkmebase.views.dialogs.PopUp
import pt.wm.pyramidquiz.databinding.ActivityProfileBinding
import pt.wm.pyramidquiz.managers.GameManager
import pt.wm.pyramidquiz.managers.db.models.User
import pt.wm.pyramidquiz.supers.App
import pt.wm.pyramidquiz.supers.SuperActivity
import pt.wm.pyramidquiz.tasks.DeleteAccountTask
import pt.wm.pyramidquiz.tasks.LogoutTask
import pt.wm.pyramidquiz.views.dialogs.EditProfileDialog
import pt.wm.pyramidquiz.views.dialogs.InAppDialog

class ProfileActivity : SuperActivity(), View.OnClickListener, InAppDialog.InAppDelegate, EditProfileDialog.EditProfileDelegate {

    /**
     * updateCharts iterates this map, so each container id must point to a layout holding
     * categoryImageView, totalQuestionsAnsweredTextView, correctQuestionsPercentageTextView and
     * categoryQuestionsChart.
     */
    companion object {
        // Stats container view id -> category id
        private val chartsViews = mapOf(
            R.id.geographyStatsContainer to 1,
            R.id.entertainementStatsContainer to 2,
            R.id.historyStatsContainer to 3,
            R.id.artAndLiteratureStatsContainer to 4,
            R.id.scienceAndNatureStatsContainer to 5,
            R.id.sportsAndLeisureStatsContainer to 6,
            R.id.musicStatsContainer to 7,
            R.id.moviesStatsContainer to 8,
            R.id.footballStatsContainer to 9
        )
    }

    /**
     * Reading this before doPostCreateInit assigns it throws UninitializedPropertyAccessException.
     */
    lateinit var binding: ActivityProfileBinding

    @SuppressLint("SetTextI18n")
    override fun doPostCreateInit(savedInstanceState: Bundle?) {
        super.doPostCreateInit(savedInstanceState)
        binding = ActivityProfileBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setListeners()
        binding.profileScrollView.requestFocus()
        // The scroll is posted so it runs after the pending layout pass, once the scroll view's
        // children are measured, and the screen opens at the top.
        binding.profileScrollView.post {
            binding.profileScrollView.scrollTo(0,0)
        }
    }

    private fun setListeners() {
        binding.backButton.setOnClickListener(this)
        binding.goldbarStatsImageView.setOnClickListener(this)
        binding.userTotalGoldTextView.setOnClickListener(this)
        binding.editImageView.setOnClickListener(this)
        binding.logOutButton.setOnClickListener(this)
        binding.deleteAccount.setOnClickListener(this)
    }

    @SuppressLint("SetTextI18n")
    override fun refreshView() {
        super.refreshView()

        binding.statisticsTitle.text = R.string.statistics.localize()
        binding.correctQuestionsLabelTextView.text = R.string.correctQuestions.localize()
        binding.wrongQuestionsLabelTextView.text = R.string.wrongQuestions.localize()
        binding.totalQuestionsLabelTextView.text = R.string.totalQuestions.localize()
        binding.totalGamesLabelTextView.text = R.string.totalGames.localize()
        // The label carries a fixed amount of 15_000 formatted by formatPoints, while its value
        // further down comes from totalGamesPerfect.
        binding.totalPrizeLabelTextView.text = R.string.totalPrize.localize() + " (" + 15_000.formatPoints() + ")"
        binding.categoriesTitle.text = R.string.categories.localize()
        binding.podiumTitle.text = R.string.podium.localize()
        binding.deleteAccount.text = R.string.deleteAccount.localize()
        
        // Labels and values are refreshed together because refreshView always ends in
        // updateLoginStatus.
        updateLoginStatus()
    }

    @SuppressLint("SetTextI18n")
    override fun updateLoginStatus() {
        super.updateLoginStatus()

        binding.userNameTextView.text = if (PreferencesManager.hasLogin()) App.user.name else R.string.you.localize()
        binding.logOutButton.text = (if (PreferencesManager.hasLogin()) R.string.logout else R.string.login).localize()
        binding.deleteAccount.visibility = if (PreferencesManager.hasLogin()) View.VISIBLE else View.GONE

        //Next points
        val level = App.user.currentLevel
        val levelPoints = App.user.currentLevelPoints

        // Level 1 starts at 0 points instead of pointsForLevel(1). Example: with
        // pointsForLevel(level)=1000, pointsForLevel(level+1)=2500 and levelPoints=1600,
        // maxProgress is 1500 and percent is round(600/1500*100) = 40.
        val minPoints = if (level == 1L) 0L else User.pointsForLevel(level)
        val maxPoints = User.pointsForLevel(level + 1)
        val maxProgress = (maxPoints - minPoints).toFloat()
        val percent = Math.round(((levelPoints - minPoints) / maxProgress) * 100.0f)

        binding.levelProgressBarButton.text = R.string.level.localize() + ": " + level + " (" + percent + "%" + ")"

        // The bar spans only the current level's range, and progress is reset to 0 so the
        // animation fills it from empty. This must come before setting the duration, because
        // ProgressBarResetAnimation.setDuration scales by (max - progress) / max, which gives the
        // full 1500 ms only from 0.
        binding.levelProgressBarView.max = Math.round(maxProgress)
        binding.levelProgressBarView.progress = 0

        //Progress bar
        val anim = ProgressBarResetAnimation(binding.levelProgressBarView)
        anim.duration = 1500
        binding.levelProgressBarView.startAnimation(anim)

        //Gold, points & stats
        binding.userTotalGoldTextView.text = App.user.goldBars.formatNumber()
        binding.userPointsTextView.text = App.user.stats.score.formatPoints(false)
        binding.correctQuestionsValueTextView.text = App.user.stats.totalQuestionsCorrect.formatNumber()
        binding.wrongQuestionsValueTextView.text = (App.user.stats.totalQuestions - App.user.stats.totalQuestionsCorrect).formatNumber()
        binding.totalQuestionsValueTextView.text = App.user.stats.totalQuestions.formatNumber()
        binding.totalGamesValueTextView.text = App.user.stats.totalGames.formatNumber()
        binding.totalPrizeValueTextView.text = App.user.stats.totalGamesPerfect.formatNumber()
        binding.firstPlacePodiumValueTextView.text = App.user.stats.totalPodiumFirstPlace.formatNumber()
        binding.secondPlacePodiumValueTextView.text = App.user.stats.totalPodiumSecondPlace.formatNumber()
        binding.thirdPlacePodiumValueTextView.text = App.user.stats.totalPodiumThirdPlace.formatNumber()
        // A total of 0 is replaced by 1 so the division stays finite and shows 0%. Example: 37
        // correct of 50 gives round(0.74*100) = 74%.
        binding.userAccuracyTextView.text = Math.round((App.user.stats.totalQuestionsCorrect.toFloat() / if (App.user.stats.totalQuestions != 0L) App.user.stats.totalQuestions else 1L) * 100.0f).formatNumber() + "%"

        //Photo
        App.user.setImageToView(this, binding.userImageView)

        //Show stats
        updateCharts()
    }

    @SuppressLint("SetTextI18n")
    private fun updateCharts() {
        // Category ids are Int in the map but getStat takes a Long, hence the conversion.
        for ((containerId, category) in chartsViews) {
            val view = findViewById<ViewGroup>(containerId)
            val stat = App.user.getStat(category.toLong())

            view.findViewById<ImageView>(R.id.categoryImageView).setImageResource(GameManager.imageForCategory(category))

            //Text view
            view.findViewById<TextView>(R.id.totalQuestionsAnsweredTextView).text = R.string.questions.localize() + ": " + stat.totalQuestions.formatNumber()
            // percentage() is treated as a fraction from 0 to 1. It is scaled by 100 here and
            // split against 1 for the pie slices below.
            view.findViewById<TextView>(R.id.correctQuestionsPercentageTextView).text = "${Math.round(stat.percentage() * 100.0f)}%"

            //Chart
            val chart = view.findViewById<PieChart>(R.id.categoryQuestionsChart)
            // These settings make each chart a plain, non-interactive ring with a transparent 70%
            // hole and no labels, legend, description, touch, rotation, focus or accessibility
            // node. The -90 degree angle puts the start of the first slice at the top.
            chart.setDrawCenterText(false)
            chart.setDrawHoleEnabled(true)
            chart.setHoleColor(Color.TRANSPARENT)
            chart.setDrawEntryLabels(false)
            chart.legend.isEnabled = false
            chart.description = null
            chart.setTransparentCircleColor(Color.WHITE)
            chart.holeRadius = 70.0f
            chart.transparentCircleRadius = 70.0f
            chart.rotationAngle = -90.0f
            chart.isRotationEnabled = false
            chart.setTouchEnabled(false)
            chart.isFocusable = false
            chart.isFocusableInTouchMode = false
            chart.isFocusableInTouchMode = false
            chart.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO

            // There are two slices: the correct fraction in the category colour and the remainder
            // in white. For example, 0.25 draws a quarter-ring in colour and three quarters in
            // white.
            val entries: ArrayList<PieEntry> = ArrayList<PieEntry>()
            entries.add(PieEntry(stat.percentage(), 0))
            entries.add(PieEntry(1.0f - stat.percentage(), 1))
            val dataSet = PieDataSet(entries, GameManager.nameForCategoryWithThemes(category))
            dataSet.sliceSpace = 0f
            dataSet.colors = listOf(GameManager.colorForCategory(category), Color.WHITE)
            dataSet.setDrawValues(false)
            val data = PieData(dataSet)
            data.setDrawValues(false)
            chart.data = data
            chart.invalidate()

            // The ring animation lasts 1500 ms, the same duration requested for the level bar.
            chart.animateY(1500, Easing.EaseInOutQuad)
        }
    }

    /**
     * Both the gold icon and the gold count open the purchase dialog. A null view or an id not
     * listed here does nothing.
     */
    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.backButton -> {
                doButtonBack()
            }
            R.id.goldbarStatsImageView, R.id.userTotalGoldTextView -> {
                doButtonBuyGold()
            }
            R.id.editImageView -> {
                doButtonEdit()
            }
            R.id.logOutButton -> {
                doButtonLogin()
            }
            R.id.deleteAccount -> {
                doButtonDeleteAccount()
            }
        }
    }

    private fun doButtonBuyGold() {
        // The activity is passed as the InAppDelegate, so the dialog gets its gold views from
        // goldTextView and goldView.
        InAppDialog(this).showDialog(this)
    }

    /**
     * A logged-out user is sent to LoginActivity. Otherwise the current photo is stored in
     * preferences before the edit dialog opens, so it is recorded before any change made there.
     */
    private fun doButtonEdit() {
        if (!PreferencesManager.hasLogin()) {
            startActivity(LoginActivity::class.java)
            return
        }

        PreferencesManager.setUserPreviousPhoto(App.user.photo)

        EditProfileDialog(this).showDialog(this)
    }

    /**
     * A logged-in user is asked to confirm. On yes, the popup closes, LogoutTask runs and the
     * button text switches to login right away. A logged-out user goes to LoginActivity instead.
     */
    private fun doButtonLogin() {
        if (PreferencesManager.hasLogin()) {
            PopUp.show(this).run {
                setTitle(R.string.logout.localize())
                setMessage(R.string.confirmLogout.localize())
                setButtonTextAndListener(R.string.yes.localize(), {
                    hide()
                    LogoutTask.execute(this@ProfileActivity)
                    binding.logOutButton.text = R.string.login.localize()
                }, 1)
                setButtonTextAndListener(R.string.no.localize(), {
                    hide()
                }, 2)
            }
        } else {
            startActivity(LoginActivity::class.java)
        }
    }

    private fun doButtonDeleteAccount() {
        // The button is hidden when logged out (see updateLoginStatus), and this guard also
        // ignores the action in that state.
        if (!PreferencesManager.hasLogin()) return

        PopUp.show(this).run {
            setTitle(R.string.deleteAccount.localize())
            setMessage(R.string.deleteAccountConfirmation.localize())
            setButtonTextAndListener(R.string.yes.localize(), {
                hide()

                // With no connection the handler returns with the popup already hidden, so the
                // deletion is simply not attempted.
                if (!TestConnection.checkConnection(this@ProfileActivity)) return@setButtonTextAndListener

                LoadingIndicator.show(this@ProfileActivity)

                // The callback gets a result code compared with ErrorCode.SUCCESS. The loading
                // indicator is hidden first in both branches so it never stays on screen after the
                // task answers.
                DeleteAccountTask.execute {
                    LoadingIndicator.hide(false)
                    if (it != ErrorCode.SUCCESS.value()) {
                        PopUp.showError(this@ProfileActivity, R.string.generalError.localize(), "")
                    } else {
                        // Only after a successful deletion is the local session logged out. Its
                        // completion callback reruns refreshView, which shows the logged-out
                        // state, and scrolls back to the top.
                        LogoutTask.execute(this@ProfileActivity, false) {
                            refreshView()
                            binding.profileScrollView?.scrollTo(0, 0)
                        }
                    }
                }
            }, 1)
            setButtonTextAndListener(R.string.no.localize(), {
                hide()
            }, 2)

        }
    }

    /**
     * These views and the window are handed to InAppDialog through the InAppDelegate interface.
     */
    override fun goldTextView() = binding.userTotalGoldTextView
    override fun goldView() = binding.goldbarStatsImageView
    override fun animationWindow() = window
    override fun onPurchaseComplete() { }

    override fun onEditProfileClosed(changedLogin: Boolean) {
        // The screen is refreshed only when the dialog reports a login change.
        if (changedLogin) updateLoginStatus()
    }

    /**
     * Animates the level bar from 0 up to the user's points within the current level. Level and
     * points are read from App.user once, when the animation is constructed, so later changes do
     * not affect a run already in progress.
     */
    private inner class ProgressBarResetAnimation(private var progressBar: ProgressBar) : Animation() {

        private val level = App.user.currentLevel
        private val points = App.user.currentLevelPoints

        private val minPoints = if (level == 1L) 0L else User.pointsForLevel(level)

        @SuppressLint("SetTextI18n")
        override fun applyTransformation(interpolatedTime: Float, t: Transformation) {
            try {
                // interpolatedTime goes from 0 to 1 across the run. Example: with 600 points above
                // minPoints and interpolatedTime 0.5 the value is 300.0, and ceil gives 300. The
                // bar written here is the same one passed to the constructor by updateLoginStatus.
                val newProgress = Math.round((points - minPoints).toFloat()) * interpolatedTime
                binding.levelProgressBarView.progress = ceil(newProgress.toDouble()).toInt()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        override fun setDuration(durationMillis: Long) {
            // The requested duration is scaled by the part of the bar still left to fill. With max
            // 1500 and progress 0, 1500 ms stays 1500 ms; with progress 750 it becomes 750 ms.
            super.setDuration(durationMillis * (progressBar.max - progressBar.progress) / progressBar.max)
        }

        override fun willChangeBounds(): Boolean {
            return true
        }
    }
}
