/*
 * Room entity for one in-app purchase, tied to a user and exposed through IInApp; its companion
 * object is empty.
 */
package pt.wm.pyramidquiz.managers.db.models

import androidx.room.Entity
import androidx.room.PrimaryKey
import pt.synotor.api.models.IInApp

@Entity(tableName = "inApp")
class InApp(@PrimaryKey(autoGenerate = true) var id: Long = 0,
			var userId: Long = 0,
			override var sku: String = "", // product code
			override var orderId: String = "", // order id
			override var purchaseDate: Long = 0): IInApp
{
	companion object
}
