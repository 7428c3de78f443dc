/*
 * Defines the Room-stored player record: its identity, login and picture fields, premium flag,
 * gold balance and level, with everything else read through App.UserDB() DAOs keyed by id. The
 * goldBars setter writes a GoldHistory entry for every change unless a one-shot isAppChange flag
 * or the shared lockHistory flag suppresses it; addGold uses the lock so it can write its own
 * entry with a reason. Per-category Stat rows are created on first request, and category -2 holds
 * the aggregate behind stats and the level getters. updateId moves this user's rows to a new id,
 * and the companion maps points to levels and chooses the picture shown for any user.
 */
package pt.wm.pyramidquiz.managers.db.models

import android.content.Context
import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey
import kotlin.math.pow
import pt.synotor.walkmebase.interfaces.BaseUser
import pt.synotor.walkmebase.localize
import pt.synotor.walkmebase.managers.PreferencesManager
import pt.synotor.walkmebase.managers.inapp.InAppManager
import pt.synotor.walkmebase.utils.Log
import pt.synotor.walkmebase.utils.Utils
import pt.synotor.walkmebase.views.extended.LetterImageView
import pt.wm.pyramidquiz.GlideApp
import pt.wm.pyramidquiz.R
import pt.wm.pyramidquiz.supers.App

@Entity(tableName = "user")
class User : BaseUser {
    @PrimaryKey
    override var id : Long = -1
    var name: String = ""
    var facebookId: String = ""
    var authType: String = ""
    /**
     * The getter upgrades any "http:" to "https:", so callers never get a plain http picture
     * address even if one was stored.
     */
    var authPicture: String = ""
        get() {
            if (field.contains("http:")) {
                return field.replace("http:", "https:")
            }

            return field
        }
    var authId: String = ""
    var email: String = ""
    var photo: String = ""

    override var premium: String = "no"
    fun isPremiumBool(): Boolean {
        return premium == "yes"
    }
    var goldBars: Long = 0
        /**
         * Equal old and new values write no history; isAppChange skips the entry for just one
         * assignment and then clears itself.
         */
        @Synchronized set(goldBars) {
            // Wait until any change already in progress has finished
            while (isChanging) {
                synchronized(this) {
                    Thread.sleep(10)
                }
            }
            isChanging = true
            if (isAppChange) {
                isAppChange = false
            } else if (!lockHistory && field > goldBars) {
                GoldHistory.create(id, field, goldBars)
            } else if (!lockHistory && field < goldBars) {
                GoldHistory.create(id, field, goldBars)
            }
            field = goldBars
            isChanging = false
        }
    var level: Long = 1
    var maxLevel: Long = 1
    var achievements: List<Int> = ArrayList()

    @Ignore
    private var _aggregateStat: Stat? = null

    @Ignore
    var isAppChange = false

    @Ignore
    private var isChanging = false

    fun getInApps(): List<InApp> {
        return App.UserDB().inAppDao().all(id)
    }

    /**
     * Cached after the first read, so later changes to the stored aggregate row are not seen
     * through this instance.
     */
    val stats: Stat get() {
        if (_aggregateStat == null) {
            buildAggregate();
            _aggregateStat = App.UserDB().statDao().getStat(id, -2);
        }

        return _aggregateStat!!;
    }

    fun buildAggregate() {
        val aggregateStat = App.UserDB().statDao().getStat(id, -2);

        if (aggregateStat == null) {
            val stat = Stat();
            stat.userId = id;
            stat.categoryId = -2;
            App.UserDB().statDao().insert(stat);
        }
    }

    /**
     * Category ids are the caller's; -2 is the aggregate row. A missing row is inserted and then
     * read back, so the returned object is the stored row.
     */
    fun getStat(catId: Long): Stat {
        var stat = App.UserDB().statDao().getStat(id, catId)

        if (stat == null) {
            stat = Stat();
            stat.userId = id;
            stat.categoryId = catId;
            App.UserDB().statDao().insert(stat);
            stat = App.UserDB().statDao().getStat(id, catId);
        }

        return stat!!;
    }

    fun update() {
        App.UserDB().userDao().update(this)
    }

    /**
     * The weekly score is saved and restored around the move, so the move leaves it unchanged.
     */
    fun updateId(newId: Long) {
        val pointsWeek = PreferencesManager.scoreForWeek()
        PreferencesManager.totalPointsWeek = 0

        // An account logged in before on this device left its rows under newId: the rows moved
        // here take their place, as on a first login.
        if (newId != id) App.UserDB().openHelper.writableDatabase.run {
            // These deletes come first because id is the primary key, and moving this row onto an
            // id that already has a row would clash.
            execSQL("DELETE FROM user WHERE id = ?", arrayOf(newId))
            execSQL("DELETE FROM stat WHERE userId = ?", arrayOf(newId))
        }
        App.UserDB().userDao().updateId(newId, id)
        // This sets the id on App.user rather than on this instance.
        App.user.id = newId
        _aggregateStat?.userId = newId

        App.UserDB().statDao().login(newId)
        App.UserDB().gameDao().login(newId)
        App.UserDB().orderDao().login(newId)

        PreferencesManager.totalPointsWeek = pointsWeek
    }

