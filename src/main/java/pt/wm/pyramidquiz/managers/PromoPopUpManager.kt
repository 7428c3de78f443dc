/*
 * Decides, each time it is asked, whether to show the remove-ads dialog to a non-premium user at
 * most once per local day. It invokes resultCallback with whether the dialog is shown, then
 * callback. An app review is launched on every path except skip, after the dialog finishes when it
 * is shown.
 */
package pt.wm.pyramidquiz.managers

import android.app.Activity
import pt.synotor.walkmebase.managers.AppReviewManager
import pt.synotor.walkmebase.managers.PreferencesManager
import pt.wm.pyramidquiz.managers.notifications.SpecialPopUpManager
import pt.wm.pyramidquiz.views.dialogs.RemoveAdsDialog
import java.util.Calendar

object PromoPopUpManager {

    fun checkIfShouldShow(activity: Activity, skip: Boolean, resultCallback: (Boolean) -> Unit, callback: (() -> Unit)? = null) {
        if (skip) {
            resultCallback(false)
            callback?.invoke()
            return
        }

        if (SpecialPopUpManager.gamesPlayed() <= 0) {
            AppReviewManager.launchReview(activity)
            resultCallback(false)
            callback?.invoke()
            return
        }

        val cToday = Calendar.getInstance()
        val cSchedule = Calendar.getInstance()

        // With no saved value the default lies 100 ms in the past, so the first eligible check
        // shows the promo.
        val nextSchedule = PreferencesManager.getSavedValueLongNoEnc("prefs_promo_remove_ads_next_show", System.currentTimeMillis() - 100)
        cSchedule.timeInMillis = nextSchedule
        val shouldShowPromo = !PreferencesManager.isPremium() && cSchedule.before(cToday)

        if (shouldShowPromo) {
            // The next showing is set to the start of tomorrow in local time, so a promo shown at
            // 23:59 may show again a minute later.
            cSchedule.timeInMillis = Calendar.getInstance().timeInMillis
            cSchedule.set(Calendar.HOUR_OF_DAY, 0)
            cSchedule.set(Calendar.MINUTE, 0)
            cSchedule.set(Calendar.SECOND, 0)
            cSchedule.set(Calendar.MILLISECOND, 0)
            cSchedule.add(Calendar.DATE, 1)
            PreferencesManager.saveValueLongNoEnc("prefs_promo_remove_ads_next_show", cSchedule.timeInMillis)
            resultCallback(true)
            // The activity must implement RemoveAdsDelegate, or this cast throws.
            RemoveAdsDialog(activity as RemoveAdsDialog.RemoveAdsDelegate, onFinish = {
                AppReviewManager.launchReview(activity)
                callback?.invoke()
            }).showDialog(activity)
        } else {
            AppReviewManager.launchReview(activity)
            resultCallback(false)
            callback?.invoke()
        }
    }

}
