package pt.synotor.api.models

/**
 * A gold balance change: data is the Base64 JSON of the change, token its hash.
 */
interface IHistory {
    val timestamp: Long
    val data: String
    val userId: Long
    val token: String
}
