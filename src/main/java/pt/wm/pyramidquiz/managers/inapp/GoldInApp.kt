/*
 * Describes the purchasable gold packages plus a roulette reward, giving each a numeric id, a gold
 * amount, a store SKU, an animation step and a display price. Prices are read from preferences
 * under "prefs_in_app_price" plus the SKU, falling back to a localized default. The companion
 * tracks rewarded-video views per day in preferences. goldForVideo and goldForVideoCount each
 * reset the stored count when the saved day differs from today and then read it.
 * didWatchVideoForGold adds one, so it should run after each watched video.
 */
package pt.wm.pyramidquiz.managers.inapp

import java.util.Calendar

import pt.synotor.walkmebase.localize
import pt.synotor.walkmebase.managers.PreferencesManager
import pt.wm.pyramidquiz.R

enum class GoldInApp {
    GOLD_1, GOLD_2, GOLD_3, GOLD_4, GOLD_5, GOLD_ROULETTE;

    val id: Long get() = when (this) {
        GOLD_1 -> 1
        GOLD_2 -> 2
        GOLD_3 -> 3
        GOLD_4 -> 4
        GOLD_5 -> 2
        GOLD_ROULETTE -> 5
    }

    val amount: Long get() = when (this) {
        GOLD_1 -> 100
        GOLD_2 -> 550
        GOLD_3 -> 1200
        GOLD_4 -> 7000
        GOLD_5 -> 1100
        GOLD_ROULETTE -> 5
    }

    val sku: String get() = when (this) {
        GOLD_1 -> localize(R.string.inAppGold1Sku)
        GOLD_2 -> localize(R.string.inAppGold2Sku)
        GOLD_3 -> localize(R.string.inAppGold3Sku)
        GOLD_4 -> localize(R.string.inAppGold4Sku)
        GOLD_5 -> localize(R.string.inAppGold5Sku)
        GOLD_ROULETTE -> ""
    }

    val animationIncrements: Long get() = when (this) {
        GOLD_1 -> 20
        GOLD_2 -> 55
        GOLD_3 -> 80
        GOLD_4 -> 350
        GOLD_5 -> 110
        GOLD_ROULETTE -> 1
    }

    /**
     * The saved value must be a String or the cast throws; when nothing is saved for that SKU key,
     * the localized default price is returned.
     */
    val price: String get() = when (this) {
        GOLD_1 -> PreferencesManager.getSavedValue("prefs_in_app_price" + localize(R.string.inAppGold1Sku), localize(R.string.inAppGold1Price)) as String
        GOLD_2 -> PreferencesManager.getSavedValue("prefs_in_app_price" + localize(R.string.inAppGold2Sku), localize(R.string.inAppGold2Price)) as String
        GOLD_3 -> PreferencesManager.getSavedValue("prefs_in_app_price" + localize(R.string.inAppGold3Sku), localize(R.string.inAppGold3Price)) as String
        GOLD_4 -> PreferencesManager.getSavedValue("prefs_in_app_price" + localize(R.string.inAppGold4Sku), localize(R.string.inAppGold4Price)) as String
        GOLD_5 -> PreferencesManager.getSavedValue("prefs_in_app_price" + localize(R.string.inAppGold5Sku), localize(R.string.inAppGold5Price)) as String
        GOLD_ROULETTE -> ""
    }

    companion object {
        private fun calendar(): Calendar = Calendar.getInstance()
        fun goldForVideo(): Long {
            val calendar = calendar()

            // Used only as an equality key, so Calendar's zero-based MONTH does no harm; any
            // change of calendar day gives a different string.
            val currentDate = "${calendar.get(Calendar.YEAR)}-${calendar.get(Calendar.MONTH)}-${calendar.get(Calendar.DAY_OF_MONTH)}"

            var lastCheckDate = PreferencesManager.getSavedValue("prefs_watch_video_day", "") as String
            // The first call on a new day rewrites the day marker and zeroes the count, so counts
            // 0 to 4 earn gold again each day.
            if (currentDate != lastCheckDate) {
                PreferencesManager.saveValue("prefs_watch_video_day", currentDate)
                PreferencesManager.saveValue("prefs_watch_video_count", 0)
            }

            val videosWatchedToday = PreferencesManager.getSavedValue("prefs_watch_video_count", 0) as Int

            // The reward grows with each view: the third video of the day (count 2) gives 60 gold,
            // and from the sixth on (count 5 or more) it gives 0.
            return when(videosWatchedToday){
                0 -> 30L
                1 -> 45L
                2 -> 60L
                3 -> 75L
                4 -> 100L
                else -> 0L
            }
        }

        fun goldForVideoCount(): Int {
            val calendar = calendar()

            val currentDate = "${calendar.get(Calendar.YEAR)}-${calendar.get(Calendar.MONTH)}-${calendar.get(Calendar.DAY_OF_MONTH)}"

            var lastCheckDate = PreferencesManager.getSavedValue("prefs_watch_video_day", "") as String
            if (currentDate != lastCheckDate) {
                PreferencesManager.saveValue("prefs_watch_video_day", currentDate)
                PreferencesManager.saveValue("prefs_watch_video_count", 0)
            }

            val videosWatchedToday = PreferencesManager.getSavedValue("prefs_watch_video_count", 0) as Int

            // Returns how many videos can still be rewarded today: count 2 gives 3, and count 5 or
            // more gives 0.
            return when(videosWatchedToday){
                0 -> 5
                1 -> 4
                2 -> 3
                3 -> 2
                4 -> 1
                else -> 0
            }
        }

        fun didWatchVideoForGold() {
            // Does not check the day marker, so it relies on one of the two getters having already
            // reset the count for today.
            val timesSeenVideoForGold = PreferencesManager.getSavedValue("prefs_watch_video_count", 0) as Int
            PreferencesManager.saveValue("prefs_watch_video_count", timesSeenVideoForGold + 1)
        }
    }
}
