/*
 * Shows one of three leaderboards (weekly, all-time or weekly podium) in a single list view and
 * switches the list's adapter whenever the user changes tab. On create it may first sync the user.
 * After that it loads the selected ranking through RankingTask, which reports back through the
 * delegate callbacks below. Each ranking keeps its own cached result, in-flight flag and request
 * timestamp, and a callback is used only when its timestamp matches the latest request for that
 * ranking. currentRanking decides which tab is disabled, which cached result becomes the adapter
 * and whether the loading view is hidden. Failures reset that ranking's request state and open a
 * pop-up that offers a retry or closes the screen.
 */
package pt.wm.pyramidquiz

import android.os.Bundle
import android.view.View
import pt.synotor.api.apis.UserAPI
import pt.synotor.api.enums.ErrorCode
import pt.synotor.api.nodes.podium.PodiumData
import pt.synotor.api.nodes.ranking.RankingArray
import pt.synotor.api.nodes.ranking.RankingDataObject
import pt.synotor.walkmebase.localize
import pt.synotor.walkmebase.managers.PreferencesManager
import pt.synotor.walkmebase.utils.TestConnection
import pt.synotor.walkmebase.views.dialogs.PopUp
import pt.wm.pyramidquiz.databinding.ActivityRankingBinding
import pt.wm.pyramidquiz.supers.App
import pt.wm.pyramidquiz.supers.SuperActivity
import pt.wm.pyramidquiz.tasks.RankingTask
import pt.wm.pyramidquiz.tasks.SyncUserTask
import pt.wm.pyramidquiz.views.lists.ranking.RankingListAdapter
import pt.wm.pyramidquiz.views.lists.ranking.podium.PodiumListAdapter

// Ranking types: UserAPI.LOAD_ALWAYS, LOAD_WEEK and LOAD_PODIUM_WEEK
class RankingActivity : SuperActivity(), View.OnClickListener, RankingTask.RankingTaskDelegate, RankingListAdapter.OnRankingItemSelected {
    private lateinit var binding: ActivityRankingBinding

    /**
     * The ranking currently shown. Callbacks for any other ranking still cache their data, but
     * they neither build the list nor hide the loading view.
     */
    private var currentRanking = UserAPI.LOAD_WEEK

    /**
     * Cached results. A null value means either not loaded yet or loaded with no data, because the
     * callbacks store data?.global, which can be null. In both cases the next selection of that
     * tab requests the ranking again.
     */
    private var rankingWeek: RankingArray? = null
    private var rankingAlways: RankingArray? = null
    private var rankingPodiumWeek: PodiumData? = null

    /**
     * Request ids. Zero means nothing is pending. A nonzero value is the timestamp of the pending
     * RankingTask, and a callback carrying any other value is discarded.
     */
    private var startLoadWeek = 0L
    private var startLoadAlways = 0L
    private var startLoadPodiumWeek = 0L

    /**
     * While true, doButtonLoadRanking still updates the tabs but starts no load. The sync callback
     * then issues a forced load.
     */
    private var isSyncing = false
    private var isLoadingWeek = false
    private var isLoadingAlways = false
    private var isLoadingPodiumWeek = false

    /**
     * The binding must be inflated before setListeners touches its views. The ranking type must be
     * read before doInitialLoad, which loads whatever currentRanking holds.
     */
    override fun doPostCreateInit(savedInstance: Bundle?) {
        super.doPostCreateInit(savedInstance)

        binding = ActivityRankingBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setListeners()

        binding.rankingListView.adapter = null

        // An absent extra falls back to the weekly ranking.
        currentRanking = intent.getIntExtra("intent_ranking_type", UserAPI.LOAD_WEEK)

        hideLoading()

        doInitialLoad()
    }

    override fun onDestroy() {
        super.onDestroy()

        // These flags are set through the adapter classes rather than through an instance, so they
        // reach whichever adapter is still attached.
        RankingListAdapter.isTimerRunning = false
        PodiumListAdapter.isTimerRunning = false
    }

    // -------------------------------------------------------------------------------------------------------------------------------
    //  UI
    // -------------------------------------------------------------------------------------------------------------------------------

    private fun setListeners() {
        binding.backButton.setOnClickListener(this)
        binding.rankingWeekButton.setOnClickListener(this)
        binding.rankingPodiumButton.setOnClickListener(this)
        binding.rankingAlwaysButton.setOnClickListener(this)
    }

    override fun refreshView() {
        super.refreshView()

        binding.screenTitleTextView.text = localize(R.string.ranking)
        binding.rankingWeekButton.text = localize(R.string.week)
        binding.rankingPodiumButton.text = localize(R.string.podium)
        binding.rankingAlwaysButton.text = localize(R.string.allTime)

        //  ContentDescription
        binding.backButton.contentDescription = localize(R.string.close)

        // Only the podium adapter is told to refresh its login state. The ranking adapters are
        // left untouched.
        if (binding.rankingListView != null) {
            if (binding.rankingListView.adapter is PodiumListAdapter) {
                (binding.rankingListView.adapter as PodiumListAdapter).updateLogin()
            }
        }
    }

