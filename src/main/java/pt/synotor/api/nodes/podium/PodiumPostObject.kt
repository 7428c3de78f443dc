package pt.synotor.api.nodes.podium

import com.google.gson.annotations.SerializedName
import pt.synotor.api.apis.GlobalAPI
import pt.synotor.api.nodes.post.PostData

/**
 * Sent to "ranking" with rankingType LOAD_PODIUM_WEEK. The language is read from GlobalAPI when
 * the object is built.
 */
class PodiumPostObject(
    @SerializedName("rankingType")
    internal var rankingType: Int,

    @SerializedName("page")
    internal var page: Int,

    @SerializedName("extra")
    internal var extra: String
) : PostData(GlobalAPI.language())
