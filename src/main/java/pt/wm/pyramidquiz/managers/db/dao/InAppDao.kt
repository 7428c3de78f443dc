/*
 * Room query listing one user's in-app purchase rows, ordered from the oldest purchase date.
 */
package pt.wm.pyramidquiz.managers.db.dao

import androidx.room.Dao
import androidx.room.Query
import pt.wm.pyramidquiz.managers.db.models.InApp

@Dao
interface InAppDao
{
	@Query("SELECT * FROM inapp WHERE userId = (:userId) ORDER By purchaseDate ASC")
	fun all(userId: Long): List<InApp>
}
