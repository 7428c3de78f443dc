/*
 * Request form of a gold change. It copies IHistory's timestamp, token, userId and data into
 * fields that Gson writes under the same names.
 */
package pt.synotor.api.nodes.post

import com.google.gson.annotations.SerializedName
import pt.synotor.api.models.IHistory

class HistoryPostObject(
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
         * Gives one entry per change in the same order, and an empty list for an empty list.
         */
        fun build(history: List<IHistory>): List<HistoryPostObject> = history.map { HistoryPostObject(it.timestamp, it.token, it.userId, it.data) }
    }
}
