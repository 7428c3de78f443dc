package pt.wm.pyramidquiz.supers

import java.util.Locale
import org.json.JSONArray
import org.json.JSONObject
import pt.synotor.api.interfaces.APIProvider
import pt.synotor.api.interfaces.APIProviderQuestions
import pt.synotor.api.interfaces.APIProviderUser
import pt.synotor.api.interfaces.APIProviderUserExtended
import pt.synotor.api.models.IEventProgress
import pt.synotor.api.models.IGame
import pt.synotor.api.models.IHistory
import pt.synotor.api.models.IInApp
import pt.synotor.api.models.ILifeline
import pt.synotor.api.models.IOrder
import pt.synotor.api.models.IQuestionAPI
import pt.synotor.api.models.IQuestionRating
import pt.synotor.api.models.IQuestionStatsAPI
import pt.synotor.walkmebase.managers.PreferencesManager
import pt.synotor.walkmebase.supers.BaseApp
import pt.synotor.walkmebase.utils.Utils
import pt.wm.pyramidquiz.BuildConfig
import pt.wm.pyramidquiz.R
import pt.wm.pyramidquiz.managers.GameManager
import pt.wm.pyramidquiz.managers.db.models.Question
import pt.wm.pyramidquiz.utils.Constants

/**
 * Gives GlobalAPI the server settings (string resources in config.xml) and the user's data that
 * the requests carry. App sets it as GlobalAPI.apiProvider.
 */
object AppAPIProvider : APIProvider, APIProviderUser, APIProviderUserExtended, APIProviderQuestions {

    //region APIProvider
    override fun getApiUrl(): String = BaseApp.context.getString(R.string.apiUrl)
    override fun getApiVersion(): String = BaseApp.context.getString(R.string.apiVersion)
    override fun getApiKey(): String = BaseApp.context.getString(R.string.apiKey)
    override fun getApiAppName(): String = BaseApp.context.getString(R.string.apiAppName)

    /**
     * The short language key, the same that names the question database (en, us, pt, ...).
     */
    override fun getLanguage(): String = PreferencesManager.languageShort
    override fun getAppVersion(): String = BuildConfig.VERSION_NAME
    override fun getAppPackage(): String = BuildConfig.APPLICATION_ID
    override fun isDebug(): Boolean = BaseApp.isDebug
    //endregion

    //region APIProviderUser
    override fun getSyncAll(): Boolean = true
    override fun getUserId(): Long = App.user.id
    override fun getUserName(): String = App.user.name
    override fun getPhoto(): String = App.user.photo
    override fun getCountry(): String = PreferencesManager.userCountry
    override fun getPremium(): String = App.user.premium
    override fun getRegion(): String = Locale.getDefault().country
    override fun getHasRoot(): Boolean = Utils.isDeviceRooted()

    /**
     * The cheat flags that are on, comma separated; empty when none.
     */
    override fun getCheatPost(): String {
        if (!Constants.CHEATS_ACTIVATED) return ""
        val flags = mutableListOf("activated")
        if (Constants.CHEATS_BIG_QUESTIONS) flags.add("bigQuestions")
        if (Constants.BOT) flags.add("bot")
        if (Constants.CHEATS_ALWAYS_CORRECT) flags.add("alwaysCorrect")
        if (Constants.CHEATS_ONE_ANSWER_TO_WIN) flags.add("oneAnswerToWin")
        if (Constants.CHEATS_SHOW_CORRECT_ANSWER) flags.add("showCorrectAnswer")
        return flags.joinToString(",")
    }

    /**
     * The server has the question stats, so their counts start again; SyncUserTask.finishSync
     * applies the reply and clears the other sent rows.
     */
    override fun completedSync() {
        App.DB().questionStatsDao().reset()
    }
    //endregion

    //region APIProviderUserExtended
    override val achievements: List<Int>
        get() = App.user.achievements
    override val level: Long
        get() = App.user.level
    override val inApps: List<IInApp>
        get() = App.user.getInApps()
    override val games: List<IGame>
        get() = App.UserDB().gameDao().getAll()
    override val history: List<IHistory>
        get() = App.UserDB().goldHistoryDao().getGoldHistory()

    /**
     * Lifeline uses and event progress are not stored locally.
     */
    override val lifelines: List<ILifeline>
        get() = emptyList()
    override val orders: List<IOrder>
        get() = App.UserDB().orderDao().getOrders()
    override val eventProgress: List<IEventProgress>
        get() = emptyList()

    /**
     * The unlocked themes, in the form the sync reply gives back: {"unlocked":{"themes":[...]}}.
     */
    override val extraInfo: String
        get() = JSONObject().put("unlocked", JSONObject().put("themes", JSONArray(GameManager.unlockedThemes))).toString()
    //endregion

    //region APIProviderQuestions
    /**
     * The answer counts of every question counted at least once.
     */
    override fun questionStats(): List<IQuestionStatsAPI> {
        val stats = mutableListOf<IQuestionStatsAPI>()
        App.DB().query("SELECT questionId, correctAnswer, wrongAnswer1, wrongAnswer2, wrongAnswer3 FROM questionStats WHERE serverViews > 0", null).use { c ->
            while (c.moveToNext()) {
                stats.add(QuestionStatsEntry(c.getLong(0), c.getLong(1), c.getLong(2), c.getLong(3), c.getLong(4), App.DB().questionDao().getQuestion(c.getLong(0))))
            }
        }
        return stats
    }

    /**
     * Ratings are not recorded locally.
     */
    override fun questionRatings(): List<IQuestionRating> = emptyList()

    override fun question(id: Long): IQuestionAPI? = App.DB().questionDao().getQuestion(id)
    //endregion

    /**
     * One questionStats row; the server knows the question by its original id and database.
     */
    private class QuestionStatsEntry(
        private val localId: Long,
        private val correct: Long,
        private val wrong1: Long,
        private val wrong2: Long,
        private val wrong3: Long,
        private val question: Question?
    ) : IQuestionStatsAPI {
        override fun getInnerQuestionId() = localId
        override fun getQuestionId() = question?.originalId ?: localId
        override fun getQuestionDB() = question?.db
        override fun getCorrectAnswer() = correct
        override fun getWrongAnswer1() = wrong1
        override fun getWrongAnswer2() = wrong2
        override fun getWrongAnswer3() = wrong3
    }
}
