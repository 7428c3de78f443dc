/*
 * Request form of a lifeline use. It copies ILifeline's timestamp, token, userId and data into
 * fields that Gson writes under the same names.
 */
package pt.synotor.api.nodes.post

import com.google.gson.annotations.SerializedName
import pt.synotor.api.models.ILifeline

class LifelinePostObject(
    @SerializedName("timestamp")
    internal var timestamp: Long,

    @SerializedName("token")
    internal var token: String,

    @SerializedName("userId")
    internal var userId: Long,

    @SerializedName("data")
    internal var data: String
) {
    companion object {
        /**
         * Gives one entry per lifeline use in the same order, and an empty list for an empty list.
         */
        fun build(lifelines: List<ILifeline>): List<LifelinePostObject> = lifelines.map { LifelinePostObject(it.timestamp, it.token, it.userId, it.data) }
    }
}
