package pt.synotor.api.models

/**
 * Answer counts of one question. The inner id is the local question id, used to look the question
 * up; the question id is the one the server knows.
 */
interface IQuestionStatsAPI {
    fun getInnerQuestionId(): Long
    fun getQuestionId(): Long?
    fun getQuestionDB(): String?
    fun getCorrectAnswer(): Long?
    fun getWrongAnswer1(): Long?
    fun getWrongAnswer2(): Long?
    fun getWrongAnswer3(): Long?
}
