/*
 * Groups app-wide helpers in one singleton: it detects an active screen reader, runs a root check
 * whose result is cached, tests strings for emptiness while ignoring many whitespace kinds, groups
 * digits for numbers and points, formats durations, hides the keyboard, opens URLs and draws
 * letter avatars. Several helpers reach the system through BaseApp.context, and they fall back to
 * false or do nothing when that context or a system call fails. The root check is the only shared
 * state: it keeps its last run time and result through PreferencesManager, so calls across
 * launches reuse one answer.
 */
package pt.synotor.walkmebase.utils

import android.accessibilityservice.AccessibilityServiceInfo
import android.app.Activity
import android.app.ActivityManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.IBinder
import android.provider.Settings
import android.text.Spannable
import android.text.SpannableString
import android.text.style.RelativeSizeSpan
import android.view.accessibility.AccessibilityManager
import android.view.inputmethod.InputMethodManager

import androidx.browser.customtabs.CustomTabsIntent

import java.io.BufferedReader
import java.io.File
import java.io.InputStreamReader
import java.util.Locale
import java.util.concurrent.TimeUnit

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import pt.synotor.walkmebase.letters
import pt.synotor.walkmebase.localize
import pt.synotor.walkmebase.managers.PreferencesManager
import pt.synotor.walkmebase.supers.BaseApp
import pt.synotor.walkmebase.views.extended.LetterImageView

private val whitespaceChars = "\\u0009"+"\\u000A"+"\\u000B"+"\\u000C"+"\\u000D"+"\\u0020"+"\\u0085"+"\\u00A0"+"\\u1680"+"\\u180E"+"\\u2000"+"\\u2001"+"\\u2002"+"\\u2003"+"\\u2004"+"\\u2005"+"\\u2006"+"\\u2007"+"\\u2008"+"\\u2009"+"\\u200A"+"\\u2028"+"\\u2029"+"\\u202F"+"\\u205F"+"\\u3000"
private val whitespaceCharclass = Regex("""[$whitespaceChars]""")

private const val SCREENREADER_INTENT_ACTION = "android.accessibilityservice.AccessibilityService"
private const val SCREENREADER_INTENT_CATEGORY = "android.accessibilityservice.category.FEEDBACK_SPOKEN"

private const val ROOT_CHECK_PREFS_LAST_CHECK = "prefs_root_check_last_check"
private const val ROOT_CHECK_PREFS_LAST_CHECK_RESULT = "prefs_root_check_last_check_result"
/**
 * 7*86400*1000 is 604 800 000 ms, which still fits in an Int.
 */
private const val ROOT_CHECK_DELAY_BETWEEN_CHECKS = 7*86400*1000 //7 days between checks

/**
 * Stateless apart from the root-check preferences, so its functions can be called from anywhere.
 */
object Utils {
    //Checks whether a screen reader is active
    fun isVoiceOverActive(): Boolean {
        try {
            val context = BaseApp.context
            val accessibilityManager: AccessibilityManager? = context?.getSystemService(Context.ACCESSIBILITY_SERVICE) as? AccessibilityManager

            // If BaseApp.context is null, the manager is null and this !! throws; the catch below
            // then turns that into false.
            val isAccessibilityEnabled = accessibilityManager!!.isEnabled
            val isScreenReaderRunning = isScreenReaderActivePreAndPostAPI14(context)

            // Any one of three signals is enough: a TalkBack entry in the secure setting, an
            // enabled spoken-feedback service whose settings activity is TalkBack's, or
            // accessibility switched on together with a running screen reader.
            return isAccessServiceEnabled(context) || accessibilityEnable(context) || (isAccessibilityEnabled && isScreenReaderRunning)
        }
        catch(e: Exception) {
            e.printStackTrace()
        }

        return false
    }

    fun isDeviceRooted(): Boolean {
        val rooted: Boolean

        //check last check time
        if (shouldCheckRoot()) {
            // The timestamp is stored before the checks run, so the seven-day window counts from
            // the start of this check.
            PreferencesManager.saveValue(ROOT_CHECK_PREFS_LAST_CHECK, System.currentTimeMillis())
            // The checks short-circuit in order, so the process spawn in method 3 only happens
            // when the first two find nothing.
            rooted = (checkRootMethod1() || checkRootMethod2() || checkRootMethod3())
            PreferencesManager.saveValue(ROOT_CHECK_PREFS_LAST_CHECK_RESULT, rooted)
        } else {
            // The first call reads a stored time of 0, so 0 + 604 800 000 is below the current
            // time and a real check runs; later calls inside the window return the cached result.
            rooted = PreferencesManager.getSavedValue(ROOT_CHECK_PREFS_LAST_CHECK_RESULT, false)
        }

        return rooted
    }

