package pt.synotor.api.nodes.version

/**
 * Reply of the questions "version" request.
 */
class VersionObject {
    var errorCode: Int? = null
    var errorMessage: String? = null
    var data: VersionData? = null
}
