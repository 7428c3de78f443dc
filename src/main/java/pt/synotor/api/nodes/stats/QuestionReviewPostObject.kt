/*
 * Upload body that carries only like deltas. They are built during construction, so creating this
 * object also updates each emitted rating's sent value.
 */
package pt.synotor.api.nodes.stats

import com.google.gson.annotations.SerializedName
import pt.synotor.api.models.IQuestionAPI
import pt.synotor.api.models.IQuestionRating
import pt.synotor.api.nodes.post.PostData

class QuestionReviewPostObject(language: String, questionLikes: List<IQuestionRating>, getQuestion: (Long) -> IQuestionAPI?) : PostData(language) {
    @SerializedName("likes")
    internal var likes: List<LikeInnerPostObject> = LikeInnerPostObject.build(questionLikes, getQuestion)
}
