package pt.wm.pyramidquiz.views.lists.ranking

import pt.synotor.api.interfaces.APIRankingItem

/**
 * Login prompt row of the podium list, shown to guests. Its view opens the login screen.
 */
class RankingFacebookButton : APIRankingItem {

    override val type: APIRankingItem.RANKING_TYPE
        get() = APIRankingItem.RANKING_TYPE.FACEBOOK

    override var section: Int = 0

    override var listPosition: Int = 0
}
