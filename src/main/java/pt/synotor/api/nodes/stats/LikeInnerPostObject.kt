/*
 * Turns local like/dislike ratings into per-question upload records, with Gson field names taken
 * from the annotations. build looks up each rating's question through the supplied lookup and
 * skips ratings whose lookup returns null. It then compares the current like state with the value
 * last recorded as sent to decide what to emit. Each emitted rating is updated in place, so a
 * second call skips ratings it has already recorded.
 */
package pt.synotor.api.nodes.stats

import com.google.gson.annotations.SerializedName
import pt.synotor.api.models.IQuestionAPI
import pt.synotor.api.models.IQuestionRating

class LikeInnerPostObject(id: Long?, version:Long?, likes: Long?, dislikes: Long?, questionDB: String?) {

    @SerializedName("questionId")
    internal var id: Long? = id

    @SerializedName("version")
    internal var version: Long? = version

    @SerializedName("liked")
    internal var likes: Long? = likes

    @SerializedName("disliked")
    internal var dislikes: Long? = dislikes

    @SerializedName("db")
    internal var questionDB: String? = questionDB

    companion object {
        fun build(ratings: List<IQuestionRating>, getQuestion: (Long) -> IQuestionAPI?): List<LikeInnerPostObject> {
            val posts = mutableListOf<LikeInnerPostObject>()
            for (rating in ratings.iterator()){
                val question = getQuestion.invoke(rating.getInnerQuestionId()) ?: continue
                val previousValueSent = rating.getPreviousValueSentToServer()
                val liked: Long?
                val disliked: Long?
                if (previousValueSent != -1){
                    if (rating.isLike() && previousValueSent == 0){
                        liked = 1
                        disliked = -1
                        rating.updateSentToServerValue(1)
                    } else if (!rating.isLike() && previousValueSent == 1){
                        liked = -1
                        disliked = 1
                        rating.updateSentToServerValue(0)
                    } else {
                        // An unchanged state, such as a like already recorded as 1, emits nothing.
                        continue
                    }
                } else {
                    // With -1 recorded, the current state is sent as is: a like gives 1 and 0, a
                    // dislike 0 and 1.
                    liked = if (rating.isLike()) 1 else 0
                    disliked = if (rating.isLike()) 0 else 1
                    rating.updateSentToServerValue(if (rating.isLike()) 1 else 0)
                }
                // The record carries getQuestionId, while the lookup above used
                // getInnerQuestionId.
                posts.add(LikeInnerPostObject(rating.getQuestionId(), question.version, likes = liked, dislikes = disliked, questionDB = question.db))
            }
            return posts
        }
    }
}
