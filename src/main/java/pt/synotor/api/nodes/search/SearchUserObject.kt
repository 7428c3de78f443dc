package pt.synotor.api.nodes.search

import pt.synotor.api.nodes.ranking.RankingSimpleUser

/**
 * Reply of search-user: the users whose name matches the query.
 */
class SearchUserObject {
    var errorCode: Int? = null
    var errorMessage: String? = null
    var data: SearchUserData? = null

    class SearchUserData {
        var users: List<RankingSimpleUser>? = null
    }
}
