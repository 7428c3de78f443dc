package pt.synotor.api.nodes.login

import com.google.gson.annotations.SerializedName
import pt.synotor.api.models.IInApp
import pt.synotor.api.nodes.post.UserPostObject

/**
 * The user record with credentials. authType is "simple" for e-mail and password, otherwise the
 * social platform, whose id and picture come in authId and authPicture.
 */
class LoginUserPost(
    userId: Long?,
    name: String,
    username: String,
    password: String,
    authType: String,
    authId: String,
    profilePicture: String,
    country: String?,
    premium: String,
    achievements: List<Int>,
    level: Long?,
    inApps: List<IInApp>
) : UserPostObject(userId, name, null, country, premium, achievements, level, inApps) {
    @SerializedName("username")
    internal var username: String = username

    @SerializedName("password")
    internal var password: String = password

    @SerializedName("authType")
    internal var authType: String = authType

    @SerializedName("authId")
    internal var authId: String = authId

    @SerializedName("authPicture")
    internal var authPicture: String = profilePicture
}