    fun isEmpty(text: String?): Boolean {
        // True for null, for "" and for text made only of the listed whitespace characters.
        return removeWhiteSpaces(text) == ""
    }

    fun removeWhiteSpaces(text: String?): String {
        return if (text != null)
            whitespaceCharclass.replace(text, "")
        else
            ""
    }

    fun formatNumber(number: Long): String {
        return formatNumber("" + number)
    }

    /**
     * Walks the digits from the right and puts a space before every third one unless it is the
     * leftmost. For example, "1234567" becomes "1 234 567" and "123" stays "123".
     */
    fun formatNumber(number: String): String {
        var counter = 0
        var strFormated = ""
        for (i in 0 until number.length) {
            counter++
            strFormated = number[number.length - i - 1] + strFormated
            // The check number.length - i > 1 stops a leading space when the digit count is a
            // multiple of three.
            if (counter == 3 && number.length - i > 1) {
                strFormated = " $strFormated"
                counter = 0
            }
        }

        return strFormated
    }

    fun formatPoints(number: Long, shrinkSuffix : Boolean = true): SpannableString {
        return formatPoints("" + number, shrinkSuffix)
    }

    fun formatPoints(points: String, shrinkSuffix : Boolean): SpannableString {
        val strPoints = formatNumber(points)
        val str = "$strPoints pts"
        val start = str.indexOf("pts")
        val result = SpannableString(str)
        // Only the " pts" suffix, from "pts" to the end, is drawn at half size. With shrinkSuffix false
        // the text is returned without any span.
        if(shrinkSuffix) result.setSpan(RelativeSizeSpan(0.5f), start , str.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        return result
    }

    /**
     * Only the first service that answers the spoken-feedback intent is examined, because of the
     * break at the end of the loop body.
     */
    private fun isScreenReaderActivePreAndPostAPI14(context : Context) : Boolean {
        try {
            val intent = Intent(SCREENREADER_INTENT_ACTION)
            intent.addCategory(SCREENREADER_INTENT_CATEGORY)

            val packageManager = context.packageManager
            val screenReaderPackages = packageManager.queryIntentServices(intent, 0)
            var isScreenReaderPresent = false
            val contentResolver = context.getContentResolver()
            val am = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            // Package names of running services, used when the reader's status provider gives no
            // row.
            val runningServices = am.getRunningServices(Integer.MAX_VALUE)
            val names = ArrayList<String>()
            for (runningService in runningServices) {
                names.add(runningService.service.packageName)
            }
            for (resolveInfo in screenReaderPackages) {
                val contentProviderUri = Uri.parse("content://${resolveInfo.serviceInfo.packageName}.providers.StatusProvider")
                // Each reader package is expected to expose a StatusProvider; a value of 1 in its
                // first column means it is on.
                val cursor = contentResolver.query(contentProviderUri, null, null, null, null)
                try {
                    if (cursor != null && cursor.moveToFirst()) {
                        isScreenReaderPresent = cursor.getInt(0) == 1
                    } else {
                        isScreenReaderPresent = names.contains(resolveInfo.serviceInfo.packageName)
                    }
                } finally {
                    cursor?.close()
                }
                break
            }
            return isScreenReaderPresent
        }
        catch(e: Exception)
        {
            e.printStackTrace()
        }

        return false
    }

    private fun accessibilityEnable(context: Context) : Boolean {
        try {
            val access = context.getSystemService(Context.ACCESSIBILITY_SERVICE) as AccessibilityManager?

                for (info in access!!.getEnabledAccessibilityServiceList(AccessibilityServiceInfo.FEEDBACK_SPOKEN)) {
                    val settingsActivityName: String? = info.settingsActivityName
                    // Matches enabled spoken-feedback services by their settings activity name;
                    // any exception, including a null manager, yields false.
                    if (!isEmpty(settingsActivityName) && settingsActivityName.equals("com.android.talkback.TalkBackPreferencesActivity"))  {
                        return true
                    }
                }

        } catch (ise: Exception) {
        }
        return false
    }

    private fun isAccessServiceEnabled(context : Context) : Boolean {
        val prefString = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES)

        // A plain substring test on the colon-joined list of enabled services, so either TalkBack
        // identifier anywhere in it counts.
        return prefString != null && (prefString.contains("com.android.talkback.TalkBackPreferencesActivity") || prefString.contains("com.samsung.android.app.talkback.TalkBackService"))
    }

    private fun shouldCheckRoot() : Boolean {
        val lastCheckTime = PreferencesManager.getSavedValue(ROOT_CHECK_PREFS_LAST_CHECK, 0L)

        return (lastCheckTime + ROOT_CHECK_DELAY_BETWEEN_CHECKS < System.currentTimeMillis())
    }

    private fun checkRootMethod1(): Boolean {
        val buildTags = Build.TAGS
        // Builds signed with test keys are treated as rooted.
        return buildTags != null && buildTags.contains("test-keys")
    }

