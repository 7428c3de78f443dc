/*
 * Room access to the analytics event table: events are inserted, read back oldest first by
 * timestamp, and cleared together.
 */
package pt.wm.pyramidquiz.managers.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import pt.wm.pyramidquiz.managers.db.models.Analytics

@Dao
interface AnalyticsDao
{
	@Insert
	fun insert(analytics: Analytics)
	
	@Query("SELECT * FROM analytics ORDER By timestamp ASC")
	fun getAll(): List<Analytics>
	
	@Query("DELETE FROM analytics WHERE 1 = 1")
	fun deleteAll()
}
