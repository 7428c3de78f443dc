package pt.synotor.api.models

/**
 * A like or dislike of a question. The previous value sent is -1 when it was never sent, else 1
 * for a like and 0 for a dislike.
 */
interface IQuestionRating {
    fun getInnerQuestionId(): Long
    fun getQuestionId(): Long?
    fun isLike(): Boolean
    fun getPreviousValueSentToServer(): Int
    fun updateSentToServerValue(value: Int)
}
