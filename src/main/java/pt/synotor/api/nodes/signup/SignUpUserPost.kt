package pt.synotor.api.nodes.signup

import com.google.gson.annotations.SerializedName
import pt.synotor.api.models.IInApp
import pt.synotor.api.nodes.post.UserPostObject

/**
 * A new account: no user id, the e-mail as username and the password.
 */
class SignUpUserPost(
    name: String,
    username: String,
    password: String,
    country: String?,
    premium: String,
    achievements: List<Int>,
    level: Long?,
    inApps: List<IInApp>
) : UserPostObject(null, name, null, country, premium, achievements, level, inApps) {
    @SerializedName("username")
    internal var username: String = username

    @SerializedName("password")
    internal var password: String = password
}
