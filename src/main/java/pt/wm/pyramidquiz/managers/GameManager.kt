/*
 * Runs a single quiz game as a process-wide singleton: it draws questions from the app database
 * one step at a time, records each answer, and folds the finished game into the user's statistics
 * and level. Game state lives in private fields and is written to preferences by saveGame after
 * each mutating call, so innerInit(true) can rebuild an interrupted game the first time an
 * accessor runs. A game starts with init, then alternates getCurrentQuestion and endQuestion,
 * optionally calling replaceQuestion, until hasEnded reports true, and closes with endTheGame. It
 * also keeps the set of unlocked themed quizzes, plus fixed tables that map categories and pyramid
 * steps to colours, names, images, scores and gold.
 */
package pt.wm.pyramidquiz.managers

import android.app.Activity
import com.synotor.wmads.WMAdManager
import com.synotor.wmanalytics.WMAnalyticsManager
import pt.synotor.walkmebase.colorForId
import pt.synotor.walkmebase.extended.JSONArray
import pt.synotor.walkmebase.extended.JSONObject
import pt.synotor.walkmebase.extended.JSONStringer
import pt.synotor.walkmebase.localize
import pt.synotor.walkmebase.managers.AppReviewManager
import pt.synotor.walkmebase.managers.PreferencesManager
import pt.synotor.walkmebase.startActivity
import pt.synotor.walkmebase.supers.BaseApp
import pt.synotor.walkmebase.utils.Log
import pt.wm.pyramidquiz.PyramidActivity
import pt.wm.pyramidquiz.R
import pt.wm.pyramidquiz.getSelectedGameCategory
import pt.wm.pyramidquiz.managers.db.models.Game
import pt.wm.pyramidquiz.managers.db.models.Question
import pt.wm.pyramidquiz.managers.notifications.SpecialPopUpManager
import pt.wm.pyramidquiz.supers.App
import pt.wm.pyramidquiz.utils.Constants

object GameManager {
    /**
     * Lives given to a new or reset game; innerInit copies it into lives.
     */
    private var NUMBER_OF_LIVES = 3
    private var lives = NUMBER_OF_LIVES
    /**
     * True once loadAd has requested a full-screen ad for this game; init clears it again.
     */
    var hasLoadedAd = false
        private set
    /**
     * Not a running sum: endQuestion overwrites it with the points of the latest correct answer,
     * so it holds the pyramid value reached, and a wrong answer leaves it as it was.
     */
    private var score = 0L
    /**
     * Counts answered questions; endQuestion increments it, so it also indexes the next entry of
     * _questions, _difficulties and _categoriesToForce.
     */
    var currentQuestionIndex = 0
        private set
    private var bestSerie = 0L
    private var bestQuestionScore = 0L
    /**
     * Current run of consecutive correct answers; bestSerie keeps the longest run of this game.
     */
    private var currentSerie = 0L
    private var correctQuestions = 0L
    private var canWatchVideo = true
    private var isBonus = false
    /**
     * False until innerInit has run once in this process; the public accessors check it so a saved
     * game is restored lazily, for example after the process was restarted.
     */
    private var _isInited = false

    /**
     * One object per category holding totalQuestions and totalQuestionsCorrect, built by
     * endQuestion and stored with the finished game.
     */
    private var questionsStatsJSON = JSONArray()
    /**
     * Maps a subcategory id, as a string key, to how many of its questions were drawn this game;
     * it goes to the database query whenever a category is in effect.
     */
    private var categoryJSON = JSONObject()

    /**
     * Difficulty of each pyramid step, produced by generateDifficulties.
     */
    private var _difficulties = ArrayList<Int>()
    /**
     * Parallel per drawn question: _questions, _questionsRealIds, _questionsDbs and
     * _questionCategories grow together in getCurrentQuestion and replaceQuestion, while _answers
     * and _userAnswers grow once per answer in endQuestion.
     */
    private var _questions = ArrayList<Long>()
    private var _questionCategories = ArrayList<Long>()
    private var _answers = ArrayList<Boolean>()
    /**
     * Category of each step for a mixed game (selected category -1), produced by
     * generateCategories.
     */
    private var _categoriesToForce = ArrayList<Long>()

    private var pyramidActivity: PyramidActivity? = null
    private var hasEnded = false

    /**
     * User level and level points captured when the game was set up, exposed through
     * previousLevel() and previousScore().
     */
    private var previousLevel = 0L
    private var previousScore = 0L
    private var _isRecord = false
    private var _didQuit = false
    private var _questionsDbs = ArrayList<String>()
    private var _userAnswers = ArrayList<String>()
    private var _questionsRealIds = ArrayList<Long>()
    /**
     * Ids of unlocked themes, loaded in init and persisted by unlockTheme; lockedThemes reads ids
     * 1 to 3 as the Music, Movies and Football themes.
     */
    val unlockedThemes = mutableListOf<Int>()

