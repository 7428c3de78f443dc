/*
 * Counts good results in persisted preferences and asks the Play in-app review API for a review
 * flow once the count reaches a limit and a month has passed since the last launch. addGoodResult
 * drives loadReviewDialog, which caches a ReviewInfo. launchReview must then be called with an
 * Activity to show it. The cached info and a loading flag stop overlapping requests.
 */
package pt.synotor.walkmebase.managers

import android.app.Activity
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManager
import com.google.android.play.core.review.ReviewManagerFactory
import java.util.Calendar
import pt.synotor.walkmebase.supers.BaseApp

object AppReviewManager {
    private val manager: ReviewManager by lazy {
        ReviewManagerFactory.create(BaseApp.context)
    }
    /**
     * Good results needed before a request is tried; with 10, the tenth addGoodResult call can
     * trigger it.
     */
    private var goodResultLimit = 10
    private var enforceMonthLimit = true
    /**
     * Stored unencrypted so the count survives restarts; it is reset only when a review flow
     * request succeeds.
     */
    private var goodResultCount
        get() = PreferencesManager.getSavedValueLongNoEnc("prefs_review_result_count", 0)
        set(value) = PreferencesManager.saveValueLongNoEnc("prefs_review_result_count", value)
    private var reviewInfo: ReviewInfo? = null
    private var isLoadingReviewInfo = false

    // True once a month has passed since the last review was shown, or always when the month limit is off
    val canTrigger: Boolean
        get() {
            if(!enforceMonthLimit)
                return true
            val calendar = Calendar.getInstance()
            calendar.timeInMillis = PreferencesManager.getSavedValueLongNoEnc("prefs_last_review_trigger", 0)
            // With no saved trigger time the base is 0 ms, so one month after it is long past and
            // the check passes.
            calendar.add(Calendar.MONTH, 1)
            val now = Calendar.getInstance()
            return now.after(calendar)
        }

    fun addGoodResult() {
        goodResultCount++
        if(goodResultCount >= goodResultLimit && canTrigger) {
            loadReviewDialog()
        }
    }

    fun loadReviewDialog() {
        // Skips while a request is in flight or while a cached ReviewInfo has not yet been
        // consumed by launchReview.
        if(isLoadingReviewInfo || reviewInfo != null)
            return
        isLoadingReviewInfo = true
        val request = manager.requestReviewFlow()
        request.addOnCompleteListener { result ->
            if (result.isSuccessful) {
                reviewInfo = result.result
                goodResultCount = 0
            }
            // Cleared on failure too; since the count was not reset, the next good result retries.
            isLoadingReviewInfo = false
        }
    }

    fun launchReview(activity: Activity) {
        // Does nothing until loadReviewDialog has cached a ReviewInfo.
        val info = reviewInfo ?: return
        manager.launchReviewFlow(activity, info).addOnCompleteListener {
            // Records the launch time that canTrigger measures the one-month gap from, then clears
            // the info so the next cycle requests a fresh one.
            PreferencesManager.saveValueLongNoEnc("prefs_last_review_trigger", System.currentTimeMillis())
            reviewInfo = null
        }.addOnFailureListener {
            reviewInfo = null
        }
    }
}
