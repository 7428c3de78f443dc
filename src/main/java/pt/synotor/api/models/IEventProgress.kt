package pt.synotor.api.models

/**
 * Progress in a special event.
 */
interface IEventProgress {
    val eventId: Long
    val progress: Long
}
