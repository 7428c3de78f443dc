/*
 * Room access to gold change history; rows are read in timestamp order, and an insert whose
 * primary key already exists replaces that row.
 */
package pt.wm.pyramidquiz.managers.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import pt.wm.pyramidquiz.managers.db.models.GoldHistory

@Dao
interface GoldHistoryDao
{
	@Insert(onConflict = OnConflictStrategy.REPLACE)
	fun insert(history: GoldHistory)
	
	@Query("SELECT * FROM goldHistory ORDER By timestamp ASC")
	fun getGoldHistory(): List<GoldHistory>
	
	@Query("DELETE FROM goldHistory WHERE 1 = 1")
	fun deleteAll()
	
	// Returns the newest row for this user or for the -1 placeholder, or null when neither has any
	// row.
	@Query("SELECT * FROM goldHistory WHERE userId = (:userId) OR userId = -1 ORDER BY timestamp DESC LIMIT 1")
	fun getLast(userId: Long): GoldHistory?
}
