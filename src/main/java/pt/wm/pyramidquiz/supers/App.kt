package pt.wm.pyramidquiz.supers

import android.app.Activity
import android.content.Intent
import android.media.SoundPool
import android.os.Process
import androidx.room.Room
import androidx.work.Configuration
import androidx.work.WorkManager
import com.synotor.wmads.WMAdManager
import java.io.File
import java.net.HttpURLConnection
import java.net.URL
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.isActive
import pt.synotor.api.apis.GlobalAPI
import pt.synotor.walkmebase.interfaces.BaseUser
import pt.synotor.walkmebase.localize
import pt.synotor.walkmebase.managers.PreferencesManager
import pt.synotor.walkmebase.supers.BaseApp
import pt.wm.pyramidquiz.BuildConfig
import pt.wm.pyramidquiz.CrashActivity
import pt.wm.pyramidquiz.R
import pt.wm.pyramidquiz.managers.AnalyticsWrapper
import pt.wm.pyramidquiz.managers.db.DB
import pt.wm.pyramidquiz.managers.db.UserDB
import pt.wm.pyramidquiz.managers.db.models.User
import pt.wm.pyramidquiz.managers.notifications.SpecialPopUpManager
import pt.wm.pyramidquiz.managers.notifications.WMNotificationManager

class App : BaseApp() {

    override fun extraOnCreateInits() {
        GlobalAPI.apiProvider = AppAPIProvider
        // Library manifests are not merged, so WorkManager gets no start-up provider.
        WorkManager.initialize(this, Configuration.Builder().build())
        // Accepted only while the first-run preference still says new.
        SpecialPopUpManager.isNewUser = true
        // An uncaught exception ends on the crash screen, in a task of its own.
        Thread.setDefaultUncaughtExceptionHandler { _, e ->
            e.printStackTrace()
            startActivity(Intent(this, CrashActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK))
            Process.killProcess(Process.myPid())
        }
    }

    /**
     * Runs off the main thread while the splash shows: the question file is copied on a first run,
     * both databases are opened and the idle reminder is scheduled.
     */
    override fun doSlowInit() {
        DB()
        UserDB()
        // The idle reminder counts from this start.
        WMNotificationManager.onGameInteraction()
    }

    override fun defaultOnlineVersionForLanguage(): Int =
        DB.defaultOnlineVersionForLanguage(PreferencesManager.getLanguageShort())

    /**
     * The next read of user loads the guest.
     */
    override fun logout() {
        _user = null
    }

    override fun initAnalytics(activity: Activity, abTests: Boolean, debugMode: Boolean) {
        AnalyticsWrapper.checkInit(activity, debugMode, abTests)
    }

    /**
     * The ad networks start on first use; premium users get no full-screen ads.
     */
    override fun initAdNetworks(activity: Activity, debugMode: Boolean, isChina: Boolean) {
        WMAdManager.isPremium = PreferencesManager.isPremium()
    }

    override fun initInApps(): List<String> = listOf(
        localize(R.string.inAppNoAdsSku),
        localize(R.string.inAppGold1Sku),
        localize(R.string.inAppGold2Sku),
        localize(R.string.inAppGold3Sku),
        localize(R.string.inAppGold4Sku),
        localize(R.string.inAppGold5Sku)
    )

    override fun isDebug(): Boolean = BuildConfig.DEBUG

    /**
     * Gold is bought again and again; removing the ads is bought once.
     */
    override fun purchaseIsConsumable(purchaseSku: String): Boolean = purchaseSku != localize(R.string.inAppNoAdsSku)

    override fun isSubscription(purchaseSku: String): Boolean = false

    override val currentSubscription: String = ""

    override fun downloadFile(url: String, file: File, coroutineScope: CoroutineScope): Boolean {
        return try {
            val connection = URL(url).openConnection() as HttpURLConnection
            connection.connectTimeout = 15_000
            connection.readTimeout = 30_000
            try {
                if (connection.responseCode != HttpURLConnection.HTTP_OK) return false
                file.parentFile?.mkdirs()
                connection.inputStream.use { input ->
                    file.outputStream().use { output ->
                        val buffer = ByteArray(8192)
                        var read = input.read(buffer)
                        while (read >= 0 && coroutineScope.isActive) {
                            output.write(buffer, 0, read)
                            read = input.read(buffer)
                        }
                        read < 0
                    }
                }
            } finally {
                connection.disconnect()
            }
        } catch (e: Exception) {
            false
        }
    }

