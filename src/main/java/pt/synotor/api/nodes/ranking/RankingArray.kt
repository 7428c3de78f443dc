/*
 * One ranking list: a user count, a user position, top and rest entries, and unmapped JSON
 * properties collected through setAdditionalProperty.
 */
package pt.synotor.api.nodes.ranking

class RankingArray {
    var numberOfUsers: Int? = null

    var userPosition: Int? = null

    var top: List<RankingSimpleUser> = ArrayList()

    var rest: List<RankingSimpleUser> = ArrayList()

    val additionalProperties: MutableMap<String, Any> = HashMap()

    fun setAdditionalProperty(name: String, value: Any) {
        this.additionalProperties[name] = value
    }
}
