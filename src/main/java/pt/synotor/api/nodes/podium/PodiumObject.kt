package pt.synotor.api.nodes.podium

/**
 * Reply of "ranking" for the weekly podium.
 */
class PodiumObject {
    var errorCode: Int? = null
    var errorMessage: String? = null
    var data: PodiumData? = null
}
