/*
 * Room access to user rows: fetch by id, insert or replace, update, delete, and rewrite a user's
 * id.
 */
package pt.wm.pyramidquiz.managers.db.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import pt.wm.pyramidquiz.managers.db.models.User

@Dao
interface UserDao
{
	@Delete
	fun delete(user: User)
	
	@Query("SELECT * FROM user WHERE id = (:id)")
	fun getUser(id: Long): User?
	
	@Insert(onConflict = OnConflictStrategy.REPLACE)
	fun insert(user: User)
	
	@Update
	fun update(user: User)
	
	// Changes only the user row's primary key; no other table's userId is touched by this query.
	@Query("UPDATE user SET id = (:newId) WHERE id = (:id)")
	fun updateId(newId: Long, id: Long)
}
