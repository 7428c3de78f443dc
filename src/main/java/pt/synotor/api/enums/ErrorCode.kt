package pt.synotor.api.enums

/**
 * Codes carried in the "errorCode" field of every reply. The app keeps a few local codes of its own
 * outside this range (-1 no request made, -2 no internet, 20 account just created), so none of
 * those values is used here.
 */
enum class ErrorCode(private val code: Int) {
    SUCCESS(0),
    GENERAL_ERROR(1),
    MAINTENANCE(2),
    INVALID_DATA(3),
    LOGIN_DATA_INVALID(4),
    ACCOUNT_EXISTS(5),
    FACEBOOK_RECOVER_PASSWORD(6);

    fun value() = code

    companion object {
        /**
         * Throws IllegalArgumentException for a code that is not listed; callers catch it.
         */
        fun getType(code: Int): ErrorCode =
            values().firstOrNull { it.code == code } ?: throw IllegalArgumentException("Unknown error code $code")
    }
}
