/*
 * Room database that holds the quiz questions and per-question answer statistics, stored in a file
 * whose name depends on the current language. Before Room opens that file, the companion's
 * checkIfFileExists replaces it with a copy of the bundled asset if it is missing or the saved
 * version preference is older. Any old statistics it reads are kept in _savedValues until
 * insertMigrations writes them into the new copy, so that call only has effect after a copy has
 * been made. question() picks the next question and, when none is found, goes through a ladder of
 * fallbacks driven by companion counters that persist across calls. These fallbacks are lower
 * difficulty, clearing "used" marks, wiping stats, and deleting and recreating the whole database.
 */
package pt.wm.pyramidquiz.managers.db

import android.app.Application
import android.content.Context
import android.database.sqlite.SQLiteDatabaseCorruptException

import androidx.room.Database
import androidx.room.RoomDatabase

import java.io.File
import java.io.FileOutputStream

import pt.synotor.walkmebase.extended.JSONObject
import pt.synotor.walkmebase.managers.PreferencesManager
import pt.synotor.walkmebase.supers.BaseApp
import pt.synotor.walkmebase.utils.Log
import pt.wm.pyramidquiz.managers.GameManager
import pt.wm.pyramidquiz.managers.db.dao.QuestionDao
import pt.wm.pyramidquiz.managers.db.dao.QuestionStatsDao
import pt.wm.pyramidquiz.managers.db.models.Question
import pt.wm.pyramidquiz.managers.db.models.QuestionStats
import pt.wm.pyramidquiz.supers.App
import pt.wm.pyramidquiz.utils.Constants

/**
 * Version 20 is the same number checkIfFileExists compares with the saved preference and
 * MigrateDBAdapter opens the old file with.
 */
@Database(entities = [Question::class, QuestionStats::class], version = 20)
abstract class DB : RoomDatabase() {

