package pt.wm.pyramidquiz.views.lists.ranking

import pt.synotor.api.interfaces.APIRankingItem

/**
 * Header row of a ranking list. Its view shows the time left until the weekly reset.
 */
class RankingSection : APIRankingItem {

    override val type: APIRankingItem.RANKING_TYPE
        get() = APIRankingItem.RANKING_TYPE.SECTION

    override var section: Int = 0

    override var listPosition: Int = 0
}
