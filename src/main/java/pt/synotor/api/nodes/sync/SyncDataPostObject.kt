/*
 * Builds the full sync upload body, with all work done in init. User and device objects pass
 * through unchanged, while the game, history, event-progress, lifeline and order lists are
 * converted by each target type's build. An optional extra string is attached as well. Question
 * statistics and like deltas are added only when includeQuestionStats is true, and the likes step
 * then updates each emitted rating's sent value.
 */
package pt.synotor.api.nodes.sync

import com.google.gson.annotations.SerializedName
import pt.synotor.api.models.IEventProgress
import pt.synotor.api.models.IGame
import pt.synotor.api.models.IHistory
import pt.synotor.api.models.ILifeline
import pt.synotor.api.models.IOrder
import pt.synotor.api.models.IQuestionAPI
import pt.synotor.api.models.IQuestionRating
import pt.synotor.api.models.IQuestionStatsAPI
import pt.synotor.api.nodes.post.DevicePostObject
import pt.synotor.api.nodes.post.GamesPostObject
import pt.synotor.api.nodes.post.HistoryPostObject
import pt.synotor.api.nodes.post.LifelinePostObject
import pt.synotor.api.nodes.post.OrderPostObject
import pt.synotor.api.nodes.post.PostData
import pt.synotor.api.nodes.post.UserPostObject
import pt.synotor.api.nodes.specialevent.EventPostObject
import pt.synotor.api.nodes.stats.LikeInnerPostObject
import pt.synotor.api.nodes.stats.QuestionStatsInnerPostObject

class SyncDataPostObject(includeQuestionStats: Boolean, language: String, user: UserPostObject, device: DevicePostObject, games: List<IGame>, history: List<IHistory>, lifelines: List<ILifeline>, orders: List<IOrder>, eventProgress: List<IEventProgress>, questionStats: List<IQuestionStatsAPI>, questionLikes: List<IQuestionRating>, getQuestion: (Long) -> IQuestionAPI?, extraInfo: String?) : PostData(language) {
    @SerializedName("user")
    internal var user: UserPostObject
        get() = field

    @SerializedName("device")
    internal var device: DevicePostObject
        get() = field

    @SerializedName("games")
    internal var games: List<GamesPostObject>
        get() = field

    @SerializedName("history")
    internal var history: List<HistoryPostObject>
        get() = field

    @SerializedName("events")
    internal var events: List<EventPostObject>
        get() = field

    @SerializedName("lifeline")
    internal var lifelines: List<LifelinePostObject>
        get() = field

    @SerializedName("orders")
    internal var orders: List<OrderPostObject>
        get() = field

    @SerializedName("extra")
    internal var extraInfo: String?
        get() = field

    @SerializedName("questions")
    internal var questions: List<QuestionStatsInnerPostObject>? = null

    @SerializedName("likes")
    internal var likes: List<LikeInnerPostObject>? = null

    /**
     * Each non-null property above has no initializer, so this block must assign every one of
     * them; the compiler rejects a path that skips one.
     */
    init {
        this.user = user
        this.device = device
        this.games = GamesPostObject.build(games)
        this.history = HistoryPostObject.build(history)
        this.events = EventPostObject.build(eventProgress)
        this.lifelines = LifelinePostObject.build(lifelines)
        this.orders = OrderPostObject.build(orders)
        this.extraInfo = extraInfo
        // When false, questions and likes stay null and the ratings are left untouched. Gson omits
        // null fields unless serializeNulls is set, so those keys are then absent from the body.
        if (includeQuestionStats){
            this.questions = QuestionStatsInnerPostObject.build(questionStats, getQuestion)
            this.likes = LikeInnerPostObject.build(questionLikes, getQuestion)
        }
    }

}
