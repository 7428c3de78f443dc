package pt.wm.pyramidquiz.views.lists.ranking

import pt.synotor.api.interfaces.APIRankingItem

/**
 * Separator row between the top users and the rest users of a ranking list.
 */
class RankingExpand : APIRankingItem {

    override val type: APIRankingItem.RANKING_TYPE
        get() = APIRankingItem.RANKING_TYPE.EXPAND

    override var section: Int = 0

    override var listPosition: Int = 0
}
