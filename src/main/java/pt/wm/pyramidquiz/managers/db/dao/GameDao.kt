/*
 * Room access to stored game records, read oldest first; rows saved with userId -1 are later
 * reassigned to a real user through login.
 */
package pt.wm.pyramidquiz.managers.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import pt.wm.pyramidquiz.managers.db.models.Game

@Dao
interface GameDao
{
	@Insert
	fun insert(game: Game)
	
	@Query("UPDATE game SET userId = (:userId) WHERE userId = -1")
	fun login(userId: Long)
	
	@Query("SELECT * FROM game ORDER By timestamp ASC")
	fun getAll(): List<Game>
	
	@Query("DELETE FROM game WHERE 1 = 1")
	fun deleteAll()
}