    /**
     * Clicking the tab that is already shown does nothing, because these calls pass force = false.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.backButton -> doButtonBack()
            R.id.rankingWeekButton -> doButtonLoadRanking(UserAPI.LOAD_WEEK)
            R.id.rankingPodiumButton -> doButtonLoadRanking(UserAPI.LOAD_PODIUM_WEEK)
            R.id.rankingAlwaysButton -> doButtonLoadRanking(UserAPI.LOAD_ALWAYS)
        }
    }

    // -------------------------------------------------------------------------------------------------------------------------------
    //  Loading
    // -------------------------------------------------------------------------------------------------------------------------------

    private fun showLoading() {
        binding.loadingView.visibility = View.VISIBLE
    }

    private fun hideLoading() {
        binding.loadingView.visibility = View.GONE
    }

    // -------------------------------------------------------------------------------------------------------------------------------
    //  Data
    // -------------------------------------------------------------------------------------------------------------------------------

    fun doInitialLoad() {
        // The sync runs only for a logged-in user, with no other sync running and a working
        // connection. In every other case the ranking loads directly, and that path runs its own
        // connection test.
        if (PreferencesManager.hasLogin() && !SyncUserTask.isSyncing && TestConnection.test()) {
            isSyncing = true

            // The tab is marked and the loading view shown before the sync starts, so the screen
            // already reflects the chosen ranking while it waits.
            setTabState(currentRanking)
            showLoading()

            SyncUserTask.execute { _, errorCode ->
                if (errorCode == ErrorCode.SUCCESS.value()) {
                    isSyncing = false

                    // force is required here because currentRanking has not changed, so an
                    // unforced call would return at once.
                    doButtonLoadRanking(currentRanking, true)
                } else {
                    isSyncing = false

                    hideLoading()

                    // Try again restarts the whole sequence, sync included. Close ends the
                    // activity.
                    PopUp.show(this)
                    PopUp.setMessage(localize(R.string.generalError))
                    PopUp.setButtonTextAndListener(localize(R.string.tryAgain), {
                        PopUp.hide()
                        doInitialLoad()
                    }, 1)
                    PopUp.setButtonTextAndListener(localize(R.string.close), {
                        PopUp.hide(true)
                        finish()
                    }, 2)
                }
            }
        } else {
            doButtonLoadRanking(currentRanking, true)
        }
    }

    /**
     * Nothing changes unless the ranking is the current one. The current tab is disabled so it
     * cannot be clicked again. For example, LOAD_WEEK disables the week button and enables the
     * podium and all-time buttons.
     */
    private fun setTabState(ranking: Int) {
        if (currentRanking != ranking) {
            return
        }

        binding.rankingWeekButton.isEnabled = (ranking != UserAPI.LOAD_WEEK)
        binding.rankingPodiumButton.isEnabled = (ranking != UserAPI.LOAD_PODIUM_WEEK)
        binding.rankingAlwaysButton.isEnabled = (ranking != UserAPI.LOAD_ALWAYS)
    }

    /**
     * Skips rankings that are not on screen. A missing result still yields an adapter, built with
     * null lists.
     */
    private fun buildRanking(ranking: Int) {
        if (currentRanking != ranking) {
            return
        }

        try {
            binding.rankingListView.adapter = when (ranking) {
                UserAPI.LOAD_ALWAYS -> RankingListAdapter(rankingAlways?.top, rankingAlways?.rest, ranking)
                UserAPI.LOAD_PODIUM_WEEK -> PodiumListAdapter(this, rankingPodiumWeek?.podiums)
                else -> RankingListAdapter(rankingWeek?.top, rankingWeek?.rest, ranking)
            }
        } catch (e: Exception) {
            // If building the adapter throws, the error is only printed and the previously set
            // adapter stays in place.
            e.printStackTrace()
        }
    }