    /**
     * This is the same total that getLevelForPoints turns into a level: score plus 1000 per game
     * played.
     */
    val currentLevelPoints : Long get() {
        return stats.score + (stats.totalGames * 1000)
    }

    val currentLevel : Long get() {
        return User.getLevelForPoints(stats.score, stats.totalGames)
    }

    override fun extraPremiumChecks(): Boolean {
        return isPremiumBool() || InAppManager.hasInApp(localize(R.string.inAppNoAdsSku))
    }

    /**
     * lockHistory stops the setter from writing its own entry, so exactly one entry is written
     * here, with promoCode as the reason. An empty promoCode is replaced by the current call
     * stack, one "class.method: line" per line. lockHistory is shared by all User instances.
     */
    fun addGold(goldBars: Long, promoCode : String) {
        lockHistory = true

        val before = this.goldBars
        this.goldBars = before + goldBars

        Log.e("HistoryL", "addGold3")

        var history : String = promoCode;

        if (promoCode == "") {
            history = ""

            for (stack in Thread.currentThread().stackTrace) {
                history += "${stack.className}.${stack.methodName}: ${stack.lineNumber}\n"
            }
        }

        GoldHistory.create(id, before, this.goldBars, history)
        lockHistory = false

        update()
    }

    fun setImageToView(context : Context, imageView : LetterImageView, skipDefaultPictures : Boolean = false) {
        setImageToView(context, imageView, this, skipDefaultPictures)
    }

    companion object {
        private var lockHistory = false

        fun setLockHistory(lock : Boolean) {
            lockHistory = lock
        }

        /**
         * This is a cubic in the level plus 20000 per level above 1. For example, level 1 needs 0,
         * level 2 needs 20072, level 3 needs 40156 and level 4 needs 60336.
         */
        fun pointsForLevel(level: Long) : Long {
            val levelValue: Double = level.toDouble()

            return ((0.1 * levelValue + 1) * 10 * ((levelValue).pow(3) - 6 * (levelValue).pow(2) + 17 * levelValue - 12) + (levelValue - 1) * 20000).toLong()
        }

        /**
         * The loop steps upward until a threshold reaches the total. For a total of 30000 it reads
         * 0, then 20072, then 40156, leaving level at 4 and returning 2. A total of 0 skips the
         * loop, so 1 - 2 gives -1, which is clamped to 1.
         */
        fun getLevelForPoints(points : Long, games : Long) : Long {
            val totalpoints = points + games * 1000

            var level : Long = 1
            var levelScore : Long = 0

            while (levelScore < totalpoints) {
                levelScore = User.pointsForLevel(level)
                level++
            }

            return (level - 2).takeIf { it >= 1 } ?: 1
        }

        fun setImageToView(context : Context, imageView : LetterImageView, user : User, skipDefaultPictures : Boolean) {
            setImageToView(context, imageView, user.id, user.name, user.photo, user.authPicture, user.facebookId, skipDefaultPictures)
        }

        /**
         * The checks run in order and the first match wins. The current user is shown the neutral
         * default until they log in. After that, an http auth picture is preferred over the photo
         * setting.
         */
        fun setImageToView(context : Context, imageView : LetterImageView, userId : Long, userName : String, userPhoto : String, userAuthPicture : String, facebookId : String, skipDefaultPictures : Boolean = false) {
            // skipDefaultPictures turns off the neutral and gendered defaults and falls back to letters.
            if (!skipDefaultPictures && App.user.id == userId && !PreferencesManager.hasLogin()) {
                imageView.setImageResource(R.drawable.img_default_user_neutral)
                return
            }

            if (userAuthPicture.startsWith("http")) {
                var url = userAuthPicture

                // For facebook addresses without a token, the app id and token from string
                // resources are appended as access_token, joined with & when the address already
                // has a query and with ? when it does not.
                if (userAuthPicture.contains("facebook") && !userAuthPicture.contains("access_token")) {
                    url = if (userAuthPicture.contains("?")) {
                        "$userAuthPicture&access_token=${localize(R.string.facebookAppId)}|${localize(R.string.facebookAppToken)}"
                    } else {
                        "$userAuthPicture?access_token=${localize(R.string.facebookAppId)}|${localize(R.string.facebookAppToken)}"
                    }
                }

                GlideApp.with(context)
                    .load(url)
                    .placeholder(R.drawable.img_default_user)
                    .into(imageView)
            } else if (userPhoto.startsWith("http") || userPhoto == "facebook") {
                // Both the "facebook" marker and any http photo load the profile picture built
                // from facebookId, not the photo address itself.
                GlideApp.with(context)
                    .load("https://graph.facebook.com/&#NUM#&/picture?type=large".replace("&#NUM#&", facebookId))
                    .placeholder(R.drawable.img_default_user)
                    .into(imageView)
            } else if (!skipDefaultPictures && userPhoto == "male") {
                imageView.setImageResource(R.drawable.img_default_user_green)
            } else if (!skipDefaultPictures && userPhoto == "female") {
                imageView.setImageResource(R.drawable.img_default_user_pink)
            } else if (userPhoto == "letters") {
                Utils.setLetters(userId, userName, imageView)
            } else {
                if (skipDefaultPictures) {
                    Utils.setLetters(userId, userName, imageView)
                } else {
                    imageView.setImageResource(R.drawable.img_default_user_neutral)
                }
            }
        }
    }
}
