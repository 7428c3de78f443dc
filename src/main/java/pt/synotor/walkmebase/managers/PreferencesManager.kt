package pt.synotor.walkmebase.managers

import android.content.Context
import android.content.SharedPreferences
import com.android.billingclient.api.Purchase
import java.util.Calendar
import java.util.Locale
import pt.synotor.walkmebase.extended.JSONArray
import pt.synotor.walkmebase.extended.JSONObject
import pt.synotor.walkmebase.managers.security.WMSecurityManager
import pt.synotor.walkmebase.supers.BaseApp

/**
 * The app's saved values. saveValue/getSavedValue keep each value encrypted with WMSecurityManager;
 * the NoEnc variants keep plain Longs and Booleans. Both live in one preferences file.
 */
object PreferencesManager {

    private const val PREFS_NAME = "wm_preferences"
    private const val KEY_LANGUAGE = "user_prefs_language"
    private const val KEY_ORIGINAL_LOCALE = "user_prefs_original_locale"
    private const val KEY_USER_ID = "user_prefs_user_id"
    private const val KEY_USER_COUNTRY = "user_prefs_user_country"
    private const val KEY_POINTS_WEEK = "user_prefs_total_points_week"
    private const val KEY_POINTS_WEEK_NUMBER = "user_prefs_total_points_week_number"
    private const val KEY_ONLINE_VERSION = "user_prefs_online_version_"
    private const val KEY_INVENTORY = "user_prefs_inventory"

