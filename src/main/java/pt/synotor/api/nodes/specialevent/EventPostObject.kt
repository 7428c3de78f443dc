/*
 * Request form of event progress. It copies IEventProgress's eventId and progress unchanged.
 */
package pt.synotor.api.nodes.specialevent

import com.google.gson.annotations.SerializedName
import pt.synotor.api.models.IEventProgress

class EventPostObject(
    @SerializedName("eventId")
    internal var eventId: Long,

    @SerializedName("progress")
    internal var progress: Long
) {
    companion object {
        /**
         * Gives one entry per event in the same order, and an empty list for an empty list.
         */
        fun build(progress: List<IEventProgress>): List<EventPostObject> = progress.map { EventPostObject(it.eventId, it.progress) }
    }
}
