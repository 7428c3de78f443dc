package pt.synotor.api.nodes.follow

import pt.synotor.api.nodes.ranking.RankingSimpleUser

/**
 * Reply of get-follows: the users the user follows.
 */
class GetFollowsObject {
    var errorCode: Int? = null
    var errorMessage: String? = null
    var data: GetFollowsData? = null

    class GetFollowsData {
        var friends: List<RankingSimpleUser>? = null
    }
}
