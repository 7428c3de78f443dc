/*
 * Room access to order rows: insert or replace, look up by id, list by timestamp, clear, and move
 * placeholder rows to a user.
 */
package pt.wm.pyramidquiz.managers.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import pt.wm.pyramidquiz.managers.db.models.Order

@Dao
interface OrderDao
{
	// Only rows still carrying userId -1 are changed; rows already owned by a user keep it.
	@Query("UPDATE `order` SET userId = (:userId) WHERE userId = -1")
	fun login(userId: Long)
	
	// Returns the row id that Room reports for the inserted row; a row with the same primary key
	// is replaced.
	@Insert(onConflict = OnConflictStrategy.REPLACE)
	fun insert(order: Order): Long
	
	@Query("SELECT * FROM `order` ORDER By timestamp ASC")
	fun getOrders(): List<Order>
	
	@Query("DELETE FROM `order` WHERE 1 = 1")
	fun deleteAll()
	
	@Query("SELECT * FROM `order` WHERE id = (:id)")
	fun get(id: Long): Order?
}