    val alwaysLockedThemes: Array<String>
        get() {
            // The three themed database names, whatever has been unlocked.
            return arrayOf(
                themeForId(7),
                themeForId(8),
                themeForId(9)
            )
        }

    val lockedThemes: Array<String>
        get() {
            val themes = mutableListOf(
                themeForId(7),
                themeForId(8),
                themeForId(9)
            )
            // Collects positions 0..2 whose theme id (position + 1) is not unlocked; with
            // unlockedThemes = [2] it keeps 0 and 2, giving the Music and Football names.
            val unlocked = mutableListOf<Int>()
            for (i in 0..2) {
                if (unlockedThemes.contains(i + 1).not()) {
                    unlocked.add(i)
                }
            }
            return unlocked.map { themes[it] }.toTypedArray()
        }

    /**
     * Reads the persisted unlocked theme ids when the object is first used; an element that fails
     * to parse stops the loop, keeping the ids read before it.
     */
    init {
        unlockedThemes.clear()
        val unlockedThemesArray =
            JSONArray(
                PreferencesManager.getSavedValue(
                    "level_manager_unlocked_themes_v2",
                    "[]"
                )
            )
        try {
            for (i in 0..<unlockedThemesArray.length()) {
                unlockedThemes.add(unlockedThemesArray.getInt(i))
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Maps a question to the category used for statistics: a category 2 question from one of the
     * themed databases becomes 7, 8 or 9, anything else keeps its number. For example (2,
     * themeForId(8)) gives 8, (2, another db) gives 2 and (5, themeForId(8)) gives 5.
     */
    fun innerCategory(category: Int, db: String): Long {
        if (category == 2) {
            if (db == themeForId(7)) {
                return 7
            } else if (db == themeForId(8)) {
                return 8
            } else if (db == themeForId(9)) {
                return 9
            }
        }
        return category.toLong()
    }

    /**
     * The id is added only once and the whole list is written back, so repeated unlocks leave
     * preferences unchanged.
     */
    fun unlockTheme(themeId: Int) {
        if (!unlockedThemes.contains(themeId)) {
            unlockedThemes.add(themeId)
            PreferencesManager.saveValue(
                "level_manager_unlocked_themes_v2",
                JSONArray(unlockedThemes).toString()
            )
        }
    }

    /**
     * The stored screen is what endTheGame finishes and then clears.
     */
    fun setPyramidActivity(p: PyramidActivity?) {
        pyramidActivity = p
    }

    /**
     * Returns the question of the current step, drawing a new one when the step has none yet.
     * Steps past the end of _difficulties reuse the last difficulty: with 10 difficulties, index
     * 12 uses _difficulties[9]. A drawn question is appended to the parallel lists and the game is
     * saved, so a restored game shows the same question. If the database returns its null
     * sentinel, nothing is recorded and that sentinel is returned.
     */
    fun getCurrentQuestion(): Question? {
        if (!_isInited) innerInit(true)

        val difficulty =
            _difficulties[if (currentQuestionIndex >= _difficulties.size) _difficulties.count() - 1 else currentQuestionIndex]
        if (_questions.size <= currentQuestionIndex) {
            val newQuestion = App.DB().question(
                _questions,
                difficulty,
                getCurrentCategory(),
                PreferencesManager.getLanguageShort(),
                PreferencesManager.canUseTextQuestions(),
                PreferencesManager.canUseImageQuestions(),
                PreferencesManager.canUseSongQuestions(),
                if (getCurrentCategory() != -1) categoryJSON else null
            )
            if (newQuestion.isNull) {
                return newQuestion
            }

            // Subcategory counts accumulate across steps and are sent with every later query that
            // has a category in effect.
            val subcategoryCount = categoryJSON.optInt("" + newQuestion.subcategory, 0) + 1
            try {
                categoryJSON.put("" + newQuestion.subcategory, subcategoryCount)
            } catch (e: Exception) {

            }

            _questions.add(newQuestion.id)
            _questionsRealIds.add(newQuestion.originalId)
            _questionsDbs.add(newQuestion.db)
            _questionCategories.add(innerCategory(newQuestion.category, newQuestion.db))
            saveGame()
            return newQuestion
        }

        // The step already has a question, so it is reloaded by its stored id instead of being
        // drawn again.
        return App.DB().questionDao().getQuestion(_questions[currentQuestionIndex])
    }

    /**
     * A selected category wins; in a mixed game (-1) the generated category of this step is used,
     * and past the end of that list -1 is returned.
     */
    fun getCurrentCategory(): Int {
        if (!_isInited) innerInit(true)

        var category = PreferencesManager.getSelectedGameCategory()
        if (category == -1 && _categoriesToForce.size > currentQuestionIndex) {
            category = _categoriesToForce[currentQuestionIndex].toInt()
        }
        return category
    }

    val answers: ArrayList<Boolean>
        get() {
            if (!_isInited) innerInit(true)

            return _answers
        }

    /**
     * Counts answered questions, not drawn ones, since _answers only grows in endQuestion.
     */
    val numberOfQuestions: Long
        get() {
            if (!_isInited) innerInit(true)

            return answers.count().toLong()
        }

    val correctQuestionsCount: Long
        get() {
            if (!_isInited) innerInit(true)
            return correctQuestions
        }

    /**
     * Starts a new game: state is reset without reading the saved game and the fresh state
     * overwrites it. When both cheat constants are on and this is not a bonus game, nine questions
     * are answered with their correct answer at the pyramid score of their step before play
     * begins. With start true, the media settings are logged as a level start and PyramidActivity
     * is opened.
     */
    fun init(activity: Activity, bonus: Boolean, start: Boolean) {
        hasLoadedAd = false
        isBonus = bonus
        innerInit(false)
        saveGame();
        if (Constants.CHEATS_ACTIVATED && Constants.CHEATS_ONE_ANSWER_TO_WIN && isBonus.not()) {
            for (i in 0..8) {
                val question = getCurrentQuestion()!!
                endQuestion(
                    scoreForIndex(currentQuestionIndex + 1).toLong(),
                    question.category.toLong(),
                    question.correctAnswer
                )
            }
        }
        if (start) {
            val p = mapOf(
                "text" to if (PreferencesManager.canUseTextQuestions()) "yes" else "no",
                "images" to if (PreferencesManager.canUseImageQuestions()) "yes" else "no",
                "sound" to if (PreferencesManager.canUseSongQuestions()) "yes" else "no"
            )
            WMAnalyticsManager.logLevelStart(
                "1",
                activity.localClassName,
                p
            )
            activity.startActivity(PyramidActivity::class.java)
        }
    }

    /**
     * The flag is set before the load request, so hasLoadedAd says nothing about whether loading
     * succeeded.
     */
    fun loadAd(activity: Activity) {
        if (!_isInited) innerInit(true)
        hasLoadedAd = true
        WMAdManager.loadFullScreenAd(activity)
    }

    /**
     * Resets every field, then with shouldLoad restores the saved game from preferences. The saved
     * object is used only if all seven checked keys exist; the remaining keys are read without
     * defaults, and if any read throws, the catch resets everything again. When nothing was
     * restored, difficulties and, for a mixed game, the category sequence are generated and saved
     * at once.
     */
    private fun innerInit(shouldLoad: Boolean) {
        // Defaults
        currentQuestionIndex = 0
        bestQuestionScore = 0L
        score = 0L
        correctQuestions = 0L
        currentSerie = 0L
        bestSerie = 0L
        previousLevel = App.user.currentLevel
        previousScore = App.user.currentLevelPoints
        lives = NUMBER_OF_LIVES
        _isRecord = false
        canWatchVideo = true
        hasEnded = false
        questionsStatsJSON = JSONArray()
        categoryJSON = JSONObject()
        _didQuit = false
        _questions = ArrayList<Long>()
        _questionsDbs = ArrayList<String>()
        _questionsRealIds = ArrayList<Long>()
        _questionCategories = ArrayList<Long>()
        _answers = ArrayList<Boolean>()
        _difficulties = ArrayList<Int>()
        _userAnswers = ArrayList<String>()
        _categoriesToForce = ArrayList<Long>()
        // Stays true unless a saved game was fully restored.
        var shouldGenerate = true
        if (shouldLoad) {
            val game =
                PreferencesManager.getSavedValue("game_user_prefs_saved_progress", "{}")
            if (game != "{}") {
                try {
                    val gameJSON = JSONObject(game)
                    if (gameJSON.has("categories") &&
                        gameJSON.has("questions") &&
                        gameJSON.has("answers") &&
                        gameJSON.has("difficulties") &&
                        gameJSON.has("index") &&
                        gameJSON.has("score") &&
                        gameJSON.has("correctQuestions")
                    ) {
                        val categoriesJSON = gameJSON.getJSONObject("categories")
                        val questions = gameJSON.getJSONArray("questions")
                        val questionsDbs = gameJSON.getJSONArray("questionsDB")
                        val questionsRealIds = gameJSON.getJSONArray("questionsRealId")
                        val questionsCategories = gameJSON.getJSONArray("questionsCategories")
                        val answers = gameJSON.getJSONArray("answers")
                        val questionsStats = gameJSON.getJSONArray("questionsStats");
                        val categoriesToForce = gameJSON.getJSONArray("categoriesToForce");
                        val difficulties =
                            gameJSON.getJSONArray("difficulties")
                        val userAnswers =
                            gameJSON.getJSONArray("userAnswer")

                        val isRecord = gameJSON.optBoolean("isRecord", false)
                        isBonus = gameJSON.optBoolean("isBonus", false)
                        // Unlike isRecord and isBonus, which default to false, these values have
                        // no default in the saved object.
                        val index = gameJSON.getInt("index")
                        val lives = gameJSON.getInt("lives")
                        val score = gameJSON.getLong("score")
                        val correctQuestions = gameJSON.getLong("correctQuestions")
                        val bestQuestionScore = gameJSON.getLong("bestQuestionScore")
                        val serie = gameJSON.getLong("serie")
                        val bestSerie = gameJSON.getLong("bestSerie")
                        val canWatchVideo = gameJSON.getBoolean("video")
                        val gameEnded = gameJSON.getBoolean("gameEnded")
                        val previousLevel = gameJSON.getLong("previousLevel")
                        val previousScore = gameJSON.getLong("previousScore")

                        // The lists are filled only after every value was read, so a failed read
                        // above leaves them empty.
                        for (i in 0..<questions.length()) {
                            this._questions.add(questions.getLong(i));
                        }

                        for (i in 0..<categoriesToForce.length()) {
                            this._categoriesToForce.add(categoriesToForce.getLong(i));
                        }

                        for (i in 0..<questionsRealIds.length()) {
                            this._questionsRealIds.add(questionsRealIds.getLong(i));
                        }

                        for (i in 0..<questionsCategories.length()) {
                            _questionCategories.add(questionsCategories.getLong(i));
                        }

                        for (i in 0..<questionsDbs.length()) {
                            this._questionsDbs.add(questionsDbs.getString(i));
                        }

                        for (i in 0..<answers.length()) {
                            this._answers.add(answers.getBoolean(i));
                        }

                        for (i in 0..<difficulties.length()) {
                            this._difficulties.add(difficulties.getInt(i));
                        }

                        for (i in 0..<userAnswers.length()) {
                            this._userAnswers.add(userAnswers.getString(i));
                        }

                        currentQuestionIndex = index
                        this._isRecord = isRecord
                        this.hasEnded = gameEnded
                        this.score = score
                        this.correctQuestions = correctQuestions
                        this.bestQuestionScore = bestQuestionScore
                        this.currentSerie = serie
                        this.bestSerie = bestSerie
                        this.previousLevel = previousLevel
                        this.previousScore = previousScore
                        this.lives = lives
                        this.canWatchVideo = canWatchVideo
                        this.questionsStatsJSON = questionsStats
                        this.categoryJSON = categoriesJSON ?: categoryJSON;

                        shouldGenerate = false
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    _questions = ArrayList<Long>()
                    _categoriesToForce = ArrayList<Long>()
                    _questionsDbs = ArrayList<String>()
                    _questionsRealIds = ArrayList<Long>()
                    _questionCategories = ArrayList<Long>()
                    _answers = ArrayList<Boolean>()
                    _userAnswers = ArrayList<String>()
                    _difficulties = generateDifficulties()
                    currentQuestionIndex = 0
                    bestQuestionScore = 0L
                    correctQuestions = 0L
                    score = 0L
                    _isRecord = false
                    currentSerie = 0L
                    bestSerie = 0L
                    previousLevel = App.user.currentLevel
                    previousScore = App.user.currentLevelPoints
                    lives = NUMBER_OF_LIVES
                    canWatchVideo = true
                    hasEnded = false
                    questionsStatsJSON = JSONArray()
                    categoryJSON = JSONObject()
                }
            }
        }

        if (shouldGenerate) {
            _difficulties = generateDifficulties()
            // Forced categories are only needed when no single category is selected.
            if (PreferencesManager.getSelectedGameCategory() == -1) {
                _categoriesToForce = generateCategories()
            }
            saveGame();
        }
        _isInited = true
    }

    /**
     * Records the answer of the current step and advances the step. score is the points earned for
     * this question: any positive value counts as correct, replaces the game score and extends the
     * streak, while zero resets the streak. For example, streak 3 with bestSerie 2 and a correct
     * answer gives streak 4 and bestSerie 4; a wrong answer then sets the streak to 0 and leaves
     * bestSerie at 4.
     */
    fun endQuestion(score: Long, categoryId: Long, answer: String) {
        if (!_isInited) innerInit(true)

        currentQuestionIndex++
        _userAnswers.add(answer)
        this.correctQuestions += if (score > 0) 1 else 0
        this.score = if (score > 0) score else this.score
        currentSerie = if (score > 0) currentSerie + 1 else 0
        if (bestSerie < currentSerie) bestSerie = currentSerie

        // An entry for categoryId is created on its first answer, otherwise its counts are raised;
        // {totalQuestions 2, totalQuestionsCorrect 1} plus a correct answer becomes 3 and 2. A
        // failure here is only logged and the answer is still recorded below.
        try {
            val arrayJSON = ArrayList<JSONObject>()
            for (i in 0..<this.questionsStatsJSON.length()) {
                val obj = this.questionsStatsJSON.getJSONObject(i)
                arrayJSON.add(obj)
            }

            var stats = arrayJSON.find { it.getLong("category") == categoryId }
            if (stats == null) {
                stats = JSONObject()
                stats.put("category", categoryId)
                stats.put("totalQuestions", 1L)
                stats.put("totalQuestionsCorrect", if (score > 0) 1L else 0L)
                questionsStatsJSON.put(stats)
            } else {
                stats.put("totalQuestions", stats.getLong("totalQuestions") + 1L)
                stats.put(
                    "totalQuestionsCorrect",
                    stats.getLong("totalQuestionsCorrect") + (if (score > 0) 1L else 0L)
                )
            }
        } catch (ee: Exception) {
            ee.printStackTrace()
        }

        _answers.add(score > 0)
        // Keeps the largest single score passed in during this game.
        this.bestQuestionScore = if (score > this.bestQuestionScore) score else bestQuestionScore
        saveGame()
    }

    /**
     * Builds the ten-step category sequence of a mixed game from a pool holding categories 1 to 6
     * twice each, never placing the same category on two steps in a row. Each pick is removed from
     * the pool, so no category appears more than twice. The retry loop always ends: before each
     * pick the pool has at least 3 entries, and at most one copy of the previous pick remains in
     * it.
     */
    private fun generateCategories(): ArrayList<Long> {
        val categories = ArrayList<Long>()
        val cats = ArrayList<Long>(listOf(1L, 2L, 3L, 4L, 5L, 6L, 1L, 2L, 3L, 4L, 5L, 6L))
        cats.shuffle();
        var c = 0;
        while (c < 10) {
            var category = cats.random()
            while (categories.size > 0 && categories.last() == category) {
                category = cats.random()
            }
            cats.removeAt(cats.indexOf(category))
            categories.add(category)
            c++
        }
        return categories;
    }

    /**
     * Expands the per-difficulty counts for the user's level into one entry per step, in ascending
     * difficulty; counts [3, 3, 2, 1, 1] give [1,1,1,2,2,2,3,3,4,5]. Zero or negative counts add
     * nothing, and only the first five counts are read.
     */
    private fun generateDifficulties(): ArrayList<Int> {
        val data = Constants.difficultyForLevel(App.user.currentLevel)
        val difficulties = ArrayList<Int>();
        for (i in 0..<5) {
            val value = data[i]
            if (value > 0) {
                for (k in 0..<value) {
                    difficulties.add(i + 1);
                }
            }
        }
        return difficulties;
    }

    /**
     * Writes the whole game as one JSON string under the saved-progress key; the key names here
     * must match the ones innerInit reads. If serialising fails, an empty object is stored, which
     * innerInit treats as no saved game.
     */
    private fun saveGame() {
        try {
            val game = JSONStringer().`object`()
                .key("index").value(currentQuestionIndex)
                .key("lives").value(lives)
                .key("isRecord").value(_isRecord)
                .key("score").value(score)
                .key("serie").value(currentSerie)
                .key("bestSerie").value(bestSerie)
                .key("previousScore").value(previousScore)
                .key("previousLevel").value(previousLevel)
                .key("video").value(canWatchVideo)
                .key("isBonus").value(isBonus)
                .key("correctQuestions").value(correctQuestions)
                .key("bestQuestionScore").value(bestQuestionScore)
                .key("questionsStats").value(questionsStatsJSON)
                .key("categories").value(categoryJSON)
                .key("gameEnded").value(hasEnded)
                .key("questions").array()
            for (question in _questions) {
                game.value(question)
            }
            game.endArray()

            game.key("questionsRealId").array()
            for (questionId in _questionsRealIds) {
                game.value(questionId)
            }
            game.endArray()

            game.key("questionsCategories").array()
            for (questionCategory in _questionCategories) {
                game.value(questionCategory)
            }
            game.endArray()

            game.key("categoriesToForce").array()
            for (categoryId in _categoriesToForce) {
                game.value(categoryId)
            }
            game.endArray()

            game.key("questionsDB").array()
            for (questionDb in _questionsDbs) {
                game.value(questionDb)
            }
            game.endArray()

            game.key("answers").array()
            for (answer in _answers) {
                game.value(answer)
            }
            game.endArray()

            game.key("userAnswer").array()
            for (answer in _userAnswers) {
                game.value(answer)
            }
            game.endArray()

            game.key("difficulties").array()
            for (difficulty in _difficulties) {
                game.value(difficulty)
            }
            game.endArray()
            game.endObject();

            PreferencesManager.saveValue("game_user_prefs_saved_progress", game.toString())
        } catch (e: Exception) {
            e.printStackTrace()
            PreferencesManager.saveValue("game_user_prefs_saved_progress", "{}")
        }
    }

    fun didQuit(): Boolean {
        return _didQuit
    }

    fun isBonus(): Boolean {
        if (!_isInited) innerInit(true)

        return isBonus;
    }

    /**
     * Bonus games have one question and regular games have ten.
     */
    fun totalNumberOfQuestions(): Int {
        if (!_isInited) innerInit(true)
        return if (isBonus) 1 else 10;
    }

    fun gainLife() {
        if (!_isInited) innerInit(true)

        lives++
        saveGame();
    }

    /**
     * Marks the video offer as used for this game; only a reset in innerInit makes it available
     * again.
     */
    fun didWatchVideo() {
        if (!_isInited) innerInit(true)

        canWatchVideo = false
        saveGame();
    }

    fun canWatchVideo(): Boolean {
        if (!_isInited) innerInit(true)

        return canWatchVideo;
    }

    /**
     * A game counts as over once endTheGame has run or once as many questions were drawn as the
     * game allows, so the check is on drawn questions, not answered ones. For a bonus game (total
     * 1) the bonus branch is reached only with no question drawn, and then returns false.
     */
    fun hasEnded(): Boolean {
        if (!_isInited) innerInit(true)

        if (hasEnded || totalNumberOfQuestions() <= _questions.size) {
            return true;
        }
        if (isBonus) {
            if (_questions.size == 0) {
                return false;
            }
            return true;
        }
        return false;
    }

    /**
     * Swaps the last drawn question for a new one of the same difficulty and category, and expects
     * at least one drawn question. If more questions were drawn than there are difficulties, the
     * extra entries are trimmed so the last kept question sits at the last difficulty index. Image
     * and sound questions are left out while the app reports low memory.
     */
    fun replaceQuestion() {
        if (!_isInited) innerInit(true)
        var c = _questions.size - 1
        if (c >= _difficulties.size) {
            c = _difficulties.size - 1;

            while (_questions.size > c + 1) _questions.removeAt(c + 1);
            while (_questionsRealIds.size > c + 1) _questionsRealIds.removeAt(c + 1);
            while (_questionCategories.size > c + 1) _questionCategories.removeAt(c + 1);
            while (_questionsDbs.size > c + 1) _questionsDbs.removeAt(c + 1);
        }

        val difficulty = _difficulties[c]
        val newQuestion = App.DB().question(
            _questions,
            difficulty,
            getCurrentCategory(),
            PreferencesManager.getLanguageShort(),
            PreferencesManager.canUseTextQuestions(),
            PreferencesManager.canUseImageQuestions() && BaseApp.isRunningLowOnMemory() == false,
            PreferencesManager.canUseSongQuestions() && BaseApp.isRunningLowOnMemory() == false,
            if (getCurrentCategory() != -1) GameManager.categoryJSON else null
        )
        if (newQuestion.isNull) {
            return
        }

        // The new question's subcategory is counted before the old question is looked up.
        val subcategoryCount = GameManager.categoryJSON.optInt("" + newQuestion.subcategory, 0) + 1
        try {
            GameManager.categoryJSON.put("" + newQuestion.subcategory, subcategoryCount)
        } catch (e: Exception) {

        }

        // The current question is looked up before removal so its subcategory count can be lowered
        // by one; this expects the current step to be the last drawn one.
        val currentQuestion = getCurrentQuestion()!!
        var categoryStat = GameManager.categoryJSON.optInt("" + currentQuestion.subcategory, 0) - 1;
        try {
            GameManager.categoryJSON.put("" + currentQuestion.subcategory, categoryStat)
        } catch (e: Exception) {

        }

        // Remove previous question
        _questions.removeAt(_questions.size - 1)
        _questionsRealIds.removeAt(_questionsRealIds.size - 1)
        _questionCategories.removeAt(_questionCategories.size - 1)
        _questionsDbs.removeAt(_questionsDbs.size - 1)

        // Add fresh questions
        _questions.add(newQuestion.id)
        _questionsRealIds.add(newQuestion.originalId)
        _questionCategories.add(innerCategory(newQuestion.category, newQuestion.db))
        _questionsDbs.add(newQuestion.db)

        Log.e("Switch", "NQ: " + newQuestion.id)
        saveGame();
    }

    /**
     * Closes the game once: a second call returns at once because hasEnded is set. The screen is
     * finished and released first. Statistics, the stored Game record and level changes are
     * applied only for a completed game or for a quit after more than one answer; a quit after a
     * single answer only marks the game ended and saves it.
     */
    fun endTheGame(didQuit: Boolean) {
        if (!_isInited) innerInit(true)

        if (hasEnded) return

        pyramidActivity?.finish()
        pyramidActivity = null

        saveGame();
        hasEnded = true
        _didQuit = didQuit
        if (didQuit == false || (didQuit == true && answers.count() > 1)) {
            SpecialPopUpManager.didPlayGame()
            AppReviewManager.addGoodResult()
            val stats = App.user.stats
            val curStats = App.user.getStat(PreferencesManager.getSelectedGameCategory().toLong())
            stats.totalGames += 1
            curStats.totalGames += 1
            // A perfect game needs ten correct answers, so a one-question bonus game never counts
            // as perfect.
            if (correctQuestions == 10L) {
                stats.totalGamesPerfect += 1
                curStats.totalGamesPerfect += 1
            }
            if (score > 0) {
                stats.score += score
                curStats.score += score
                stats.checkBestGameScore(score)
                curStats.checkBestGameScore(score)
                stats.checkBestQuestionScore(bestQuestionScore)
                curStats.checkBestQuestionScore(bestQuestionScore)
            }
            if (bestSerie > 0) {
                stats.checkBestSerie(bestSerie)
                curStats.checkBestSerie(bestSerie)
            }
            // The overall stats take at most ten questions and ten correct answers per game.
            val totalQuestions =
                if (_questions.count() > 10) 10.toLong() else _questions.count().toLong()
            val totalQuestionsCorrect =
                if (correctQuestions > 10L) 10L else correctQuestions
            stats.totalQuestions += totalQuestions
            stats.totalQuestionsCorrect += totalQuestionsCorrect
            curStats.update()

            // Per-category stats walk the drawn questions: each one counts as asked, and as
            // correct only if it has a matching true answer, so a drawn but unanswered question
            // counts as asked and wrong.
            for (i in 0.._questionCategories.count() - 1) {
                val id = _questionCategories[i]
                val categoryStats = App.user.getStat(id)
                categoryStats.totalQuestions++
                if (i < _answers.count()) {
                    if (_answers[i]) categoryStats.totalQuestionsCorrect++
                }
                categoryStats.update()
            }

            stats.update()

            val userCurrentLevel = App.user.level
            // Accuracy over all games so far, this one included; it drives the level change below.
            val levelAccuracy = (stats.totalQuestionsCorrect.toFloat() / stats.totalQuestions.toFloat())
            val accuracyAsPercent = 100 * (stats.totalQuestionsCorrect.toFloat() / stats.totalQuestions.toFloat())
            val roundedAccuracyPercent = Math.round(accuracyAsPercent).toFloat()
            PreferencesManager.addTotalPointsWeek(score)
            Game.createGame(
                PreferencesManager.getUserId(),
                PreferencesManager.getSelectedGameCategory().toLong(),
                score,
                bestQuestionScore,
                bestSerie,
                calculateStars(calculateAccuracy(false)),
                questionsStatsJSON,
                _questions,
                _questionsRealIds,
                _questionsDbs,
                App.user.currentLevel,
                roundedAccuracyPercent,
                totalQuestionsCorrect,
                totalQuestions
            )

            // Every fifth game the level moves one step within 1..8: up at 85% accuracy or more,
            // down at 75% or less. For example, 170 correct out of 200 after the 20th game gives
            // 0.85 and raises level 3 to 4.
            if (stats.totalGames > 0 && stats.totalGames % 5L == 0L) {
                if (levelAccuracy >= 0.85f && userCurrentLevel < 8) {
                    App.user.level = userCurrentLevel + 1
                    App.user.update()
                } else if (levelAccuracy <= 0.75f && userCurrentLevel > 1) {
                    App.user.level = userCurrentLevel - 1
                    App.user.update()
                }
            }

            WMAnalyticsManager.sendEvent(
                "accuracy_" + App.user.level,
                calculateAccuracy(true).toInt().toString()
            )
        }
        saveGame();
    }

    /**
     * Accuracy of this game as correct over answered questions, with zero answered treated as one
     * to avoid dividing by zero; 7 of 10 gives 0.7, or 70 with mult100.
     */
    fun calculateAccuracy(mult100: Boolean): Float {
        val questionCount =
            if (numberOfQuestions == 0L) 1.toFloat() else numberOfQuestions.toFloat()
        val accuracy = getCorrectQuestions().toFloat() / questionCount

        return if (mult100) {
            Math.round(100 * accuracy).toFloat()
        } else accuracy
    }

    fun getCorrectQuestions(): Long {
        if (!_isInited) innerInit(true)
        return correctQuestions;
    }

    fun getScore(): Long {
        if (!_isInited) innerInit(true)
        return score;
    }

    fun previousLevel(): Long {
        if (!_isInited) innerInit(true)
        return previousLevel;
    }

    fun previousScore(): Long {
        if (!_isInited) innerInit(true)
        return previousScore;
    }

    /**
     * Unknown categories fall back to the geography colour.
     */
    fun colorForCategory(category: Int): Int {
        val id = when (category) {
            1 -> R.color.categoryGeographyButtonColor
            2 -> R.color.categoryEntertainmentButtonColor
            3 -> R.color.categoryHistoryButtonColor
            4 -> R.color.categoryArtButtonColor
            5 -> R.color.categoryScienceButtonColor
            6 -> R.color.categorySportButtonColor
            7 -> R.color.categoryMusicButtonColor
            8 -> R.color.categoryMoviesButtonColor
            9 -> R.color.categoryFootballButtonColor
            else -> R.color.categoryGeographyButtonColor
        }
        return id.colorForId()
    }

    /**
     * Covers the six base categories and the three themed ones; any other id gets the localized
     * "missingCategory" text.
     */
    fun nameForCategoryWithThemes(category: Int): String {
        return when (category) {
            1 -> R.string.geography.localize()
            2 -> R.string.entertainment.localize()
            3 -> R.string.history.localize()
            4 -> R.string.artAndLiterature.localize()
            5 -> R.string.scienceAndNature.localize()
            6 -> R.string.sport.localize()
            7 -> R.string.music.localize()
            8 -> R.string.movies.localize()
            9 -> R.string.football.localize()
            else -> "missingCategory".localize()
        }
    }

    /**
     * True only for steps 3, 6, 9 and 10.
     */
    fun hasGoldForIndex(index: Int): Boolean {
        return goldForIndex(index) > 0
    }

    /**
     * Stars from an accuracy fraction: exactly 1 gives 3, 0.7 or more gives 2 and 0.4 or more
     * gives 1, so 0.7 gives 2 and 0.39 gives 0.
     */
    private fun calculateStars(percentage: Float): Long {
        return if (percentage == 1f) 3
        else if (percentage >= 0.7f) 2
        else if (percentage >= 0.4f) 1
        else 0
    }

    /**
     * Keyed by theme id 1 to 3 as in lockedThemes; any other id gets the football animation.
     */
    fun animationForTheme(category: Int): String {
        return when (category) {
            1 -> "unlock_category_music_anim.json"
            2 -> "unlock_category_movies_anim.json"
            else -> "unlock_category_football_anim.json"
        }
    }

    /**
     * Gold awarded at pyramid steps 3, 6, 9 and 10; every other step gives none.
     */
    fun goldForIndex(index: Int): Long {
        return when {
            index == 3 -> 5L
            index == 6 -> 10L
            index == 9 -> 15L
            index == 10 -> 20L
            else -> 0L
        }
    }

    /**
     * Unknown categories fall back to the geography icon.
     */
    fun imageForCategory(category: Int): Int {
        return when (category) {
            1 -> R.drawable.icn_cat_geography
            2 -> R.drawable.icn_cat_entertainment
            3 -> R.drawable.icn_cat_history
            4 -> R.drawable.icn_cat_art
            5 -> R.drawable.icn_cat_science
            6 -> R.drawable.icn_cat_sport
            7 -> R.drawable.icn_cat_music
            8 -> R.drawable.icn_cat_movies
            9 -> R.drawable.icn_cat_football
            else -> R.drawable.icn_cat_geography
        }
    }

    /**
     * Pyramid value of steps 1..10, used as the score passed to endQuestion; any other index gives
     * 0.
     */
    fun scoreForIndex(index: Int): Int {
        return when (index) {
            1 -> 250
            2 -> 500
            3 -> 1000
            4 -> 2000
            5 -> 3000
            6 -> 4500
            7 -> 6000
            8 -> 8000
            9 -> 10000
            10 -> 15000
            else -> 0
        }
    }

    /**
     * Database name of themed quiz 7 or 8; any other id, not only 9, gives the football name.
     */
    fun themeForId(i: Int): String {
        if (i == 7) {
            return "themedQuiz_Trivial_Music";
        } else if (i == 8) {
            return "themedQuiz_Trivial_Movies"
        }
        return "themedQuiz_Trivial_Football"
    }

    /**
     * Running total of goldForIndex up to index: 5 at steps 3 to 5, 5 + 10 = 15 at steps 6 to 8,
     * 15 + 15 = 30 at step 9 and 30 + 20 = 50 at step 10.
     */
    fun totalGoldForIndex(index: Int): Long {
        return when (index) {
            3 -> 5
            4 -> 5
            5 -> 5
            6 -> 15
            7 -> 15
            8 -> 15
            9 -> 30
            10 -> 50
            else -> 0
        }
    }
}
