package pt.synotor.api.utils

object Utils {
    /**
     * True for null, "" and blank text.
     */
    fun isEmpty(text: String?): Boolean = text == null || text.trim().isEmpty()
}
