package pt.wm.pyramidquiz.utils

object Constants {
    /**
     * Each row has five entries that sum to 10; a row is picked by level band below.
     */
    private val DIFFICULTY_SETTINGS = arrayOf(intArrayOf(10, 0, 0, 0, 0), intArrayOf(7, 3, 0, 0, 0), intArrayOf(5, 3, 2, 0, 0), intArrayOf(3, 3, 3, 1, 0), intArrayOf(2, 2, 3, 2, 1))

    var CHEATS_ACTIVATED = false

    var CHEATS_BIG_QUESTIONS = false
        private set

    var BOT = false
        private set
    var CHEATS_ALWAYS_CORRECT = false
    var CHEATS_ONE_ANSWER_TO_WIN = false
    var CHEATS_SHOW_CORRECT_ANSWER = false

    /**
     * @param levelNo Level number
     * @return Categories difficulty distribution for a given level
     */
    fun difficultyForLevel(levelNo: Long): IntArray {
        // Levels 0–4 use row 0, 5–9 row 1, 10–14 row 2, 15–19 row 3, 20 and up row 4. Negative
        // levels fall into row 0.
        return when {
            levelNo < 5 -> DIFFICULTY_SETTINGS[0]
            levelNo < 10 -> DIFFICULTY_SETTINGS[1]
            levelNo < 15 -> DIFFICULTY_SETTINGS[2]
            levelNo < 20 -> DIFFICULTY_SETTINGS[3]
            else -> DIFFICULTY_SETTINGS[4]
        }
    }

    /**
     * @param level Level to be queried
     * @return Questions number for each category
     */
    fun questionsPerCategory(level: Int): Int {
        // The level is ignored; this always returns 2.
        return when {
            else -> 2
        }
    }
}
