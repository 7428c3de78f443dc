/*
 * Ranking request payload serialized by Gson, with userId sent as "id" and eventId defaulting to
 * null; the inherited language is read from GlobalAPI.language() each time an instance is built.
 */
package pt.synotor.api.nodes.ranking

import com.google.gson.annotations.SerializedName

import pt.synotor.api.apis.GlobalAPI
import pt.synotor.api.nodes.post.PostData

open class RankingPostObject (
    @SerializedName("id")
    internal var userId: Long?,

    @SerializedName("rankingType")
    internal var rankingType: Int?,

    @SerializedName("score")
    internal var score: Long?,

    @SerializedName("page")
    internal var page: Int,

    @SerializedName("extra")
    internal var extra: String,

    @SerializedName("eventId")
    internal var eventId: Long? = null
) : PostData(GlobalAPI.language())
