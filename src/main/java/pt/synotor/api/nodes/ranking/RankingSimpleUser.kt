/*
 * One entry in a ranking list, exposed as a user-type APIRankingItem whose section and list
 * position are kept for display. Most fields are nullable and are filled from server data. The
 * companion builds an entry from a RankingSelfUser and reads numeric stats from a map, while
 * fillIfSelf substitutes the current user's id and name from the API provider.
 */
package pt.synotor.api.nodes.ranking

import pt.synotor.api.apis.GlobalAPI
import pt.synotor.api.interfaces.APIProviderUser
import pt.synotor.api.interfaces.APIRankingItem
import pt.synotor.api.nodes.sync.SyncStat

class RankingSimpleUser : APIRankingItem {
    override val type: APIRankingItem.RANKING_TYPE
        get() = APIRankingItem.RANKING_TYPE.USER

    override var section: Int = 0

    override var listPosition: Int = 0

    // Fills in the current user's id and name when this entry has no id yet
    fun fillIfSelf() {
        if (this.id == null) {
            // The cast throws ClassCastException if GlobalAPI.apiProvider is not an
            // APIProviderUser.
            this.id = (GlobalAPI.apiProvider as APIProviderUser).getUserId()
            this.name = (GlobalAPI.apiProvider as APIProviderUser).getUserName()
        }
    }

    companion object {
        fun getLong(stats: HashMap<String, Any>, field: String): Long? {
            // A missing key or a null value yields 0 rather than null.
            var res = 0.toLong()
            val value = stats[field]
            if (value != null) {
                // Non-Long values are parsed from their string form, so Int 7 becomes 7L and "abc"
                // throws NumberFormatException.
                res = if (value is Long) value else value.toString().toLong()
            }

            return res
        }

        fun initWithRankingSelfUser(obj: RankingSelfUser): RankingSimpleUser? {
            try {
                val user = RankingSimpleUser()
                // The entry is always ranked first, and any exception from the getters makes the
                // method return null.
                user.position = 1
                user.id = obj.getId()
                user.score = obj.getScore()
                user.name = obj.getName()
                return user
            } catch (e: Exception) {
                e.printStackTrace()
                return null
            }
        }
    }

    var id: Long? = null

    var achievements: List<Int>? = null

    var position: Long? = null

    var authPicture: String? = null

    var isVip: String? = null

    var isPremium: String? = null

    var name: String? = null

    var language: String? = null

    var photo: String? = null

    var country: String? = null

    var stats: List<SyncStat>? = null

    var extra: String? = null

    var extraValue: Long? = null

    var facebookId: String? = null

    var avatar: String? = null

    var score: Long? = null

    var authType: String? = null

    var isInRest: Boolean = false
    val additionalProperties: MutableMap<String, Any> = HashMap()

    fun setAdditionalProperty(name: String, value: Any) {
        this.additionalProperties[name] = value
    }
}
