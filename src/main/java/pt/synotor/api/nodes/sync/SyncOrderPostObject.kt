package pt.synotor.api.nodes.sync

import com.google.gson.annotations.SerializedName
import pt.synotor.api.models.IOrder
import pt.synotor.api.nodes.post.DevicePostObject
import pt.synotor.api.nodes.post.OrderPostObject
import pt.synotor.api.nodes.post.PostData

/**
 * One purchase to confirm, with the user and the device it was made on.
 */
class SyncOrderPostObject(language: String, order: IOrder, userId: Long?, device: DevicePostObject) : PostData(language) {
    @SerializedName("order")
    internal var order: OrderPostObject = OrderPostObject.build(order)

    @SerializedName("id")
    internal var userId: Long? = userId

    @SerializedName("device")
    internal var device: DevicePostObject = device
}
