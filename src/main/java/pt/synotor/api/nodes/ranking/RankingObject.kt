/*
 * Ranking response holding an error code and message, the ranking data and special events, all
 * nullable, plus extra properties stored through setAdditionalProperty.
 */
package pt.synotor.api.nodes.ranking

import pt.synotor.api.nodes.specialevent.SpecialEvent

class RankingObject {

    var errorCode: Int? = null

    var errorMessage: String? = null

    var data: RankingDataObject? = null

    var events: List<SpecialEvent>? = null

    val additionalProperties: MutableMap<String, Any> = HashMap()

    fun setAdditionalProperty(name: String, value: Any) {
        this.additionalProperties[name] = value
    }
}
