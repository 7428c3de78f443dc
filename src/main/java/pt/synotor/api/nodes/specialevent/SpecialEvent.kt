package pt.synotor.api.nodes.specialevent

/**
 * An event listed in a reply's "events". Times are in seconds.
 */
class SpecialEvent {
    var id: Long? = null
    var name: String? = null
    var startDate: Long? = null
    var endDate: Long? = null
}
