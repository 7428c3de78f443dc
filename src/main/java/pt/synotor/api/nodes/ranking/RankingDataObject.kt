/*
 * Groups a friends ranking and a global ranking, each nullable, with a map of extra properties.
 */
package pt.synotor.api.nodes.ranking

class RankingDataObject {
    var friends: RankingArray? = null
    var global: RankingArray? = null

    val additionalProperties: MutableMap<String, Any> = HashMap()

    fun setAdditionalProperty(name: String, value: Any) {
        this.additionalProperties[name] = value
    }
}
