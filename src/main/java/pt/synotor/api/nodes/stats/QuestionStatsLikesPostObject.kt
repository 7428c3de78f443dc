/*
 * Upload body that combines answer statistics and like deltas for one language. Both lists are
 * built at construction with the same lookup, stats first and then likes, and building the likes
 * updates each emitted rating's sent value.
 */
package pt.synotor.api.nodes.stats

import com.google.gson.annotations.SerializedName
import pt.synotor.api.models.IQuestionAPI
import pt.synotor.api.models.IQuestionRating
import pt.synotor.api.models.IQuestionStatsAPI
import pt.synotor.api.nodes.post.PostData

class QuestionStatsLikesPostObject(language: String, questionStats: List<IQuestionStatsAPI>, questionLikes: List<IQuestionRating>, getQuestion: (Long) -> IQuestionAPI?) : PostData(language) {
    @SerializedName("questions")
    internal var stats: List<QuestionStatsInnerPostObject> = QuestionStatsInnerPostObject.build(questionStats, getQuestion)

    @SerializedName("likes")
    internal var likes: List<LikeInnerPostObject> = LikeInnerPostObject.build(questionLikes, getQuestion)
}
