/*
 * Request form of a store order. It copies IOrder's five fields, with the timestamp unchanged,
 * into fields that Gson writes under the same names.
 */
package pt.synotor.api.nodes.post

import com.google.gson.annotations.SerializedName
import pt.synotor.api.models.IOrder

class OrderPostObject(
    @SerializedName("userId")
    internal var userId: Long,

    @SerializedName("sku")
    internal var sku: String,

    @SerializedName("orderId")
    internal var orderId: String,

    @SerializedName("token")
    internal var token: String,

    @SerializedName("timestamp")
    internal var timestamp: Long
) {
    companion object {
        fun build(order: IOrder) = OrderPostObject(order.userId, order.sku, order.orderId, order.token, order.timestamp)

        /**
         * Maps each order through the single-order build and keeps their order, so an empty list
         * gives an empty list.
         */
        fun build(orders: List<IOrder>): List<OrderPostObject> = orders.map { build(it) }
    }
}
