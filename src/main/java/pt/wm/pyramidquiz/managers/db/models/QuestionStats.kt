/*
 * Room entity holding per-question counters (views, server views and a count per answer slot),
 * tagged with question ids, version, category, subcategory and difficulty; questionDB is ignored
 * by Room, so it is never stored.
 */
package pt.wm.pyramidquiz.managers.db.models

import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey

@Entity(tableName = "questionStats")
class QuestionStats {

    @PrimaryKey(autoGenerate = true)
    var id: Long=0L
    var questionId: Long=0L
    var innerQuestionId: Long =0L
    var version: Long=0L
    var views: Long=0L
    var correctAnswer: Long =0L
    var serverViews: Long =0L
    var wrongAnswer1: Long =0L
    var wrongAnswer2: Long =0L
    var wrongAnswer3: Long =0L
    var category: Long =0L
    var subcategory: Long =0L
    var difficulty: Long =0L

    @Ignore
    private var questionDB = ""
}
