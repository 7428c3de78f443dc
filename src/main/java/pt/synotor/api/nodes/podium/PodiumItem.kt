package pt.synotor.api.nodes.podium

import pt.synotor.api.interfaces.APIRankingItem
import pt.synotor.api.nodes.ranking.RankingSimpleUser

/**
 * The podium of one finished week: its start and end (milliseconds) and the users in first,
 * second and third place (null when nobody took that place).
 */
class PodiumItem : APIRankingItem {
    override val type: APIRankingItem.RANKING_TYPE
        get() = APIRankingItem.RANKING_TYPE.USER

    override var section: Int = 0

    override var listPosition: Int = 0

    var startDate: Long? = null

    var endDate: Long? = null

    var first: RankingSimpleUser? = null

    var second: RankingSimpleUser? = null

    var third: RankingSimpleUser? = null
}
