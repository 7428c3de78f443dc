/*
 * Tracks whether the app is in the foreground and keeps a single app instance that code elsewhere
 * can reach through the companion object. The application registers itself for activity lifecycle
 * callbacks and listens for screen-off broadcasts. Those events update shared counters and a
 * lifecycle-state string, and they write "open" or "closed" under the preferences_app_state key.
 * Companion functions pass calls on to the subclass's abstract hooks through the stored instance,
 * so they only work after onCreate has run. The companion also resolves localized strings against
 * a Resources built for the language held by PreferencesManager, and caches them per language.
 */
package pt.synotor.walkmebase.supers

import android.app.Activity
import android.app.Application
import android.content.BroadcastReceiver
import android.content.ComponentCallbacks2
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.res.Configuration
import android.content.res.Resources
import android.media.SoundPool
import android.os.Build
import android.os.Bundle
import android.os.LocaleList
import android.util.SparseArray
import androidx.annotation.StringRes
import com.synotor.wmanalytics.WMAnalyticsManager
import java.io.File
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import pt.synotor.walkmebase.R
import pt.synotor.walkmebase.interfaces.BaseUser
import pt.synotor.walkmebase.managers.PreferencesManager
import pt.synotor.walkmebase.managers.inapp.InAppManager
import pt.synotor.walkmebase.managers.security.ObfuscatedString
import pt.synotor.walkmebase.managers.security.WMSecurityManager
import pt.synotor.walkmebase.utils.Log
import pt.synotor.walkmebase.utils.MediaUtils
import pt.synotor.walkmebase.utils.Utils