    private fun checkRootMethod2(): Boolean {
        // The device counts as rooted if any one of these su or Superuser paths exists.
        val paths = arrayOf("/system/app/Superuser.apk", "/sbin/su", "/system/bin/su", "/system/xbin/su", "/data/local/xbin/su", "/data/local/bin/su", "/system/sd/xbin/su", "/system/bin/failsafe/su", "/data/local/su")
        for (path in paths) {
            if (File(path).exists())
                return true
        }
        return false
    }

    private fun checkRootMethod3(): Boolean {
        var process: Process? = null
        try {
            // Asks which to locate su; any output line means it was found, and any failure to
            // start or read counts as not rooted.
            process = Runtime.getRuntime().exec(arrayOf("/system/xbin/which", "su"))
            val `in` = BufferedReader(InputStreamReader(process!!.inputStream))
            return `in`.readLine() != null
        } catch (t: Throwable) {
            return false
        } finally {
            // The child process is destroyed on every path so it is not left running.
            if (process != null) process!!.destroy()
        }
    }

    public fun closeKeyboard(activity: Activity) {
        try {
            val inputManager = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            // only when a focused view has a window token
            if (activity.currentFocus != null && activity.currentFocus!!.windowToken != null) {
                inputManager?.hideSoftInputFromWindow(activity.currentFocus!!.windowToken, 0)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    public fun closeKeyboard(windowToken : IBinder?) {
        if (windowToken == null) return

        try {
            // With a null context this non-null cast throws; the catch prints the error and the
            // keyboard stays open.
            val inputManager = BaseApp.context?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            inputManager?.hideSoftInputFromWindow(windowToken, 0)
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    public fun openUrl(activity: Activity?, url : String?) {

        if (url == null || activity == null) return

        var cUrl: String = url

        if (!cUrl.startsWith("http") && !cUrl.startsWith("market:")) {
            cUrl = "https://$url"
        }

        val uri = Uri.parse(cUrl)
        try {
            // Tries a Custom Tab first; if that throws, a plain ACTION_VIEW intent is tried, and a
            // second failure is only printed.
            val customTabsIntent = CustomTabsIntent.Builder().build()
            customTabsIntent.launchUrl(activity, uri)
        } catch (e: Exception) {
            try {
                val myIntent = Intent(Intent.ACTION_VIEW)
                myIntent.data = uri
                activity.startActivity(myIntent)
            } catch (e1: Exception) {
                e1.printStackTrace()
            }

        }

    }

    public fun formatTime(time : Long, displayHoursAndSeconds:Boolean = false) : String{

        // Each unit subtracts the whole larger units already counted. For example, 90 061 000 ms
        // gives 1 day, 25 - 24 = 1 hour, 1501 - 1500 = 1 minute and 90 061 - 90 060 = 1 second.
        val days = TimeUnit.MILLISECONDS.toDays(time);
        val hours = TimeUnit.MILLISECONDS.toHours(time) - 24 * days;
        val minutes = TimeUnit.MILLISECONDS.toMinutes(time) - TimeUnit.MILLISECONDS.toHours(time)*60;
        val seconds = TimeUnit.MILLISECONDS.toSeconds(time) - TimeUnit.MILLISECONDS.toMinutes(time)*60;

        var hoursString:String = ""
        if(hours > 0)
        {
            // The hours part is left out entirely when it is 0, so 65 000 ms prints as "01:05".
            hoursString = (if(hours < 10) "0" else "") + "${hours}:"
        }
        var daysString = ""
        if(days > 0)
        {
            // The localized day word is upper-cased with English rules; displayHoursAndSeconds
            // only picks a line break instead of a space after it.
            daysString = "${days} " + localize(if(days == 1L) "day" else "days").uppercase(Locale.ENGLISH) + (if(displayHoursAndSeconds) "\n" else " ")
        }
        return daysString + hoursString + (if(minutes < 10) "0" else "") + "${minutes}:" + (if(seconds < 10) "0" else "") + "${seconds}"
    }


    fun setLetters(userId: Long, name: String, imageView: LetterImageView, isUserMode: Boolean = false)
    {
        // two-letter names are used as they are, except the localized "you"
        val imgName = if(name.length == 2 && name != localize("you")) name else letters(name)
        // toInt keeps only the low 32 bits of the id.
        imageView.setLetter(imgName, userId.toInt(), isUserMode)
    }

    /**
     * Launches in GlobalScope without returning the job, so the delay is not tied to any screen's
     * lifecycle; the block always runs on the main thread.
     */
    fun runAfterDelay(millis: Long, block: () -> Unit) {
        GlobalScope.launch {
            delay(millis)
            withContext(Dispatchers.Main) {
                block()
            }
        }
    }
}
