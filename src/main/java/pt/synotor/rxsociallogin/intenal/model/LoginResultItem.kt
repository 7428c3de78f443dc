package pt.synotor.rxsociallogin.intenal.model

/**
 * The signed-in profile RxSocialLogin hands on. Missing values are empty strings.
 */
data class LoginResultItem(
    val platform: PlatformType,
    val id: String,
    val name: String,
    val email: String,
    val profilePicture: String
)
