/*
 * Holds one quiz question as a Room row, along with per-session answer state that lives only in
 * memory. The four stored answers are shuffled once into a mutable list that hiding shrinks, while
 * the snapshot of that first order never changes. Positions in the snapshot map back to stored
 * slots 0 (correct) to 3 through getIndexForAnswer, and those slots drive visibility and result
 * lookups. The question text is decrypted on first read.
 */
package pt.wm.pyramidquiz.managers.db.models

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.Index
import androidx.room.PrimaryKey
import java.util.Random
import pt.synotor.api.models.IQuestionAPI
import pt.synotor.walkmebase.managers.security.WMSecurityManager
import pt.synotor.walkmebase.utils.Utils

@Entity(tableName = "question",
    indices = [Index(value = ["categoryId"],name = "food_berry_idx"), Index(value = ["sampleUrl"],name = "food_sampleUrl_idx"), Index(value = ["region"],name = "food_melon_idx"), Index(value = ["subcategoryId"],name = "food_fig_idx"), Index(value = ["difficultyId"],name = "food_peach_idx"), Index(value = ["image"],name = "food_pear_idx")])
class Question : IQuestionAPI {
    @PrimaryKey
    @ColumnInfo(name = "id")
    override var id: Long = 0L
    @ColumnInfo(name = "version")
    override var version: Long  = 0L
    @ColumnInfo(name = "originalId")
    var originalId: Long  = 1L
    @ColumnInfo(name = "db")
    override var db: String=""
    @ColumnInfo(name = "difficultyId")
    var difficulty: Int = 1
    @ColumnInfo(name = "categoryId")
    var category: Int  = 1
    @ColumnInfo(name = "subcategoryId")
    var subcategory: Int  = 1
    @ColumnInfo(name = "region")
    var region: String = "All"
    @ColumnInfo(name = "image")
    var image: String ?= null
    @ColumnInfo(name = "sampleUrl")
    var sampleUrl: String ?= null
    @ColumnInfo(name = "question")
    var questionEnc: String  = ""
    @ColumnInfo(name = "correctAnswer")
    var correctAnswer: String = ""
    @ColumnInfo(name = "wrongAnswer1")
    var wrongAnswer1: String = ""
    @ColumnInfo(name = "wrongAnswer2")
    var wrongAnswer2: String = ""
    @ColumnInfo(name = "wrongAnswer3")
    var wrongAnswer3: String = ""
    @Ignore
    var isNull = false
    @Ignore
    private var answersCache: MutableList<String>?=null
    @Ignore
    private var originalAnswersCache: List<String>?=null
    @Ignore
    private var correctAnswerIndex: Int = 0
    // Decrypted question text, filled lazily from questionEnc
    @Ignore
    private var question: String = ""

    fun hasImage(): Boolean {
        return !Utils.isEmpty(image)
    }

    fun hasSound(): Boolean {
        return !Utils.isEmpty(sampleUrl)
    }

    // Answers in a random order; the first shuffled order is kept in originalAnswers
    val answers: MutableList<String>
        get() {
            // The shuffle runs once per instance, and later reads return the same list, including
            // any removals made by hideAnswer.
            if(answersCache==null) {
                answersCache = mutableListOf()
                val remaining = ArrayList<String>()
                remaining.add(correctAnswer)
                remaining.add(wrongAnswer1)
                remaining.add(wrongAnswer2)
                remaining.add(wrongAnswer3)
                val rand = Random()
                // Seeding with the current time means two instances shuffled in the same
                // millisecond get the same order.
                rand.setSeed(System.currentTimeMillis())
                var i = 0
                while (remaining.size > 0) {
                    val pick = rand.nextInt(remaining.size)
                    // The match is by text, ignoring case, and not by which field the answer came
                    // from.
                    if (remaining[pick].equals(correctAnswer, ignoreCase = true))
                        correctAnswerIndex = i
                    answersCache!!.add(remaining[pick])
                    remaining.removeAt(pick)
                    i++
                }
                originalAnswersCache = ArrayList(answersCache!!)
            }
            return answersCache!!
        }

    val originalCorrectAnswerIndex: Int
        get() {
            // Scans the fixed snapshot, so the result stays stable after hides. It also overwrites
            // the shared correctAnswerIndex, which getCorrectAnswerIndex returns when its own scan
            // finds nothing.
            for(i in 0 until originalAnswers.size)
                if(originalAnswers[i].equals(correctAnswer,ignoreCase = true)) {
                    correctAnswerIndex = i
                    break
                }
            return correctAnswerIndex
        }