    companion object {

        /**
         * Recomputed on every read, so a language change points at a different file; if
         * getLanguageShort() returns "pt", the name is "extra_db_pt".
         */
        val DBName: String
            get() = "extra_db_" + PreferencesManager.getLanguageShort()

        /**
         * Stats read from the previous file just before it is overwritten; null means there is
         * nothing pending for insertMigrations.
         */
        private var _savedValues: List<QuestionStats>? = null

        /**
         * Also removes the SQLite -journal, -shm and -wal side files, so a freshly copied main
         * file is not paired with leftover journal data from the old one; failed deletions are
         * ignored.
         */
        fun deleteDatabase() {
            val f = BaseApp.getContext().getDatabasePath(DBName)
            if (f.exists())
                f.delete()
            val f2 = BaseApp.getContext().getDatabasePath(DBName + "-journal")
            if (f2.exists())
                f2.delete()
            val f3 = BaseApp.getContext().getDatabasePath(DBName + "-shm")
            if (f3.exists())
                f3.delete()
            val f4 = BaseApp.getContext().getDatabasePath(DBName + "-wal")
            if (f4.exists())
                f4.delete()
        }

        /**
         * Returns true only when a fresh copy was made. The version preference is keyed by
         * getLanguage() while the file name uses getLanguageShort().
         */
        fun checkIfFileExists(app: Application): Boolean {
            try {
                if (!app.getDatabasePath(DBName).exists() || PreferencesManager.getSavedValue("user_prefs_database_version__" + PreferencesManager.getLanguage(), 0).toInt() < 20) {
                    // Only an existing file can have stats to keep; if reading them fails, the
                    // error is logged and the copy still goes ahead, losing those stats.
                    if(app.getDatabasePath(DBName).exists()){
                        try{
                            val migrateDB = MigrateDBAdapter(app)
                            _savedValues = migrateDB.migrateStats()
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                    realCopyDatabase(app, "extra-" + PreferencesManager.getLanguageShort() + ".sqlite", DBName)
                    PreferencesManager.saveValue("user_prefs_database_version__" + PreferencesManager.getLanguage(), 20)
                    // After a fresh copy the online version is reset to the fixed default for the
                    // language.
                    PreferencesManager.onlineVersion = defaultOnlineVersionForLanguage(PreferencesManager.getLanguageShort())
                    return true
                }
                return false
            } catch (e: Exception) {
                e.printStackTrace()
                try {
                    realCopyDatabase(app, "extra-" + PreferencesManager.getLanguageShort() + ".sqlite", DBName)
                    PreferencesManager.saveValue("user_prefs_database_version__" + PreferencesManager.getLanguage(), 20)
                    PreferencesManager.onlineVersion = defaultOnlineVersionForLanguage(PreferencesManager.getLanguageShort())
                    return true
                } catch (e1: Exception) {
                    e1.printStackTrace()
                }

                return false
            }

        }

        /**
         * Deletes the current database files first, then streams the asset into the target path.
         * Both streams are closed in finally blocks even if the copy fails.
         */
        private fun realCopyDatabase(ctx: Context, sourcePath: String, targetPath: String) {
            deleteDatabase()
            val assetManager = ctx.assets
            val targetFile = ctx.getDatabasePath(targetPath)
            // Parent folder is the target path cut at its last "/".
            val parentFolder = File(targetFile.absolutePath.substring(0, targetFile.absolutePath.lastIndexOf("/")))
            try {
                parentFolder.mkdirs()
            } catch (ex: Exception) {
                ex.printStackTrace()
            }

            val inputStream = assetManager.open(sourcePath)
            try {
                // false means the file is truncated, not appended to.
                val outputStream = FileOutputStream(targetFile, false)
                try {
                    var length: Int

                    val buffer = ByteArray(1024)
                    length = inputStream.read(buffer)
                    // read() returns -1 at end of stream, which ends the loop.
                    while (length > 0) {
                        outputStream.write(buffer, 0, length)
                        length = inputStream.read(buffer)
                    }

                    outputStream.flush()
                } finally {
                    outputStream.close()
                }
            } finally {
                inputStream.close()
            }
        }

        /**
         * Number of consecutive empty lookups in question(); selects the next step of the fallback
         * ladder and returns to 0 on success.
         */
        private var resetCount: Int = 0
        /**
         * Counts stats wipes; on the fourth "Destroy" step the database files are deleted instead.
         */
        private var globalResetCount: Int = 0
        /**
         * Set after a stats wipe, so the next time the ladder reaches step 3 it restarts at
         * difficulty 1 with ignoreUsed instead of wiping again.
         */
        private var noQuestions = false

        /**
         * Fixed per-language value assigned to onlineVersion after a fresh copy; any unlisted code
         * gets 1.
         */
        fun defaultOnlineVersionForLanguage(language: String): Int{
            return when(language){
                "en" -> 202
                "pt" -> 237
                "it" -> 150
                "fr" -> 136
                "de" -> 134
                "tr" -> 9
                "nl" -> 55
                "us" -> 202
                "br" -> 140
                "es" -> 196
                "gr" -> 35
                "ro" -> 41
                "pl" -> 61
                "ru" -> 22
                "sv" -> 13
                "hi" -> 8
                 else -> 1
            }
        }

        /**
         * Consecutive exceptions caught in question(); the fourth returns a placeholder, and a
         * successful lookup resets it.
         */
        private var exceptionCount = 0
    }

    abstract fun questionDao(): QuestionDao
    abstract fun questionStatsDao(): QuestionStatsDao

    /**
     * Queries go through App.DB() rather than this, so after RecreateDB the recursive calls read
     * from whatever instance App.DB() returns then. Callers must check isNull, which is set on the
     * placeholder returned after repeated failures.
     */
    fun question(ids: List<Long>, diff: Int, cat: Int, language: String, allowText: Boolean, allowImages: Boolean, allowSongs: Boolean, usedCategories: JSONObject?, ignoreUsed: Boolean = false): Question {
        try {
            var useSongs = false
            // Low memory turns off song questions and all non-text questions.
            if (!BaseApp.isRunningLowOnMemory())
                useSongs = PreferencesManager.canUseSongQuestions()
            var useNonText = true
            if (BaseApp.isRunningLowOnMemory())
                useNonText = false
            var notUsedCategories = IntArray(0)
            // Collects the categories whose count in usedCategories has reached the quota; with a
            // quota of 5 and {"2":5,"3":1}, the array is [2].
            if (!ignoreUsed && usedCategories != null) {
                val notUsedList = mutableListOf<Int>()
                val total = Constants.questionsPerCategory(diff)
                for (k in usedCategories.keys())
                    if (usedCategories.optInt(k.toString(), 0) >= total)
                        notUsedList.add(k.toString().toInt())
                notUsedCategories = notUsedList.toIntArray()
            }
            // A cat above 6 is treated as a theme id through GameManager.themeForId; otherwise the
            // category query excludes GameManager.alwaysLockedThemes.
            var ret : Question? = if (cat > 6)
                App.DB().questionDao().getQuestionWithForcedTheme(ids, diff, true, useNonText, useSongs, GameManager.themeForId(cat))
            else
                App.DB().questionDao().getQuestionWithRestrictionsNotIn(ids, diff, cat, true, useNonText, useSongs, GameManager.alwaysLockedThemes)
            // Only at the start of a ladder, difficulty is lowered one step at a time down to 1;
            // for diff 4 it tries 3, 2, then 1.
            if(resetCount == 0 && ret == null && diff > 0) {
                var tryDiff = diff
                while(tryDiff > 1 && ret == null){
                    tryDiff--
                    ret = if (cat > 6)
                        App.DB().questionDao().getQuestionWithForcedTheme(ids, tryDiff, true, useNonText, useSongs, GameManager.themeForId(cat))
                    else
                        App.DB().questionDao().getQuestionWithRestrictionsNotIn(ids, tryDiff, cat, true, useNonText, useSongs, GameManager.alwaysLockedThemes)
                }
                if(ret == null)
                    Log.e("GameReset", "Failed to change difficulty")
                else
                    Log.e("GameReset", "Changed difficulty: " + diff + " -> " + tryDiff)
            }
            // Each empty result raises resetCount and retries. At 0 it retries plainly. At 1 it
            // clears used marks for diff in the collected categories. At 2 it clears used marks
            // for all of diff. At 3 it wipes stats, or deletes the database, and sets noQuestions.
            if(ret == null) {
                if(resetCount >= 3 && noQuestions){
                    Log.e("GameReset", "Reset")
                    noQuestions = false
                    resetCount = 0
                    // Second exhaustion after a wipe: retry at difficulty 1 with ignoreUsed, so
                    // the category filtering is skipped.
                    return question(ids, 1, cat, language, true, useNonText, useSongs, usedCategories, true)
                } else if(resetCount >= 3){
                    Log.e("GameReset", "Destroy")
                    // globalResetCount 0, 1 and 2 only delete all stats; at 3 the files are
                    // deleted and the database recreated.
                    if(globalResetCount >= 3) {
                        globalResetCount = 0
                        App.DB().close()
                        deleteDatabase()
                        App.RecreateDB()
                    } else {
                        globalResetCount++
                        App.DB().questionStatsDao().deleteAll()
                    }
                    resetCount = 0
                    noQuestions = true
                } else if(resetCount >= 2) {
                    Log.e("GameReset", "Reset difficulty " + diff)
                    App.DB().questionStatsDao().resetUsed(diff)
                    resetCount++
                } else if(resetCount >= 1) {
                    Log.e("GameReset", "Reset difficulty " + diff + " - categories: " + notUsedCategories.contentToString())
                    App.DB().questionStatsDao().resetUsed(diff, notUsedCategories)
                    resetCount++
                } else {
                    resetCount++
                }
                // Recursion continues until a question is found or a terminal branch returns.
                return question(ids, diff, cat, language, true, useNonText, useSongs, usedCategories, false)
            } else {
                noQuestions = false
                resetCount = 0
            }
            exceptionCount = 0
            return ret
        } catch (e: IllegalStateException) {
            if(++exceptionCount > 3){
                exceptionCount = 0
                val q = Question()
                q.isNull = true
                return q
            }
            synchronized (this) {
                Thread.sleep(100)
            }
            // Recreated with a 100 ms pause on either side, then the same request is re-run on the
            // new instance.
            App.RecreateDB(true)
            synchronized (this) {
                Thread.sleep(100)
            }
            return App.DB().question(ids, diff, cat, language, allowText, allowImages, allowSongs, usedCategories, ignoreUsed)
        } catch (e: SQLiteDatabaseCorruptException) {
            App.DB().close()
            if(++exceptionCount > 3){
                exceptionCount = 0
                val q = Question()
                q.isNull = true
                return q
            }
            synchronized (this) {
                Thread.sleep(100)
            }
            deleteDatabase()
            synchronized (this) {
                Thread.sleep(100)
            }
            App.RecreateDB()
            synchronized (this) {
                Thread.sleep(100)
            }
            return App.DB().question(ids, diff, cat, language, allowText, allowImages, allowSongs, usedCategories, ignoreUsed)
        } catch (tw: StackOverflowError) {
            App.DB().close()
            if(++exceptionCount > 3){
                exceptionCount = 0
                val q = Question()
                q.isNull = true
                return q
            }
            synchronized (this) {
                Thread.sleep(100)
            }
            deleteDatabase()
            synchronized (this) {
                Thread.sleep(100)
            }
            App.RecreateDB()
            synchronized (this) {
                Thread.sleep(100)
            }
            return App.DB().question(ids, diff, cat, language, allowText, allowImages, allowSongs, usedCategories, ignoreUsed)
        }

    }

    /**
     * Writes the stats saved by checkIfFileExists into this database, then clears them so a second
     * call inserts nothing.
     */
    fun insertMigrations() {
        if (_savedValues != null) {
            for (qstat in _savedValues!!) {
                questionStatsDao().insert(qstat)
            }
        }
        _savedValues = null
    }

    fun updateQuestionStats(question: Question, result: Question.QuestionResult) {
        try {
            val questionId = question.id
            var item: QuestionStats? = questionStatsDao().getStats(questionId)
            // A new row is inserted first so its generated id can be stored on item before the
            // final update.
            if (item == null) {
                item = QuestionStats()
                item.questionId = questionId
                item.id = questionStatsDao().insert(item)
                item.difficulty = question.difficulty.toLong()
                item.subcategory = question.subcategory.toLong()
                item.category = question.category.toLong()
                //new question. version -1 to get in
                item.version = -1
            }

            // Views always increase. Answer counters and serverViews increase only when the
            // question's version is newer than the recorded one, or in BOT mode. If both versions
            // are 3, only views changes.
            item.views = item.views + 1
            if (Constants.BOT || item.version < question.version) {
                item.version = question.version
                when (result) {
                    Question.QuestionResult.CORRECT -> item.correctAnswer = item.correctAnswer + 1
                    Question.QuestionResult.WRONG_1 -> item.wrongAnswer1 = item.wrongAnswer1 + 1
                    Question.QuestionResult.WRONG_2 -> item.wrongAnswer2 = item.wrongAnswer2 + 1
                    Question.QuestionResult.WRONG_3 -> item.wrongAnswer3 = item.wrongAnswer3 + 1
                    else -> {}
                }
                item.serverViews = item.serverViews + 1;
            }
            // Errors here are only logged, so a failed update silently loses the answer.
            questionStatsDao().update(item)
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    fun checkQuestionUsage() {
        try {
            // Clears all used marks once fewer than 10 usable questions remain; with 100 usable
            // questions, 91 used triggers a reset but 90 does not.
            if (questionDao().countUsableQuestions() - 10 < questionStatsDao().countUsedQuestions())
                questionStatsDao().resetUsed()
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }
}
