package pt.wm.pyramidquiz.managers.db.models

import androidx.room.Entity

/**
 * Declares the questionRating table but has no fields of its own.
 */
@Entity(tableName = "questionRating")
class QuestionRating
