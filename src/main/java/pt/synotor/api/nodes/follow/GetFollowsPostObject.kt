package pt.synotor.api.nodes.follow

import com.google.gson.annotations.SerializedName
import pt.synotor.api.nodes.post.PostData

/**
 * Only the user id; also the body of delete-account and of the questions version request.
 */
class GetFollowsPostObject(
    language: String,
    @SerializedName("id")
    internal var userId: Long?
) : PostData(language)
