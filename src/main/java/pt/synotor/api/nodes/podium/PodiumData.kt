package pt.synotor.api.nodes.podium

class PodiumData {
    /**
     * The finished weeks, newest first.
     */
    var podiums: List<PodiumItem>? = null
}