    private val prefs: SharedPreferences
        get() = BaseApp.get_instance()!!.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)

    // Encrypted values

    fun saveValue(key: String, value: Any) {
        val encrypted = WMSecurityManager.encryptString(value.toString()) ?: return
        prefs.edit().putString(key, encrypted).apply()
    }

    /**
     * The default's type decides how the stored text is read back; a missing or unreadable value
     * gives the default.
     */
    @Suppress("UNCHECKED_CAST")
    fun <T> getSavedValue(key: String, default: T): T {
        val stored = prefs.getString(key, null) ?: return default
        val value = WMSecurityManager.decryptString(stored) ?: return default
        return try {
            when (default) {
                is String -> value
                is Int -> value.toInt()
                is Long -> value.toLong()
                is Boolean -> value.toBoolean()
                is Float -> value.toFloat()
                is Double -> value.toDouble()
                else -> value
            } as T
        } catch (e: Exception) {
            default
        }
    }

    // Plain values

    fun saveValueLongNoEnc(key: String, value: Long) {
        prefs.edit().putLong(key, value).apply()
    }

    fun getSavedValueLongNoEnc(key: String, default: Long): Long = prefs.getLong(key, default)

    fun saveValueBooleanNoEnc(key: String, value: Boolean) {
        prefs.edit().putBoolean(key, value).apply()
    }

    fun getSavedValueBooleanNoEnc(key: String, default: Boolean): Boolean = prefs.getBoolean(key, default)

    // Language

    /**
     * The keys the app offers (also the short forms of the language codes).
     */
    val SUPPORTED_LANGUAGES: ArrayList<String>
        get() = BaseApp.supportedLanguages()

    /**
     * The device language when the app first ran, e.g. "es".
     */
    val originalLocale: String
        @JvmName("originalLocaleValue")
        get() = getOriginalLocaleObject().language

    fun getOriginalLocaleObject(): Locale {
        var saved = getSavedValue(KEY_ORIGINAL_LOCALE, "")
        if (saved == "") {
            saved = Locale.getDefault().toString()
            saveValue(KEY_ORIGINAL_LOCALE, saved)
        }
        val split = saved.split("_")
        return Locale(split[0], if (split.size > 1) split[1] else "")
    }

    /**
     * A language code such as "en_GB" or "pt_BR". Until one is chosen it follows the device when
     * the device language is supported, else English.
     */
    val language: String
        @JvmName("languageValue")
        get() = getLanguage()

    fun getLanguage(): String {
        val saved = getSavedValue(KEY_LANGUAGE, "")
        if (saved != "") return saved
        val device = getOriginalLocaleObject()
        val code = device.language + "_" + device.country
        return if (SUPPORTED_LANGUAGES.contains(shortFor(code))) code else "en_GB"
    }

    fun setLanguage(code: String) {
        saveValue(KEY_LANGUAGE, code)
    }

    /**
     * The short form names the question file: American English is "us", Brazilian Portuguese "br",
     * any other code its language.
     */
    val languageShort: String
        @JvmName("languageShortValue")
        get() = getLanguageShort()

    fun getLanguageShort(): String = shortFor(getLanguage())

    private fun shortFor(code: String): String = when (code) {
        "en_US" -> "us"
        "pt_BR" -> "br"
        else -> code.split("_")[0]
    }

    // User

    var userId: Long
        @JvmName("userIdValue")
        get() = getUserId()
        @JvmName("userIdAssign")
        set(value) = setUserId(value)

    fun getUserId(): Long = getSavedValue(KEY_USER_ID, -1L)

    fun setUserId(id: Long) {
        saveValue(KEY_USER_ID, id)
    }

    var userCountry: String
        @JvmName("userCountryValue")
        get() = getSavedValue(KEY_USER_COUNTRY, getOriginalLocaleObject().country)
        @JvmName("userCountryAssign")
        set(value) = setUserCountry(value)

    fun setUserCountry(country: String) {
        saveValue(KEY_USER_COUNTRY, country)
    }

    fun hasLogin(): Boolean = getUserId() != -1L

    fun isPremium(): Boolean = BaseApp.user?.extraPremiumChecks() ?: false

    /**
     * Forgets the account on this device; the app then starts over as a guest.
     */
    fun logout() {
        setUserId(-1L)
        totalPointsWeek = 0
        BaseApp.logout()
    }

    // Week score

    private fun currentWeek(): Long {
        val c = Calendar.getInstance()
        return c.get(Calendar.YEAR) * 100L + c.get(Calendar.WEEK_OF_YEAR)
    }

    var totalPointsWeek: Long
        get() = getSavedValue(KEY_POINTS_WEEK, 0L)
        set(value) {
            saveValue(KEY_POINTS_WEEK, value)
            saveValue(KEY_POINTS_WEEK_NUMBER, currentWeek())
        }

    /**
     * The points of the current week; points saved in an earlier week count as 0.
     */
    fun scoreForWeek(): Long =
        if (getSavedValue(KEY_POINTS_WEEK_NUMBER, 0L) == currentWeek()) totalPointsWeek else 0L

    fun addTotalPointsWeek(points: Long) {
        totalPointsWeek = scoreForWeek() + points
    }

    // Questions

    /**
     * The version of the current language's question file.
     */
    var onlineVersion: Int
        get() = getSavedValue(KEY_ONLINE_VERSION + getLanguageShort(), BaseApp.defaultOnlineVersionForLanguage())
        set(value) = saveValue(KEY_ONLINE_VERSION + getLanguageShort(), value)

    // Options

    fun canPlaySound(): Boolean = getSavedValueBooleanNoEnc("user_prefs_can_play_sound", true)

    fun setCanPlaySound(value: Boolean) = saveValueBooleanNoEnc("user_prefs_can_play_sound", value)

    fun canPlayMusic(): Boolean = getSavedValueBooleanNoEnc("user_prefs_can_play_music", true)

    fun setCanPlayMusic(value: Boolean) = saveValueBooleanNoEnc("user_prefs_can_play_music", value)

    fun canVibrate(): Boolean = getSavedValueBooleanNoEnc("user_prefs_can_vibrate", true)

    fun setCanVibrate(value: Boolean) = saveValueBooleanNoEnc("user_prefs_can_vibrate", value)

    fun canUseTextQuestions(): Boolean = getSavedValueBooleanNoEnc("user_prefs_use_text_questions", true)

    fun canUseImageQuestions(): Boolean = getSavedValueBooleanNoEnc("user_prefs_use_image_questions", true)

    fun canUseSongQuestions(): Boolean = getSavedValueBooleanNoEnc("user_prefs_use_song_questions", true)

    // Billing inventory

    fun saveInventory(purchases: List<Purchase>) {
        val array = JSONArray()
        for (purchase in purchases) {
            array.put(JSONObject().put("json", purchase.originalJson).put("signature", purchase.signature))
        }
        saveValue(KEY_INVENTORY, array.toString())
    }

    fun getInventory(): List<Purchase> {
        val list = ArrayList<Purchase>()
        try {
            val array = JSONArray(getSavedValue(KEY_INVENTORY, "[]"))
            for (i in 0 until array.length()) {
                val item = array.getJSONObject(i)
                list.add(Purchase(item.getString("json"), item.getString("signature")))
            }
        } catch (e: Exception) {
        }
        return list
    }
}
