/*
 * Describes the app and device a request comes from. Gson writes each field under its
 * SerializedName, so keys such as "package", "version", "debug", "root" and "cheat" differ from
 * the Kotlin names.
 */
package pt.synotor.api.nodes.post

import com.google.gson.annotations.SerializedName

/**
 * The app and device a request comes from.
 */
class DevicePostObject private constructor(
    @SerializedName("package")
    internal var appPackage: String,

    @SerializedName("version")
    internal var appVersion: String,

    @SerializedName("platform")
    internal var platform: String,

    @SerializedName("region")
    internal var region: String?,

    @SerializedName("country")
    internal var country: String?,

    @SerializedName("debug")
    internal var isDebug: Boolean,

    @SerializedName("root")
    internal var hasRoot: Boolean,

    @SerializedName("cheat")
    internal var cheatPost: String?
) {
    companion object {
        /**
         * This is the only way to make one, because the constructor is private. Arguments pass
         * through in the same order, and null region, country or cheatPost keys are left out.
         */
        fun build(appPackage: String, appVersion: String, platform: String, region: String?, country: String?, isDebug: Boolean, hasRoot: Boolean, cheatPost: String?) =
            DevicePostObject(appPackage, appVersion, platform, region, country, isDebug, hasRoot, cheatPost)
    }
}
