/*
 * User profile payload whose constructor properties Gson maps to JSON keys, such as premium to
 * "isPremium"; only level has a default (null), so callers must pass every other argument.
 */
package pt.synotor.api.nodes.post

import com.google.gson.annotations.SerializedName

import pt.synotor.api.models.IInApp

open class UserPostObject (
    @SerializedName("id")
    internal var id: Long?,

    @SerializedName("name")
    internal var name: String,

    @SerializedName("photo")
    internal var photo: String?,

    @SerializedName("country")
    internal var country: String?,

    @SerializedName("isPremium")
    internal var premium: String,

    @SerializedName("achievements")
    internal var achievements: List<Int>,

    @SerializedName("level")
    internal var level: Long? = null,

    @SerializedName("inApps")
    internal var inApps: List<IInApp>
)
