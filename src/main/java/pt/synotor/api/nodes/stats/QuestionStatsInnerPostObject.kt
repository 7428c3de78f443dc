/*
 * Converts stored per-question answer counts into Gson-serialized upload records: a correct count
 * and three wrong-option counts, plus the question's id, database name and version. build calls
 * the lookup only to read the version, and drops entries whose lookup returns null. Unlike
 * LikeInnerPostObject.build, it changes no state, so repeated calls give the same result for the
 * same input.
 */
package pt.synotor.api.nodes.stats

import com.google.gson.annotations.SerializedName
import pt.synotor.api.models.IQuestionAPI
import pt.synotor.api.models.IQuestionStatsAPI

class QuestionStatsInnerPostObject(id: Long?, questionDB: String?, version:Long?, correct: Long?, wrong1: Long?, wrong2: Long?, wrong3: Long?)  {
    companion object {
        fun build(dbStats: List<IQuestionStatsAPI>, getQuestion: (Long) -> IQuestionAPI?): List<QuestionStatsInnerPostObject> {
            val posts = mutableListOf<QuestionStatsInnerPostObject>()
            for (statsDb in dbStats.iterator()){
                // The lookup takes the inner id, while the record carries getQuestionId.
                val question = getQuestion.invoke(statsDb.getInnerQuestionId()) ?: continue
                posts.add(QuestionStatsInnerPostObject(statsDb.getQuestionId(), statsDb.getQuestionDB(), question.version, statsDb.getCorrectAnswer(), statsDb.getWrongAnswer1(), statsDb.getWrongAnswer2(), statsDb.getWrongAnswer3()))
            }
            return posts
        }
    }

    @SerializedName("questionId")
    internal var id: Long? = id

    @SerializedName("questionDB")
    internal var questionDB: String? = questionDB

    @SerializedName("version")
    internal var version: Long? = version

    @SerializedName("correct")
    internal var correct: Long? = correct

    @SerializedName("wrong1")
    internal var wrong1: Long? = wrong1

    @SerializedName("wrong2")
    internal var wrong2: Long? = wrong2

    @SerializedName("wrong3")
    internal var wrong3: Long? = wrong3
}
