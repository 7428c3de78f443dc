/*
 * Question lookups for the quiz: a plain count, a fetch by id, two random picks of an unseen
 * question under filters, and a list of questions with image or sample files. Both random picks
 * join questionStats so that a question with no stats row counts as unseen, and each returns null
 * when no question passes.
 */
package pt.wm.pyramidquiz.managers.db.dao

import androidx.room.Dao
import androidx.room.Query
import pt.wm.pyramidquiz.managers.db.models.Question

@Dao
interface QuestionDao
{
	// Counts every row in question, whatever its stats.
	@Query("SELECT COUNT(*) FROM question")
	fun countUsableQuestions(): Int
	
	@Query("SELECT * FROM question WHERE id = (:id) LIMIT 1")
	fun getQuestion(id: Long): Question?
	
	@Query("SELECT * FROM (" +
		   "    SELECT f.* FROM question as f LEFT JOIN questionStats as qs ON f.id = qs.questionId WHERE " +
		   "    (((:useImages) AND f.image != '') OR ((:useText) AND f.image = '' AND f.sampleUrl = '') OR ((:useSongs) AND f.sampleUrl != ''))  " +
		   "    AND f.id NOT IN (:ids)  " +
		   "    AND ((:difficulty) < 1 OR difficultyId = (:difficulty))  " +
		   "    AND (db = (:theme))  " +
		   "    AND (qs.views IS NULL OR qs.views = 0)  " +
		   "    ORDER BY RANDOM()) " +
		   "ORDER BY RANDOM() LIMIT 1")
	// A question with an image counts as an image question, one with a sampleUrl as a song, and
	// one with neither as text. A difficulty below 1 allows any difficulty, so 0 matches all and 2
	// matches only difficultyId 2. The theme must equal db exactly, and ids lists questions to
	// skip.
	fun getQuestionWithForcedTheme(ids: List<Long>, difficulty: Int, useImages: Boolean, useText: Boolean, useSongs: Boolean, theme: String): Question?
	
	@Query("SELECT * FROM (" +
		   "    SELECT f.* FROM question as f LEFT JOIN questionStats as qs ON f.id = qs.questionId WHERE " +
		   "    (((:useImages) AND f.image != '') OR ((:useText) AND f.image = '' AND f.sampleUrl = '') OR ((:useSongs) AND f.sampleUrl != ''))  " +
		   "    AND f.id NOT IN (:ids)  " +
		   "    AND ((:difficulty) < 1 OR difficultyId = (:difficulty))  " +
		   "    AND (categoryId = (:category) OR (:category) = -1)  " +
		   "    AND (db NOT IN (:lockedThemes))  " +
		   "    AND (qs.views IS NULL OR qs.views = 0)  " +
		   "    ORDER BY RANDOM()) " +
		   "ORDER BY RANDOM() LIMIT 1")
	// Same media, difficulty, ids and unseen rules as the forced-theme pick, but category -1
	// allows every category, and any question whose db is in lockedThemes is left out.
	fun getQuestionWithRestrictionsNotIn(ids: List<Long>, difficulty: Int, category: Int, useImages: Boolean, useText: Boolean, useSongs: Boolean, lockedThemes: Array<String>): Question?
	
	@Query("SELECT * FROM question WHERE (image IS NOT NULL AND image != '') OR (sampleUrl IS NOT NULL AND sampleUrl != '')")
	fun questionsWithFiles(): List<Question>
}