    override fun initSounds(soundIds: HashMap<String, Int>, soundPool: SoundPool) {
        val sounds = mapOf(
            "click" to R.raw.click,
            "chest" to R.raw.chest,
            "clockCountdown" to R.raw.clock_countdown,
            "collect" to R.raw.collect,
            "correctAnswer" to R.raw.correct_answer,
            "countdown" to R.raw.countdown,
            "greatExcellent" to R.raw.great_excellent,
            "heartUsed" to R.raw.heart_used,
            "heartWin" to R.raw.heart_win,
            "popUpClose" to R.raw.pop_up_close,
            "popUpOpen" to R.raw.pop_up_open,
            "popUpPodium" to R.raw.pop_up_podium,
            "pyramidFinal" to R.raw.pyramid_final,
            "pyramidMid" to R.raw.pyramid_mid,
            "stars" to R.raw.stars,
            "start" to R.raw.start,
            "unlockItem" to R.raw.unlock_item,
            "useLifeline" to R.raw.use_lifeline,
            "winGold" to R.raw.win_gold,
            "wrongAnswer" to R.raw.wrong_answer
        )
        for ((name, res) in sounds) {
            soundIds[name] = soundPool.load(this, res, 1)
        }
    }

    override fun gameMusic(): Int = R.raw.music_menu

    override fun supportedLanguages(): ArrayList<String> = arrayListOf("de", "it", "pt", "us", "fr", "es", "br", "en")

    override fun baseUser(): BaseUser = Companion.user

    companion object {
        /**
         * True while a game screen is up; the daily-bonus notification is then silent.
         */
        var inGame = false

        private var _db: DB? = null
        private var _userDB: UserDB? = null
        private var _user: User? = null

        private val app: App
            get() = get_instance() as App

        /**
         * The signed-in user, or the guest (id -1). Its row is made on first use; on the first run
         * it starts with the welcome gift.
         */
        var user: User
            @Synchronized
            @JvmName("userValue")
            get() {
                _user?.let { return it }
                val id = PreferencesManager.getUserId()
                // Reading the row sets its gold, which is no change to record.
                User.setLockHistory(true)
                val stored = UserDB().userDao().getUser(id)
                User.setLockHistory(false)
                val loaded = stored ?: User().also {
                    it.id = id
                    UserDB().userDao().insert(it)
                    // The first run's welcome pop-up shows this gift as already in the balance.
                    if (SpecialPopUpManager.isNewUser) it.addGold(250, "START: GOLD BONUS")
                }
                _user = loaded
                return loaded
            }
            set(value) {
                _user = value
            }

        fun getUser(): User = user

        /**
         * The question database of the current language. On first open the bundled file is copied
         * where needed and the stats kept from an older file are put back.
         */
        @Synchronized
        fun DB(): DB {
            _db?.let { return it }
            DB.checkIfFileExists(app)
            val db = Room.databaseBuilder(app, DB::class.java, DB.DBName)
                .allowMainThreadQueries()
                .build()
            _db = db
            db.insertMigrations()
            return db
        }

        @Synchronized
        fun UserDB(): UserDB {
            _userDB?.let { return it }
            val db = Room.databaseBuilder(app, UserDB::class.java, "user_db")
                .allowMainThreadQueries()
                .build()
            _userDB = db
            return db
        }

        /**
         * Opens the question database again: after it was closed, or when the language (and so
         * the file) changed. force reopens it even when it is open on the current file.
         */
        @Synchronized
        fun RecreateDB(force: Boolean = false) {
            val db = _db
            if (!force && db != null && db.isOpen && db.openHelper.databaseName == DB.DBName) return
            try {
                db?.close()
            } catch (e: Exception) {
                e.printStackTrace()
            }
            _db = null
            DB()
        }
    }
}
