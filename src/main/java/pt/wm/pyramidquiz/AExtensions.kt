/*
 * Adds helper functions on preference, time, calendar and ranking-user types, plus plain top-level
 * forms of four of them. The preference helpers pass every read and write straight to
 * LocalPreferencesManager and keep no state here. The time helpers turn milliseconds into a padded
 * second count and move a Calendar to the start of its day. The ranking helper replaces null user
 * fields with defaults before drawing the image.
 */
package pt.wm.pyramidquiz

import android.content.Context
import java.util.Calendar
import kotlin.math.roundToInt
import pt.synotor.api.nodes.ranking.RankingSimpleUser
import pt.synotor.walkmebase.managers.PreferencesManager
import pt.synotor.walkmebase.views.extended.LetterImageView
import pt.wm.pyramidquiz.managers.LocalPreferencesManager
import pt.wm.pyramidquiz.managers.db.models.User

/**
 * The receiver is never read: each PreferencesManager extension forwards to
 * LocalPreferencesManager, so every instance sees the same stored values.
 */
fun PreferencesManager.getSelectedGameCategory(): Int {
    return LocalPreferencesManager.getSelectedGameCategory()
}

fun PreferencesManager.setSelectedGameCategory(category: Int) {
    LocalPreferencesManager.setSelectedGameCategory(category)
}

fun PreferencesManager.hasSocialLogin(): Boolean {
    return LocalPreferencesManager.hasSocialLogin()
}

fun PreferencesManager.getUserPreviousPhoto(): String {
    return LocalPreferencesManager.getUserPreviousPhoto()
}

fun PreferencesManager.setUserPreviousPhoto(photoUrl: String) {
    LocalPreferencesManager.setUserPreviousPhoto(photoUrl)
}

fun PreferencesManager.canUseHeartLifeline(): Boolean {
    return LocalPreferencesManager.canUseHeartLifeline()
}

fun PreferencesManager.timeUntilCanUseHeartLifeline(): Long {
    return LocalPreferencesManager.timeUntilCanUseHeartLifeline()
}

fun PreferencesManager.usedHeartLifeline() {
    LocalPreferencesManager.usedHeartLifeline()
}

fun PreferencesManager.setCanUseHeartLifeline() {
    LocalPreferencesManager.setCanUseHeartLifeline()
}

fun PreferencesManager.shouldPlayHeartSound(): Boolean {
    return LocalPreferencesManager.shouldPlayHeartSound()
}
fun PreferencesManager.playedHeartSound() {
    LocalPreferencesManager.playedHeartSound()
}

// Utils

fun Long.formatTimeSeconds(): String {
    // Float division makes the result round instead of truncate: 9500 ms gives 9.5, which rounds
    // to 10 and yields "10", and 4600 ms gives 5, which yields "05".
    val seconds = (this / 1000f).roundToInt()
    return "${if (seconds < 10) "0" else ""}$seconds"
}

fun Calendar.getMidnight(): Long {
    // Changes the receiver in place, so the caller's Calendar stays at midnight of its own day and
    // time zone after the call.
    this[Calendar.HOUR_OF_DAY] = 0
    this[Calendar.MINUTE] = 0
    this[Calendar.SECOND] = 0
    this[Calendar.MILLISECOND] = 0

    return timeInMillis
}

// User Database Extensions
fun RankingSimpleUser.setImageToView(context: Context, imageView: LetterImageView)
{
    // Null fields become 0 or an empty string, so User.setImageToView always gets non-null
    // arguments.
    User.setImageToView(
        context,
        imageView,
        id?: 0,
        name?: "",
        photo?: "",
        authPicture?: "",
        facebookId?: ""
    )
}

// Plain-function forms of the extensions above, as the callers use them

@JvmName("formatTimeSecondsPlain")
fun formatTimeSeconds(millis: Long): String = millis.formatTimeSeconds()

@JvmName("getMidnightPlain")
fun getMidnight(calendar: Calendar): Long = calendar.getMidnight()

@JvmName("setImageToViewPlain")
fun setImageToView(user: RankingSimpleUser, context: Context, imageView: LetterImageView) =
    user.setImageToView(context, imageView)

@JvmName("getSelectedGameCategoryPlain")
fun getSelectedGameCategory(preferences: PreferencesManager): Int = preferences.getSelectedGameCategory()
