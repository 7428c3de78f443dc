package pt.synotor.api.models

/**
 * A lifeline use, recorded like a gold change.
 */
interface ILifeline {
    val timestamp: Long
    val data: String
    val userId: Long
    val token: String
}
