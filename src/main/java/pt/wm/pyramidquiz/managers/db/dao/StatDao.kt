/*
 * Room access to per-user, per-category stats rows, with login moving rows saved under userId -1
 * to a real user.
 */
package pt.wm.pyramidquiz.managers.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import pt.wm.pyramidquiz.managers.db.models.Stat

@Dao
interface StatDao
{
	@Insert(onConflict = OnConflictStrategy.REPLACE)
	fun insert(stat: Stat)
	
	@Update
	fun update(stat: Stat)
	
	// Returns null when this user has no row for the category; callers then insert one.
	@Query("SELECT * FROM stat WHERE userId = (:userId) AND categoryId = (:categoryId) LIMIT 1")
	fun getStat(userId: Long, categoryId: Long): Stat?
	
	@Query("UPDATE stat SET userId = (:userId) WHERE userId = -1")
	fun login(userId: Long)
}
