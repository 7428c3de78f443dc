package pt.synotor.api.nodes.sync

/**
 * The user's progress in one special event.
 */
class SyncProgress {
    var eventId: Long? = null
    var progress: Long? = null
}
