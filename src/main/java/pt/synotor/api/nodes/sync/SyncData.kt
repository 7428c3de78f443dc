/*
 * Plain holder for the synced user profile carried in SyncObject.data: identity and auth fields,
 * premium flag, level, gold bars, and lists of stats, progress entries and achievement ids. Every
 * field starts null.
 */
package pt.synotor.api.nodes.sync

class SyncData {
    var id: Long? = null
    var name: String? = null
    var email: String? = null
    var authId: String? = null
    var authType: String? = null
    var authPicture: String? = null
    var facebookId: String? = null
    var isPremium: String? = null
    var level: Long? = null
    var maxLevel: Long? = null
    var goldBars: Long? = null
    var extra: String? = null
    var photo: String? = null
    var country: String? = null
    var stats: List<SyncStat>? = null
    var progress: List<SyncProgress>? = null
    var achievements: List<Int>? = null
    private val additionalPropertiesMap = HashMap<String, Any>()


    /**
     * Returns the private map itself, so it reflects later setAdditionalProperty calls.
     */
    val additionalProperties: Map<String, Any>
        get() = additionalPropertiesMap

    fun setAdditionalProperty(name: String, value: Any) {
        this.additionalPropertiesMap.put(name, value)
    }


}