    val originalAnswers: List<String>
        get() {
            // Reading answers builds both lists, so this triggers the shuffle on first use.
            if(originalAnswersCache==null)
                answers
            return originalAnswersCache!!
        }

    fun getCorrectAnswerIndex(): Int {
        // Scans the current list, which hideAnswer may have shortened, so the result can differ
        // from originalCorrectAnswerIndex; e.g. correct at 2 with the answer at 0 hidden gives 1.
        for(i in 0 until answers.size)
            if(answers[i].equals(correctAnswer,ignoreCase = true)){
                correctAnswerIndex = i
                break
            }
        return correctAnswerIndex
    }

    fun isCorrectAnswer(answer: String) = answer.equals(correctAnswer, true)
    
    /**
     * Finds the first answer whose text matches, ignoring case, and does nothing if none matches.
     */
    fun hideAnswer(answer: String){
        for(i in 0 until answers.size)
            if(answers[i].equals(answer,true)){
                hideAnswer(i)
                break
            }
    }

    /**
     * Only wrong answers are removed and flagged hidden; the correct answer or an out-of-range
     * index leaves everything unchanged.
     */
    private fun hideAnswer(i: Int) {
        if (answers.size <= i)
            return
        if (answers[i].equals(wrongAnswer1, ignoreCase = true)) {
            isWrongAnswer1Visible = false
            answers.removeAt(i)
        } else if (answers[i].equals(wrongAnswer2, ignoreCase = true)) {
            isWrongAnswer2Visible = false
            answers.removeAt(i)
        } else if (answers[i].equals(wrongAnswer3, ignoreCase = true)) {
            isWrongAnswer3Visible = false
            answers.removeAt(i)
        }
    }

    @Ignore
    private var isWrongAnswer1Visible = true
    @Ignore
    private var isWrongAnswer2Visible = true
    @Ignore
    private var isWrongAnswer3Visible = true
    /**
     * Maps a position in originalAnswers to its stored slot, where 0 is correct and 1 to 3 are the
     * wrong answers; e.g. if originalAnswers[2] equals wrongAnswer1, 2 gives 1. Negative positions
     * pass through unchanged, and a position past the end throws.
     */
    fun getIndexForAnswer(i: Int): Int {
        if(i<0)
            return i
        val answer=originalAnswers[i]
        if (answer.equals(correctAnswer,ignoreCase = true))
            return 0
        if (answer.equals(wrongAnswer1, ignoreCase = true))
            return 1
        return if (answer.equals(wrongAnswer2, ignoreCase = true)) 2 else 3
    }

    fun isAnswerVisible(indexAnswer: Int): Boolean {
        val answerIndex=getIndexForAnswer(indexAnswer)
        // The correct slot always counts as visible, while a negative position matches no slot and
        // gives false.
        return answerIndex==0 || (answerIndex==1 && isWrongAnswer1Visible) || (answerIndex==2 && isWrongAnswer2Visible) || (answerIndex==3 && isWrongAnswer3Visible)
    }

    fun getQuestion(): String {
        // Only a non-empty result is cached, so an empty decryption is retried on each call.
        if(Utils.isEmpty(question)){
            question=WMSecurityManager.decryptString2(questionEnc)
        }
        return question
    }

    enum class QuestionResult(private val field: String) {
        CORRECT("correct"),
        WRONG_1("wrong1"),
        WRONG_2("wrong2"),
        WRONG_3("wrong3"),
        USED_HELP("usedHelp"),
        TIME_ENDED("timeEnded"),
        NO_ANSWER("noAnswer"),
        USED_HELP_CORRECT("usedHelpCorrect"),
        QUIT("quit");

        companion object {
            /**
             * Expects a slot from getIndexForAnswer: -1 means no answer, and any value outside -1
             * to 3 maps to USED_HELP.
             */
            fun getResultForIndex(numberOfAnswer: Int): QuestionResult {
                return when (numberOfAnswer) {
                    -1 -> NO_ANSWER
                    0 -> CORRECT
                    1 -> WRONG_1
                    2 -> WRONG_2
                    3 -> WRONG_3
                    else -> USED_HELP
                }
            }
        }

    }
}