abstract class BaseApp : Application(), ComponentCallbacks2, Application.ActivityLifecycleCallbacks {
    override fun onTrimMemory(level: Int) {
        super.onTrimMemory(level)

        // Any other trim level sets the flag back to false, so it reflects only the most recent
        // callback and does not latch.
        isRunningLowOnMemory = (level == ComponentCallbacks2.TRIM_MEMORY_RUNNING_LOW)

        // The trim callback only counts as the app closing when the last lifecycle step recorded
        // by onActivityStopped was "Stop", meaning every started activity has stopped.
        if (stateOfLifeCycle == "Stop") {
            wasInBackground = true
            Log.e("onTrimMemory", "App close")
            PreferencesManager.saveValue("preferences_app_state", "closed")
        }
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    @Synchronized
    override fun onCreate() {
        super.onCreate()
        // The instance is stored before the security key and the subclass hooks run, so subclass
        // init code can already use the companion delegates that dereference _instance with !!.
        _instance = this
        WMSecurityManager.setSecurityKey(securityKey())
        extraOnCreateInits()
        registerActivityLifecycleCallbacks(this)

        //if SCREEN_OFF is called, then app was closed and was in background
        val screenStateFilter = IntentFilter(Intent.ACTION_SCREEN_OFF)
        registerReceiver(ScreenOffReceiver(), screenStateFilter)

        extraOnCreateInitsEnd()
    }

    /**
     * Turning the screen off is treated as the app closing, even when an activity is still in the
     * foreground.
     */
    inner class ScreenOffReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            wasInBackground = true
            Log.e("onTrimMemory", "App close")
            PreferencesManager.saveValue("preferences_app_state", "closed")
        }
    }

    open protected fun extraOnCreateInitsEnd() {
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        wasInBackground = false
        stateOfLifeCycle = "Create"
        PreferencesManager.saveValue("preferences_app_state", "open")
        MediaUtils.playBg()
    }

    override fun onActivityStarted(activity: Activity) {
        willStartActivity = false
        stateOfLifeCycle = "Start"

        PreferencesManager.saveValue("preferences_app_state", "open")
        // Despite its name, this counter increases on each start, not on each resume. The counters
        // are cumulative and never decrease. If one wraps past Int.MAX_VALUE into a negative
        // value, it restarts at 1.
        _activityResumed++
        if (_activityResumed < 0) {
            _activityResumed = 1
        }
    }

    override fun onActivityResumed(activity: Activity) {
        willStartActivity = false
        stateOfLifeCycle = "Resume"

        currentActivity = activity
        // Slow init runs once per process, on the first resume of an activity whose simple class
        // name is not SplashActivity. The splash screen therefore never triggers it.
        if (!_didSlowInit && (activity.javaClass.simpleName != "SplashActivity")) {
            _didSlowInit = true
            Companion.doSlowInit()
        }
        PreferencesManager.saveValue("preferences_app_state", "open")
    }

    override fun onActivityPaused(activity: Activity) {
        stateOfLifeCycle = "Pause"

        _activityPaused++
        if (_activityPaused < 0) {
            _activityPaused = 1
        }
        // With one activity: the start sets _activityResumed to 1, then the pause sets
        // _activityPaused to 1, and 1 >= 1 marks the app closed. If willStartActivity is true
        // because a new activity is about to start, the closed mark is skipped.
        if ((_activityPaused >= _activityResumed) && (!willStartActivity)) {
            val state = PreferencesManager.getSavedValue("preferences_app_state", "")
            if (state != "closed") {
                PreferencesManager.saveValue("preferences_app_state", "closed")
            }
        }
    }

    override fun onActivityStopped(activity: Activity) {
        _activityStopped++
        if (_activityStopped < 0) {
            _activityStopped = 1
        }
        // Only when stops have caught up with starts does the state become "Stop", which is what
        // onTrimMemory checks.
        if (_activityStopped >= _activityResumed) {
            stateOfLifeCycle = "Stop"

            val state = PreferencesManager.getSavedValue("preferences_app_state", "")
            if (state != "closed") {
                PreferencesManager.saveValue("preferences_app_state", "closed")
            }
        }
    }

    override fun onActivityDestroyed(activity: Activity) {
        // The reference is cleared only if it is this exact instance. Destroying an older activity
        // after a newer one has resumed keeps the newer reference.
        if (currentActivity === activity) {
            currentActivity = null
        }
        wasInBackground = false
        stateOfLifeCycle = "Destroy"
    }

    // Abstract methods
    abstract fun defaultOnlineVersionForLanguage(): Int
    abstract fun logout()
    abstract fun extraOnCreateInits()
    abstract fun doSlowInit()
    abstract fun initAnalytics(activity: Activity, abTests: Boolean, debugMode: Boolean)
    abstract fun initAdNetworks(activity: Activity, debugMode: Boolean, isChina: Boolean)
    /**
     * Subclasses may override this. onCreate passes the result to WMSecurityManager before any
     * other initialization.
     */
    open fun securityKey(): String {
        return ObfuscatedString().O()._1().r().t().j().K()._9().k().k().g().p().E().q().C().v().S().D()._7()._9()
                .Y().z().E()._7().Y()._8().a().p().q().r()._5().C().x().x().A()._0()._0()._4().t()._7().X().W()._7().D()
                .r()._1().i().g().j().t().W()._4()._6().Y().o().Z().Y()._4().H().Y()._4()._1().D().v().L().W().H().e()
                ._9().e().S().v()._0().i().s().f().h().q().P().X().c()._5().Z().F()._7().F().N().c().F().U()._7()._0()
                ._3().J()._1().y().b().toString()
    }
    abstract fun initInApps(): List<String>

    // Utils
    abstract fun isDebug(): Boolean

    abstract fun purchaseIsConsumable(purchaseSku: String): Boolean

    abstract fun isSubscription(purchaseSku: String): Boolean

    abstract fun downloadFile(url: String, file: File, coroutineScope: CoroutineScope): Boolean

    abstract fun initSounds(soundIds: HashMap<String, Int>, soundPool: SoundPool)

    // Members
    abstract fun gameMusic(): Int

    abstract val currentSubscription: String

    abstract fun supportedLanguages() : ArrayList<String>
    /**
     * The default returns the name unchanged. Subclasses can override it to map a name to display
     * text.
     */
    open fun stringForName(stringName: String): String {
        return stringName
    }

    abstract fun baseUser(): BaseUser?

    companion object {
        private var _instance: BaseApp? = null
        // Returns null until onCreate has run.
        fun get_instance(): BaseApp? {
            return _instance
        }

        // Only the application's own callbacks can write these counters. Other code can read them.
        var _activityResumed = 0
            private set
        var _activityPaused = 0
            private set
        private var _activityStopped = 0
        protected var _didSlowInit = false
        var wasInBackground = false
        var didShowConsentView = false
        private var currentActivity: Activity? = null
        var willStartActivity = false
        var isRunningLowOnMemory = false
            // Kotlin would generate a getter named isRunningLowOnMemory(), which clashes with the
            // explicit function below. The JVM name avoids that clash. The same applies to the
            // context getter.
            @JvmName("runningLowOnMemoryValue") get
            private set
        fun isRunningLowOnMemory(): Boolean = isRunningLowOnMemory
        private var stateOfLifeCycle = "";
        var firstRunSinceClose = true

        // This sets the flag itself, so a direct call stops the automatic call from
        // onActivityResumed. It initializes InAppManager before calling the subclass hook.
        fun doSlowInit() {
            if (_instance == null) return

            _didSlowInit = true

            InAppManager.init()

            _instance?.doSlowInit()
        }

        fun initAnalytics(activity: Activity, abTests: Boolean, debugMode: Boolean) {
            // These three forwarders do nothing when no instance exists. The delegates below them
            // use !! and throw if called before onCreate.
            if (_instance == null) return
            _instance?.initAnalytics(activity, abTests, debugMode)
        }

        fun initAdNetworks(activity: Activity, debugMode: Boolean, isChina: Boolean) {
            if (_instance == null) return
            _instance?.initAdNetworks(activity, debugMode, isChina)
        }

        protected var _localizedResources: Resources? = null

        fun defaultOnlineVersionForLanguage(): Int {
            return _instance!!.defaultOnlineVersionForLanguage()
        }

        fun logout() {
            _instance!!.logout()
        }

        fun initInApps(): List<String> {
            return _instance!!.initInApps()
        }

        //"Utils"
        val isDebug: Boolean
            get() = _instance!!.isDebug()

        fun purchaseIsConsumable(purchaseSku: String): Boolean {
            return _instance!!.purchaseIsConsumable(purchaseSku)
        }

        fun isSubscription(purchaseSku: String): Boolean {
            return _instance!!.isSubscription(purchaseSku)
        }

        fun downloadFile(url: String, file: File, task: CoroutineScope): Boolean {
            return _instance!!.downloadFile(url, file, task)
        }

        fun initSounds(soundIds: HashMap<String, Int>, soundPool: SoundPool) {
            _instance!!.initSounds(soundIds, soundPool)
        }

        //Members
        fun gameMusic(): Int {
            return _instance!!.gameMusic()
        }

        val currentSubscription: String
            get() = _instance!!.currentSubscription

        fun supportedLanguages() : ArrayList<String>{
            return _instance!!.supportedLanguages()
        }
        fun stringForName(stringName: String): String {
            return _instance!!.stringForName(stringName)
        }
        val user: BaseUser?
            get() = _instance!!.baseUser()

        val myResources: Resources
            get() = _instance!!.resources

        val context: Context
            // Uses the last resumed activity while one is alive, and otherwise the application's
            // base context.
            @JvmName("contextValue") get() = currentActivity ?: _instance!!.baseContext
        fun getContext(): Context = context

        // The outer key is the language from PreferencesManager. The inner SparseArray maps a
        // string resource id to its resolved text.
        private val strings = HashMap<String, SparseArray<String>>()

        fun getLocalizedString(stringKey: String, param: String?, param2: String?): String {
            // getIdentifier returns 0 when no string resource has that name. The code then reports
            // a "Missing String" analytics event and returns the missingString text formatted with
            // the key.
            val id = _instance!!.resources.getIdentifier(stringKey,"string", _instance!!.packageName)
            if (id == 0) {
                WMAnalyticsManager.sendEvent("Missing String", PreferencesManager.languageShort, stringKey)
                return getLocalizedString(R.string.missingString, stringKey)
            }
            return getLocalizedString(id, param, param2)
        }
        // Resolution order: serve from the cache when there is no parameter and a cached value
        // exists; otherwise rebuild the localized Resources and format the string with zero, one
        // or two parameters. An empty result is replaced by the missingTranslation text formatted
        // with the resource entry name. Any exception returns an empty string.
        fun getLocalizedString(@StringRes id: Int, param: String? = null, param2: String? = null): String {
            try {
                val language = PreferencesManager.language

                // The first lookup for a language only creates its empty cache and then falls
                // through to a full lookup.
                if (!strings.containsKey(language)) {
                    strings[language] = SparseArray<String>()
                } else if ((param == null) && (strings[language]?.get(id, null) != null)) { //we don't cache strings with params because keys can be used with different vars
                    val localized = strings[language]?.get(id)
                    return if (Utils.isEmpty(localized)) {
                        getLocalizedString(R.string.missingTranslation, myResources.getResourceEntryName(id))
                    } else {
                        localized!!
                    }
                }

                // The localized Resources is rebuilt on every lookup that misses the cache, so a
                // language change in preferences takes effect on the next uncached call.
                buildResources(language)

                if (param == null) {
                    val localized = _localizedResources!!.getString(id)

                    // Only strings with no parameters are cached, including empty results. An
                    // empty cached entry still takes the missingTranslation branch above.
                    strings[language]?.put(id, localized)
                    return if (Utils.isEmpty(localized)) {
                        getLocalizedString(R.string.missingTranslation, myResources.getResourceEntryName(id))
                    } else {
                        localized
                    }
                } else if (param2 == null) {
                    val localized = _localizedResources!!.getString(id, param)
                    return if (Utils.isEmpty(localized)) {
                        getLocalizedString(R.string.missingTranslation, myResources.getResourceEntryName(id))
                    } else {
                        localized
                    }
                }

                val localized = _localizedResources!!.getString(id, param, param2)
                return if (Utils.isEmpty(localized)) {
                    getLocalizedString(R.string.missingTranslation, myResources.getResourceEntryName(id))
                } else {
                    localized
                }
            } catch (e: Exception) {
                return ""
            }
        }

        // Splits a code such as "pt_BR" into language "pt" and country "BR". A code with no
        // underscore, such as "fr", gives an empty country. A null language falls back to en_US.
        private fun buildResources(currentLanguage: String?) {
            //language_region
            var lang: String
            var country: String

            if (currentLanguage != null) {
                val currentLanguageSplit =
                        currentLanguage.split("_".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                lang = currentLanguageSplit[0]
                country = if (currentLanguageSplit.size > 1) currentLanguageSplit[1] else ""

                // A bare "es" borrows the device's country when the device language also starts
                // with "es". For example, a device set to es_MX produces Locale("es", "MX").
                // Otherwise the country stays empty.
                if (country == "" && lang == "es") {
                    val locale = Locale.getDefault().language;
                    if (locale.startsWith("es"))
                        country = Locale.getDefault().country
                    else
                        country = ""
                }
            } else {
                lang = "en"
                country = "US"
            }

            val resources = myResources
            val assets = resources.assets
            val metrics = resources.displayMetrics

            // The configuration is copied, so the app's own Resources keep their locale and only
            // _localizedResources uses the chosen one.
            val conf = Configuration(resources.configuration)

            // On API 24 and later, the resources come from a configuration context derived from
            // the companion context (the current activity or the base context). Older versions
            // construct Resources directly from the assets and display metrics.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                conf.setLocales(LocaleList(Locale(lang, country!!)))
                _localizedResources = context.createConfigurationContext(conf).resources
            } else {
                conf.locale = Locale(lang, country)
                _localizedResources = Resources(assets, metrics, conf)
            }
        }

        // Each read rebuilds the resources for the saved language. The getter returns null if
        // building fails.
        val localizedResources: Resources?
            get() {
                try {
                    val language = PreferencesManager.language
                    buildResources(language)
                    return _localizedResources
                } catch (e: Exception) {
                    return null
                }
            }
    }
}
