/*
 * Room entity for one stored analytics event; send passes its category, action and label to
 * AnalyticsWrapper.sendEvent, leaving out id and timestamp.
 */
package pt.wm.pyramidquiz.managers.db.models

import androidx.room.Entity
import androidx.room.PrimaryKey
import pt.wm.pyramidquiz.managers.AnalyticsWrapper

@Entity(tableName = "analytics")
class Analytics(@PrimaryKey(autoGenerate = true) var id: Long = 0,
				var timestamp: Long = 0,
				var category: String = "",
				var action: String = "",
				var label: String = "")
{
	fun send()
	{
		AnalyticsWrapper.sendEvent(category, action, label)
	}
}
