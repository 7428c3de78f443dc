/*
 * Room type converters that store a list of ints as a comma-separated string and read it back;
 * UserDB registers them.
 */
package pt.wm.pyramidquiz.managers.db

import androidx.room.TypeConverter

class DBConverters {

    /**
     * Null gives an empty list and pieces that are not integers are skipped, so "1,,x,3," becomes
     * [1, 3].
     */
    @TypeConverter
    fun fromString(value: String?): List<Int> {
        var listOfString: List<String>? = null
        val values = ArrayList<Int>()
        if (value != null) {
            val sep = ","
            listOfString = value.split(sep.toRegex()).dropLastWhile { it.isEmpty() }
            for (s in listOfString) {
                try {
                    val item = s.toInt()
                    values.add(item)
                } catch (ignore: Exception) {
                }

            }
        }

        return values
    }

    /**
     * Joins with commas and no trailing separator, so [4, 7] becomes "4,7"; null or empty gives
     * "".
     */
    @TypeConverter
    fun stringFromCoordinates(values: List<Int>?): String {
        var ret = ""
        if (values != null) {
            var first = true
            for (i in values) {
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
