/*
 * Response holder for the stats upload: an optional error code and message, a log that starts
 * empty, and a private map filled through setAdditionalProperty.
 */
package pt.synotor.api.nodes.stats

class QuestionStatsObject {
    var errorCode: Int? = null
    var errorMessage: String? = null
    var log: MutableList<String> = mutableListOf()
    private val additionalPropertiesMap = HashMap<String, Any>()


    /**
     * Returns the same map, typed read-only, rather than a copy.
     */
    val additionalProperties: Map<String, Any>
        get() = additionalPropertiesMap

    fun setAdditionalProperty(name: String, value: Any) {
        this.additionalPropertiesMap.put(name, value)
    }
}
