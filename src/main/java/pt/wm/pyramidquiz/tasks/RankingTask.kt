/*
 * Fetches a ranking list or a podium through UserAPI on an IO coroutine and hands the outcome to a
 * delegate on the main thread. load() starts the request with the task itself as the listener; the
 * worker then polls every 100 ms until a listener callback stores a result and raises
 * finishedLoading. The result fields and the maintenance flag are shared between the callback
 * thread and the polling coroutine, and the volatile flag is what ends the wait. The task also
 * exposes rankingType, score, scoreWeek and fixed eventId, extra and page values as the listener's
 * properties.
 */
package pt.wm.pyramidquiz.tasks

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import pt.synotor.api.apis.UserAPI
import pt.synotor.api.enums.ErrorCode
import pt.synotor.api.nodes.podium.PodiumData
import pt.synotor.api.nodes.ranking.RankingDataObject

class RankingTask(
    private val delegate: RankingTaskDelegate?,
    override val rankingType: Int,
    override val score: Long,
    override val scoreWeek: Long,
    private val compareTime: Long
) : UserAPI.APIRankingLoadListener {

    @JvmField var rankingResult: RankingDataObject? = null
    /**
     * Written by the listener callbacks and read by the polling loop on the IO thread, so it is
     * volatile.
     */
    @Volatile private var finishedLoading = false
    @JvmField var podiumResult: PodiumData? = null
    /**
     * Set only by maintenanceWarning; it turns a failed load into a MAINTENANCE code instead of
     * GENERAL_ERROR.
     */
    private var maintenance = false

    fun load() {
        // Cleared first so the worker waits for this request's callback.
        finishedLoading = false
        GlobalScope.launch(Dispatchers.IO) {
            // Types 3 and 4 are podiums, every other type is a ranking list
            val errorCode = when (rankingType) {
                UserAPI.LOAD_PODIUM_WEEK,
                UserAPI.LOAD_PODIUM_DAY -> loadPodium(this)
                else -> loadRanking(this)
            }
            withContext(Dispatchers.Main) {
                delegate?.run {
                    // On failure the delegate gets onRankingError first and then still the
                    // matching loaded callback, with whatever result is stored, possibly null;
                    // compareTime is passed through unchanged.
                    if (errorCode != ErrorCode.SUCCESS.value()) onRankingError(errorCode, rankingType)
                    when (rankingType) {
                        UserAPI.LOAD_ALWAYS -> onRankingAllLoaded(compareTime, rankingResult)
                        UserAPI.LOAD_WEEK -> onRankingWeekLoaded(compareTime, rankingResult)
                        UserAPI.LOAD_DAY -> onRankingDayLoaded(compareTime, rankingResult)
                        UserAPI.LOAD_PODIUM_WEEK -> onPodiumWeekLoaded(compareTime, podiumResult)
                        UserAPI.LOAD_PODIUM_DAY -> onPodiumDayLoaded(compareTime, podiumResult)
                        UserAPI.LOAD_MONTH -> onRankingAllLoaded(compareTime, rankingResult)
                    }
                }
            }
        }
    }

    private fun loadPodium(scope: CoroutineScope): Int {
        return try {
            UserAPI.api().ranking(this)
            // Poll until the listener callbacks report completion or the scope is cancelled
            synchronized(this) {
                // The wait ends only when a callback sets finishedLoading or the scope is
                // cancelled; there is no other timeout.
                while (!finishedLoading && scope.isActive) {
                    try {
                        Thread.sleep(100)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
            when {
                // Cancellation or a null podium both count as failure; for example, a maintenance
                // warning followed by a null podium yields MAINTENANCE.
                !scope.isActive || podiumResult == null -> if (maintenance) ErrorCode.MAINTENANCE.value() else ErrorCode.GENERAL_ERROR.value()
                else -> {
                    podiumResult!!.podiums
                    ErrorCode.SUCCESS.value()
                }
            }
        } catch (e: Exception) {
            // Any exception from the request or the wait becomes GENERAL_ERROR.
            e.printStackTrace()
            ErrorCode.GENERAL_ERROR.value()
        }
    }

    private fun loadRanking(scope: CoroutineScope): Int = try {
        UserAPI.api().ranking(this)
        synchronized(this) {
            while (!finishedLoading && scope.isActive) {
                try {
                    Thread.sleep(100)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
        // Same rule as for podiums: cancellation or a null ranking gives MAINTENANCE if warned,
        // else GENERAL_ERROR.
        if (!scope.isActive || rankingResult == null) if (maintenance) ErrorCode.MAINTENANCE.value() else ErrorCode.GENERAL_ERROR.value() else ErrorCode.SUCCESS.value()
    } catch (e: Exception) {
        e.printStackTrace()
        ErrorCode.GENERAL_ERROR.value()
    }

    override fun onRankingLoadFinish(ranking: RankingDataObject?) {
        // The result is stored before the volatile flag is set, so the poller sees it once the
        // loop exits.
        rankingResult = ranking
        finishedLoading = true
    }

    override fun onPodiumLoadFinish(podiumData: PodiumData?) {
        podiumResult = podiumData
        finishedLoading = true
    }

    /**
     * This only marks the flag; the worker keeps waiting for a finish callback.
     */
    override fun maintenanceWarning() = run { maintenance = true }

    override val eventId: Long get() = 0L
    override val extra: String get() = ""
    override val page: Int get() = 0

    interface RankingTaskDelegate {
        fun onRankingError(errorType: Int, rankingType: Int)
        fun onRankingAllLoaded(compareTime: Long, rankingDataObject: RankingDataObject?)
        fun onRankingWeekLoaded(compareTime: Long, rankingDataObject: RankingDataObject?)
        fun onRankingDayLoaded(compareTime: Long, rankingDataObject: RankingDataObject?)
        fun onPodiumWeekLoaded(compareTime: Long, podiumData: PodiumData?)
        fun onPodiumDayLoaded(compareTime: Long, podiumData: PodiumData?)
    }

    companion object
}
