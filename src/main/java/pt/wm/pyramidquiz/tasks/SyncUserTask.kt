/*
 * Pulls the signed-in user's profile and stats from the server and writes them into the in-memory
 * user, its stat rows and preferences. execute refuses to start while the isSyncing flag is set or
 * no user id is known, runs syncUserStats on an IO coroutine and reports a Boolean and an error
 * code back on the main thread. syncUserStats makes the UserAPI sync request and hands the
 * response to finishSync. finishSync copies profile fields, then stats, level, gold, unlocked
 * themes and achievements, and finally empties the local game, gold history and order tables.
 */
package pt.wm.pyramidquiz.tasks

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject
import pt.synotor.api.apis.UserAPI
import pt.synotor.api.enums.ErrorCode
import pt.synotor.api.nodes.sync.SyncObject
import pt.synotor.walkmebase.managers.PreferencesManager
import pt.wm.pyramidquiz.managers.GameManager
import pt.wm.pyramidquiz.managers.db.models.Stat
import pt.wm.pyramidquiz.supers.App

object SyncUserTask {

    /**
     * Guard flag that is true while a sync is in flight; other code can read it but only this
     * object changes it.
     */
    var isSyncing = false
        private set

    fun execute(callback: ((Boolean, Int) -> Unit)? = null) {

        // The check and the set run under one lock so two racing callers cannot both see false and
        // start parallel syncs; for example, with a user id of -1 busy is true, the flag stays
        // untouched and the call is rejected.
        val rejected = synchronized(this) {
            val busy = App.user.id == -1L || isSyncing
            if(!busy) isSyncing = true
            busy
        }
        // Rejected calls invoke the callback at once on the calling thread, not on Main.
        if(rejected){
            callback?.invoke(false, ErrorCode.GENERAL_ERROR.value())
            return
        }

        // The request blocks, so it runs on the IO dispatcher and only the callback is switched to
        // Main.
        GlobalScope.launch(Dispatchers.IO) {

            val resultArray = syncUserStats()

            withContext(Dispatchers.Main) {
                // The Boolean only checks the array's shape, so callers must read the error code
                // to know whether the sync actually succeeded.
                val resultErrorCode: Int = if(resultArray.size > 1 && resultArray[0] is Int) resultArray[0] as Int else ErrorCode.GENERAL_ERROR.value()
                callback?.invoke(resultArray.size > 1 && resultArray[0] is Int && (resultArray[1] == null || resultArray[1] is SyncObject), resultErrorCode)
            }
        }
    }

    /**
     * Returns the error code and the SyncObject; the code stays -1 and the result null when
     * preferences hold no user id, because no request is made then.
     */
    fun syncUserStats(): Array<Any?> {
        var errorCode = -1
        var result: SyncObject? = null

        // Set here as well so callers that invoke this directly, without execute, still mark a
        // sync as running.
        isSyncing = true

        if(PreferencesManager.userId != -1L) {
            result = UserAPI.api().sync()
            errorCode = finishSync(result)
        }

        isSyncing = false

        return arrayOf(errorCode, result)
    }

