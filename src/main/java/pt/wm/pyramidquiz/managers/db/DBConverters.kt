package pt.wm.pyramidquiz.managers.db

import androidx.room.TypeConverter

/**
 * Stores List<Int> as comma-separated text for Room.
 */
class DBConverters {

    @TypeConverter
    fun fromString(value: String?): List<Int> {
        var listOfString: List<String>? = null
        val coordinates = ArrayList<Int>()
        if (value != null) {
            val sep = ","
            // A null value gives an empty list.
            listOfString = value.split(sep.toRegex()).dropLastWhile { it.isEmpty() }
            for (s in listOfString) {
                // Tokens that are not integers are skipped, so "1,x,3" becomes [1, 3].
                try {
                    val item = s.toInt()
                    coordinates.add(item)
                } catch (ignore: Exception) {
                }

            }
        }

        return coordinates
    }

    @TypeConverter
    fun stringFromCoordinates(coordinates: List<Int>?): String {
        var ret = ""
        if (coordinates != null) {
            var first = true
            for (i in coordinates) {
                if (first) {
                    first = false
                    ret += i
                } else {
                    ret += "," + i
                }
            }
        }
        return ret
    }
}
