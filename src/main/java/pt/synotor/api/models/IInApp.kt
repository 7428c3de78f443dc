/*
 * The store purchase fields of one in-app item: SKU, order id and purchase date.
 */
package pt.synotor.api.models

interface IInApp {
    val sku: String
    val orderId: String
    val purchaseDate: Long
}
