/*
 * Collects extension helpers for formatting numbers, resolving Android resources, localizing
 * strings, deriving initials, starting activities and showing error popups. Resource lookups go
 * through the shared BaseApp.context, and localization goes through BaseApp.getLocalizedString.
 * Popup labels come from StringManager. The functions at the end forward to the extensions under
 * distinct JVM names.
 */
package pt.synotor.walkmebase

import android.app.Activity
import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.SpannableString
import android.view.View

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat

import java.util.Random

import pt.synotor.walkmebase.managers.strings.StringManager
import pt.synotor.walkmebase.supers.BaseApp
import pt.synotor.walkmebase.utils.Log
import pt.synotor.walkmebase.utils.Utils
import pt.synotor.walkmebase.views.dialogs.PopUp

/**
 * The Number is cut to Long first, so 3.7 is formatted as 3; formatPoints does the same.
 */
fun Number.formatNumber(): String = Utils.formatNumber(this.toLong())

fun Number.formatPoints(shrinkSuffix: Boolean = true): SpannableString {
    return Utils.formatPoints(this.toLong(), shrinkSuffix)
}

fun String.isEmptyString(): Boolean {
    return Utils.isEmpty(this)
}

fun randomFloat(min: Float, max: Float): Float =
    randomFloat(Random(), min, max)

/**
 * nextFloat lies in [0, 1), so the result lies in [min, max); min 2, max 5 and a draw of 0.5 give
 * 3.5.
 */
fun randomFloat(random: Random, min: Float, max: Float): Float =
    random.nextFloat() * (max - min) + min

/**
 * Searches the app's own package; getIdentifier returns 0 when no resource matches.
 */
fun String.resId(type: String): Int {
    return BaseApp.context.resources.getIdentifier(this, type, BaseApp.context.packageName)
}

fun @receiver:ColorRes Int.colorForId(): Int =
    ContextCompat.getColor(BaseApp.context, this)

/**
 * getDimensionPixelSize already rounds to whole pixels, so the Float has no fraction.
 */
fun pixelSize(dimen: Int): Float =
    BaseApp.context.resources.getDimensionPixelSize(dimen).toFloat()

/**
 * Id 0 short-circuits to null, and any lookup exception also yields null instead of propagating.
 */
fun @receiver:DrawableRes Int.drawable(): Drawable? =
    if (this == 0) null else
        try {
            ContextCompat.getDrawable(BaseApp.context, this)
        } catch (ex: Exception) {
            null
        }

fun String.localize(arg1: String? = null, arg2: String? = null, ignoreError: Boolean = false): String =
    BaseApp.getLocalizedString(this, arg1, arg2).also {
        if (it.startsWith("missing string", true)) {
            Log.e("MissingString", "FIX!!!!! -> ${this} + $arg1 + $arg2")
            // Because also is inline, this return leaves localize itself with an empty string;
            // otherwise the missing-string text is returned after logging.
            if (ignoreError) return ""
        }
    }

fun @receiver:StringRes Int.localize(arg1: String? = null, arg2: String? = null): String =
    BaseApp.getLocalizedString(this, arg1, arg2).also {
        // A missing translation is only logged; the text comes back unchanged.
        if (it.startsWith("missing translation", true)) {
            Log.e("MissingTranslation", "FIX!!!!! -> ${this} + $arg1 + $arg2")
        }
    }

/**
 * Builds up to two initials, from the first non-blank piece and the last piece.
 */
fun String.letters(): String {
    // Splits on single spaces only, then trims other whitespace from each piece with the
    // two-pointer loop, so runs of spaces leave empty pieces.
    val split = split(" ").map {
        var st = 0
        var end = it.length - 1
        var beginning = true

        while (st <= end) {
            val start = it[if (beginning) st else end].isWhitespace()
            if (beginning) {
                if (start) st++ else beginning = false
            } else {
                if (start) end-- else break
            }
        }

        it.subSequence(st, end + 1).toString()
    }

    var isFirstFound = false
    // Blank pieces are dropped only before the first real word: "  Ana Maria Silva" keeps Ana,
    // Maria and Silva and gives "AS", while "Ana" gives "A".
    val finalList = split.filter {
        if (isFirstFound) {
            true
        } else {
            if (!it.isBlank()) {
                isFirstFound = true
                true
            } else {
                false
            }
        }
    }

    var letters = ""

    if (finalList.isNotEmpty()) {
        if (finalList[0].isNotEmpty()) {
            letters = finalList[0].substring(0, 1)
        }

        if (finalList.size > 1) {
            if (finalList[finalList.lastIndex].isNotEmpty()) {
                letters += finalList[finalList.lastIndex].substring(0, 1)
            }
        }
    }

    return letters
}

inline fun <reified T> Activity.startActivity(
    activity: Class<T>, bundle: Bundle? = null
) = if (bundle == null) {
    startActivity(Intent(this, activity))
} else {
    startActivity(Intent(this, activity), bundle)
}

fun PopUp.showError(context: Activity, error: String, title: String = "", callback: (View) -> Unit = { hide() }) {
    show(context)
    var shownTitle = title
    if (shownTitle == "") {
        shownTitle = StringManager.stringForName("error", true)
    }
    // An empty title falls back to the "error" string, and a blank result leaves the title unset.
    if (!shownTitle.isBlank()) {
        setTitle(shownTitle)
    }

    setMessage(error)

    setButtonTextAndListener(StringManager.stringForName("ok"), callback, 1)
}

// Plain-function forms of the extensions above, as the callers use them

@JvmName("localizePlain")
fun localize(@StringRes id: Int, arg1: String? = null, arg2: String? = null): String = id.localize(arg1, arg2)

@JvmName("localizePlain")
fun localize(stringName: String): String = stringName.localize()

@JvmName("formatNumberPlain")
fun formatNumber(number: Number): String = number.formatNumber()

@JvmName("formatPointsPlain")
fun formatPoints(number: Number, shrinkSuffix: Boolean = true): SpannableString = number.formatPoints(shrinkSuffix)

@JvmName("colorForIdPlain")
fun colorForId(@ColorRes id: Int): Int = id.colorForId()

@JvmName("drawablePlain")
fun drawable(@DrawableRes id: Int): Drawable? = id.drawable()

@JvmName("resIdPlain")
fun resId(name: String, type: String): Int = name.resId(type)

@JvmName("lettersPlain")
fun letters(text: String): String = text.letters()

/**
 * With one argument, this call resolves to the top-level pixelSize(dimen), not back to this
 * extension.
 */
@JvmName("pixelSizeOf")
fun Int.pixelSize(): Float = pixelSize(this)

@JvmName("startActivityPlain")
fun startActivity(activity: Activity, cls: Class<*>, bundle: Bundle? = null) =
    if (bundle == null) {
        activity.startActivity(Intent(activity, cls))
    } else {
        activity.startActivity(Intent(activity, cls), bundle)
    }
