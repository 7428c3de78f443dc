/*
 * Per-question counters used by the question picks, which treat views 0 as unseen. reset clears
 * the answer and server counters but keeps views. The resetUsed overloads clear views alone,
 * either for all rows or filtered.
 */
package pt.wm.pyramidquiz.managers.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import pt.wm.pyramidquiz.managers.db.models.QuestionStats

@Dao
interface QuestionStatsDao
{
	// Returns the inserted row id; an existing row with the same key is replaced.
	@Insert(onConflict = OnConflictStrategy.REPLACE)
	fun insert(stats: QuestionStats): Long
	
	@Update
	fun update(stats: QuestionStats)
	
	@Query("SELECT * FROM questionStats WHERE questionId = (:id) LIMIT 1")
	fun getStats(id: Long): QuestionStats?
	
	@Query("SELECT COUNT(*) FROM questionStats WHERE views > 0")
	fun countUsedQuestions(): Int
	
	@Query("UPDATE questionStats SET serverViews = 0, correctAnswer = 0, wrongAnswer1 = 0, wrongAnswer2 = 0, wrongAnswer3 = 0")
	fun reset()
	
	// Called with no arguments, Kotlin picks this overload over the defaulted one.
	@Query("UPDATE questionStats SET views = 0")
	fun resetUsed()
	
	// A difficulty of -1 matches any difficulty. For example, resetUsed(3, intArrayOf(5)) marks
	// difficulty 3 questions unseen except those in category 5.
	@Query("UPDATE questionStats SET views = 0 WHERE ((:difficulty) = -1 OR difficulty = (:difficulty)) AND (category NOT IN (:categories))")
	fun resetUsed(difficulty: Int = -1, categories: IntArray = IntArray(0))
	
	@Query("DELETE FROM questionStats WHERE 1 = 1")
	fun deleteAll()
}
