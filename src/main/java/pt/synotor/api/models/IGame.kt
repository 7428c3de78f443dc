package pt.synotor.api.models

/**
 * A finished game: data is the Base64 JSON summary, token its hash.
 */
interface IGame {
    val timestamp: Long
    val token: String
    val userId: Long
    val data: String
}
