package pt.wm.pyramidquiz.managers.db.models

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Declares the questionRating table; its only field is the key that Room needs.
 */
@Entity(tableName = "questionRating")
class QuestionRating {
    @PrimaryKey
    var id: Long = 0
}
