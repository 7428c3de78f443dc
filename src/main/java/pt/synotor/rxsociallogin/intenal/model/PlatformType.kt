package pt.synotor.rxsociallogin.intenal.model

/**
 * The social networks a user can sign in with. The name, lowercased, is sent as the auth type.
 */
enum class PlatformType {
    FACEBOOK
}
