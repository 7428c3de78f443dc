/*
 * Response holder for a sync call: the user's SyncData, an error code and message, special events,
 * a log that starts empty, and extra properties.
 */
package pt.synotor.api.nodes.sync

import pt.synotor.api.nodes.specialevent.SpecialEvent

class SyncObject {
    var data: SyncData? = null
    var errorCode: Int? = null
    var errorMessage: String? = null
    var events: List<SpecialEvent>? = null
    var log: MutableList<String> = mutableListOf()
    private val additionalPropertiesMap = HashMap<String, Any>()


    /**
     * Returns the private map itself rather than a copy.
     */
    val additionalProperties: Map<String, Any>
        get() = additionalPropertiesMap

    fun setAdditionalProperty(name: String, value: Any) {
        this.additionalPropertiesMap.put(name, value)
    }

}
