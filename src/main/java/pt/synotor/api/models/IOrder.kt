package pt.synotor.api.models

/**
 * A store purchase waiting for the server's confirmation. The timestamp is in seconds.
 */
interface IOrder {
    val userId: Long
    val sku: String
    val orderId: String
    val token: String
    val timestamp: Long
}
