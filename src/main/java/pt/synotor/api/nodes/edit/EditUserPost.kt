/*
 * Body of a profile edit: the user record from UserPostObject plus firstInfo and secondInfo, which
 * Gson writes next to the inherited fields.
 */
package pt.synotor.api.nodes.edit

import com.google.gson.annotations.SerializedName
import pt.synotor.api.models.IInApp
import pt.synotor.api.nodes.post.UserPostObject

/**
 * The user record with a new name and two free extra fields.
 */
class EditUserPost(
    userId: Long?,
    name: String,
    photo: String?,
    firstInfo: String?,
    secondInfo: String?,
    country: String?,
    premium: String,
    achievements: List<Int>,
    level: Long?,
    inApps: List<IInApp>
) : UserPostObject(userId, name, photo, country, premium, achievements, level, inApps) {
    /**
     * Either extra field may be null; the default Gson used for requests leaves null fields out of
     * the JSON.
     */
    @SerializedName("firstInfo")
    internal var firstInfo: String? = firstInfo

    @SerializedName("secondInfo")
    internal var secondInfo: String? = secondInfo
}
