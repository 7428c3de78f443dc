/*
 * Declares a Room DAO interface that defines no queries or operations.
 */
package pt.wm.pyramidquiz.managers.db.dao

import androidx.room.Dao

@Dao
interface QuestionRatingDao
{
}
