package pt.synotor.api.nodes.follow

/**
 * Reply of follow-user: the ids the user follows after the change.
 */
class FollowUserObject {
    var errorCode: Int? = null
    var errorMessage: String? = null
    var data: FollowUserData? = null

    class FollowUserData {
        var friends: List<Long>? = null
    }
}
