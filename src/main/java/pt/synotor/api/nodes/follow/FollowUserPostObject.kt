/*
 * Body of a follow change: the user's id goes out as "id", with followId, the follow flag and
 * PostData's language.
 */
package pt.synotor.api.nodes.follow

import com.google.gson.annotations.SerializedName
import pt.synotor.api.nodes.post.PostData

class FollowUserPostObject(
    language: String,
    @SerializedName("id")
    internal var userId: Long?,

    @SerializedName("followId")
    internal var followId: Long,

    @SerializedName("follow")
    internal var follow: Boolean
) : PostData(language)
