/*
 * Holds one row of a user's per-category totals and best values. The check methods only raise a
 * best value in memory, and update writes the whole row through the user database's stat DAO, so
 * it must run after them for changes to persist.
 */
package pt.wm.pyramidquiz.managers.db.models

import androidx.room.Entity
import androidx.room.PrimaryKey
import pt.wm.pyramidquiz.supers.App

@Entity(tableName = "stat")
class Stat {
    @PrimaryKey(autoGenerate = true)
    var id: Long=0L
    var categoryId: Long=0L
    var userId: Long=0L
    var score: Long=0L
    var totalStars: Long=0L
    var totalQuestions: Long=0L
    var totalQuestionsCorrect: Long=0L
    var totalGames: Long=0L
    var totalGamesPerfect: Long=0L
    var totalPodiumFirstPlace: Long=0L
    var totalPodiumSecondPlace: Long=0L
    var totalPodiumThirdPlace: Long=0L
    var bestQuestionScore: Long=0L
    var bestGameScore: Long=0L
    var bestSerie: Long=0L

    fun percentage(): Float {
        // A zero question count divides by 1 instead, giving 0 rather than NaN; e.g. 3 correct of
        // 4 gives 0.75.
        return totalQuestionsCorrect.toFloat() / (if (totalQuestions == 0L) 1L else totalQuestions)
    }

    fun update() {
        App.UserDB().statDao().update(this)
    }

    fun checkBestSerie(seriesBestQuestions: Long) {
        if (seriesBestQuestions> bestSerie)
            bestSerie= seriesBestQuestions
    }

    fun checkBestGameScore(score: Long) {
        if (score> bestGameScore)
            bestGameScore=score
    }

    fun checkBestQuestionScore(score: Long) {
        if (score> bestQuestionScore)
            bestQuestionScore=score
    }
}
