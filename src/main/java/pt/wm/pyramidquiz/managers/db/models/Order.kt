/*
 * Turns a billing Purchase into a stored order row: create copies the purchase fields, inserts the
 * row through the user database's order DAO and reads it back by the returned key, so callers get
 * the row with its generated id.
 */
package pt.wm.pyramidquiz.managers.db.models

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.android.billingclient.api.Purchase
import pt.synotor.api.models.IOrder
import pt.wm.pyramidquiz.supers.App

@Entity(tableName="order")
class Order : IOrder {
    @PrimaryKey(autoGenerate = true)
    var id: Long = 0
    override var userId: Long = 0
    override var sku: String=""
    override var orderId: String=""
    override var token: String=""
    override var timestamp: Long= 0L

    companion object {
        fun create(userId: Long, purchase: Purchase): Order {
            return Order().apply {
                orderId = purchase.orderId
                // Converts milliseconds to seconds, e.g. 5500 becomes 5.
                timestamp = purchase.purchaseTime / 1000
                sku = purchase.products.firstOrNull() ?: ""
                this.userId = userId
                token= purchase.purchaseToken
            }.let {
                App.UserDB().orderDao().insert(it).let {
                    App.UserDB().orderDao().get(it)!!
                }
            }
        }
    }
}