    fun finishSync(result: SyncObject?): Int {

        // Becomes SUCCESS only when the response has the success code and a non-null data payload;
        // a null result returns GENERAL_ERROR.
        var errCode = ErrorCode.GENERAL_ERROR
        if(result != null){
            val code = result.errorCode
            if(code != null && code == ErrorCode.SUCCESS.value() && result.data != null)
                errCode = ErrorCode.SUCCESS

            try {
                if(errCode == ErrorCode.SUCCESS) {

                    // Each profile field is copied only when present, so missing fields keep their
                    // local values.
                    result.data?.let {

                        it.name?.let { it1 -> App.user.name = it1 }
                        it.authType?.let { it1 -> App.user.authType = it1 }
                        it.authPicture?.let { it1 -> App.user.authPicture = it1 }
                        it.facebookId?.let { it1 -> App.user.facebookId = it1 }
                        it.isPremium?.let { it1 -> App.user.premium = it1 }
                        it.photo?.let { it1 -> App.user.photo = it1 }
                        it.country?.let { it1 -> PreferencesManager.setUserCountry(it1) }
                        it.maxLevel?.let { it1 -> App.user.maxLevel = it1.toLong() }
                        it.authType?.let { it1 -> App.user.authType = it1 }
                        it.authId?.let { it1 -> App.user.authId = it1 }
                        it.authPicture?.let { it1 -> App.user.authPicture = it1 }

                    }
                }
            }catch (e: Exception){
                // An exception while copying the profile skips the whole stats block, since that
                // block only runs on SUCCESS.
                errCode = ErrorCode.GENERAL_ERROR
                e.printStackTrace()
            }

            try {
                if(errCode == ErrorCode.SUCCESS) {

                    result.data?.let {

                        // A payload without an id is treated as a failed session: the error is
                        // set, the user is logged out and nothing more is written.
                        if(it.id != null) {

                            it.stats?.let {
                                for (stat in it) {
                                    // Category -2 holds the user's global stats
                                    var statsDB: Stat = if (stat.categoryId == -2L) {
                                        App.user.stats
                                    } else
                                        App.user.getStat(stat.categoryId!!)
                                    // Each stat counter is asserted non-null; one missing value
                                    // throws into the catch, and stats updated earlier in the loop
                                    // stay written.
                                    statsDB.score = stat.score!!
                                    statsDB.totalGamesPerfect = stat.totalGamesPerfect!!
                                    statsDB.totalGames = stat.totalGames!!
                                    statsDB.bestGameScore = stat.bestGameScore!!
                                    statsDB.bestQuestionScore = stat.bestQuestionScore!!
                                    statsDB.bestSerie = stat.bestSerie!!
                                    statsDB.totalQuestions = stat.totalQuestions!!
                                    statsDB.totalQuestionsCorrect = stat.totalQuestionsCorrect!!
                                    statsDB.totalStars = stat.totalStars!!
                                    statsDB.totalPodiumFirstPlace = stat.totalWeekPodiumFirstPlace!!
                                    statsDB.totalPodiumSecondPlace = stat.totalWeekPodiumSecondPlace!!
                                    statsDB.totalPodiumThirdPlace = stat.totalWeekPodiumThirdPlace!!

                                    statsDB.update()
                                }
                            }

                            // The level only moves upward; a lower server level is ignored.
                            it.level?.let { level: Long ->
                                if(level > App.user.level){
                                    App.user.level = it.level!!
                                }
                            }

                            // Server gold replaces the local amount outright, and the user is
                            // flagged with isAppChange.
                            it.goldBars?.let { goldBars: Long ->
                                App.user.isAppChange = true
                                App.user.goldBars = goldBars
                            }

                            // extra is a JSON string, and each integer in unlocked.themes is
                            // passed to GameManager.unlockTheme; malformed JSON throws into the
                            // catch.
                            it.extra?.let { extra: String ->
                                val extraJson = JSONObject(extra)
                                extraJson.optJSONObject("unlocked")?.let { unlocked ->
                                    unlocked.optJSONArray("themes")?.let { themes ->
                                        var i = 0
                                        while (i < themes.length()){
                                            GameManager.unlockTheme(themes.getInt(i))
                                            i++
                                        }
                                    }
                                }
                            }

                            val sumMax = App.user.maxLevel
                            if(sumMax > App.user.maxLevel)
                                App.user.maxLevel = sumMax + 1

                            // The server list replaces local achievements, and an absent list
                            // yields an empty one.
                            App.user.achievements = it.achievements?.toMutableList() ?: mutableListOf<Int>()
                            PreferencesManager.setUserId(it.id!!)

                            App.user.update()
                            App.user.updateId(it.id!!)

                            // These tables are emptied only after the user and its id have been
                            // saved.
                            App.UserDB().gameDao().deleteAll()
                            App.UserDB().goldHistoryDao().deleteAll()
                            App.UserDB().orderDao().deleteAll()
                        }
                        else{
                            errCode = ErrorCode.GENERAL_ERROR
                            PreferencesManager.logout()
                        }
                    }
                }
            }catch (e: Exception){
                errCode = ErrorCode.GENERAL_ERROR
                e.printStackTrace()
            }
        }

        return errCode.value()
    }
}