    /**
     * Selects a ranking and then either shows its cached data, waits for a load already in flight,
     * or starts a new load. Without force, reselecting the current ranking is ignored.
     */
    private fun doButtonLoadRanking(ranking: Int, force: Boolean = false) {
        if (currentRanking == ranking && !force) {
            return
        }

        currentRanking = ranking

        setTabState(currentRanking)

        // If currentRanking is none of the three known types, both flags stay false and a new load
        // is attempted.
        var isReady = false
        var isWorking = false

        when (currentRanking) {
            UserAPI.LOAD_WEEK -> {
                isReady = (rankingWeek != null)
                isWorking = isLoadingWeek
            }
            UserAPI.LOAD_ALWAYS -> {
                isReady = (rankingAlways != null)
                isWorking = isLoadingAlways
            }
            UserAPI.LOAD_PODIUM_WEEK -> {
                isReady = (rankingPodiumWeek != null)
                isWorking = isLoadingPodiumWeek
            }
        }

        // This check comes after the tab update, so during a sync the tab still switches but no
        // request is started.
        if (isSyncing) {
            return
        }

        // Cached data is shown without any network call. Cached results are replaced only when a
        // later load for that same ranking completes.
        if (isReady) {
            hideLoading()
            buildRanking(ranking)
        } else {
            // When a load for this ranking is already running, nothing is done here. Its callback
            // will build the list if this ranking is still current.
            if (!isWorking) {
                if (!TestConnection.test()) {
                    // -2: no internet connection
                    onRankingError(-2, ranking)
                } else {
                    showLoading()

                    // Clears the previous ranking's list so it is not shown behind the loading
                    // view.
                    binding.rankingListView.adapter = null

                    // This timestamp is both the request id and the stored start time. The
                    // matching callback compares the two.
                    val timeStamp = System.currentTimeMillis()

                    when (ranking) {
                        UserAPI.LOAD_WEEK -> {
                            startLoadWeek = timeStamp
                            isLoadingWeek = true
                        }
                        UserAPI.LOAD_ALWAYS -> {
                            startLoadAlways = timeStamp
                            isLoadingAlways = true
                        }
                        UserAPI.LOAD_PODIUM_WEEK -> {
                            startLoadPodiumWeek = timeStamp
                            isLoadingPodiumWeek = true
                        }
                    }

                    // Sends the user's total score and the weekly score stored in preferences
                    // along with the request.
                    RankingTask(this, ranking, App.user.stats.score, PreferencesManager.scoreForWeek(), timeStamp).load()
                }
            }
        }
    }

    /**
     * A mismatched timestamp means the request was superseded, or reset to 0 by onRankingError, so
     * the result is dropped.
     */
    override fun onRankingWeekLoaded(timeStamp: Long, data: RankingDataObject?) {
        if (startLoadWeek != timeStamp) {
            return
        }

        startLoadWeek = 0

        // The result is cached even if the user has switched tabs. buildRanking then skips it
        // until the week tab is selected again.
        rankingWeek = data?.global

        isLoadingWeek = false

        if (currentRanking == UserAPI.LOAD_WEEK) hideLoading()

        buildRanking(UserAPI.LOAD_WEEK)
    }

    /**
     * Follows the same rules as the weekly callback, applied to the all-time ranking.
     */
    override fun onRankingAllLoaded(timeStamp: Long, data: RankingDataObject?) {
        if (startLoadAlways != timeStamp) {
            return
        }

        startLoadAlways = 0

        rankingAlways = data?.global

        isLoadingAlways = false

        if (currentRanking == UserAPI.LOAD_ALWAYS) hideLoading()

        buildRanking(UserAPI.LOAD_ALWAYS)
    }

    /**
     * Follows the same rules as the weekly callback, but stores the podium data as a whole.
     */
    override fun onPodiumWeekLoaded(timeStamp: Long, data: PodiumData?) {
        if (startLoadPodiumWeek != timeStamp) {
            return
        }

        startLoadPodiumWeek = 0

        rankingPodiumWeek = data

        isLoadingPodiumWeek = false

        if (currentRanking == UserAPI.LOAD_PODIUM_WEEK) hideLoading()

        buildRanking(UserAPI.LOAD_PODIUM_WEEK)
    }

    /**
     * Also called directly with -2 when there is no connection. Resetting the timestamp to 0 makes
     * any late response for this ranking fail the match and be ignored, and clearing the flag lets
     * the next selection start a fresh load.
     */
    override fun onRankingError(errorCode: Int, ranking: Int) {
        hideLoading()

        when (ranking) {
            UserAPI.LOAD_WEEK -> {
                startLoadWeek = 0
                isLoadingWeek = false
            }
            UserAPI.LOAD_ALWAYS -> {
                startLoadAlways = 0
                isLoadingAlways = false
            }
            UserAPI.LOAD_PODIUM_WEEK -> {
                startLoadPodiumWeek = 0
                isLoadingPodiumWeek = false
            }
        }

        PopUp.show(this)

        // Maintenance offers only one button, and it closes the activity.
        if (errorCode == ErrorCode.MAINTENANCE.value()) {
            PopUp.setMessage(localize(R.string.underMaintenance))
            PopUp.setButtonTextAndListener(localize(R.string.ok), {
                PopUp.hide(true)
                finish()
            }, 1)
        } else {
            // Try again reloads currentRanking, which may differ from the ranking that failed if
            // the user switched tabs in the meantime.
            PopUp.setMessage(localize(if (errorCode == -2) R.string.errorNoInternet else R.string.generalError))
            PopUp.setButtonTextAndListener(localize(R.string.tryAgain), {
                PopUp.hide()
                doButtonLoadRanking(currentRanking, true)
            }, 1)
            PopUp.setButtonTextAndListener(localize(R.string.close), {
                PopUp.hide(true)
                finish()
            }, 2)
        }
    }

    /**
     * Left empty: the day rankings are not shown on this screen.
     */
    override fun onRankingDayLoaded(timeStamp: Long, data: RankingDataObject?) {

    }

    override fun onPodiumDayLoaded(timeStamp: Long, data: PodiumData?) {

    }

    companion object
}
