package pt.synotor.walkmebase.utils

/**
 * The base library's log, written to the platform log.
 */
object Log {
    fun e(tag: String, message: String) {
        android.util.Log.e(tag, message)
    }

    fun v(tag: String, message: String) {
        android.util.Log.v(tag, message)
    }
}
