package pt.synotor.api.nodes.version

class VersionData {
    /**
     * The version of the question database the server holds for the request's language.
     */
    var version: Int? = null

    /**
     * Podium places (1, 2 or 3) the user reached in finished weeks and has not been told about.
     */
    var podiums: ArrayList<Int>? = null
}
