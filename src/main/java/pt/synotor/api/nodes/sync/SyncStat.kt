package pt.synotor.api.nodes.sync

/**
 * The user's totals for one category, or for all of them when categoryId is -2.
 */
class SyncStat {
    var categoryId: Long? = null
    var score: Long? = null
    var totalGames: Long? = null
    var totalGamesPerfect: Long? = null
    var bestGameScore: Long? = null
    var bestQuestionScore: Long? = null
    var bestSerie: Long? = null
    var totalQuestions: Long? = null
    var totalQuestionsCorrect: Long? = null
    var totalStars: Long? = null
    var totalWeekPodiumFirstPlace: Long? = null
    var totalWeekPodiumSecondPlace: Long? = null
    var totalWeekPodiumThirdPlace: Long? = null
}
