/*
 * Request envelope that Gson serializes with a timestamp, language and app name, plus an optional
 * PostData payload under "data".
 */
package pt.synotor.api.nodes.post

import com.google.gson.annotations.SerializedName

class PostObject {

    @SerializedName("timestamp")
    internal var timeStamp: Long? = null

    @SerializedName("language")
    internal var language: String

    @SerializedName("data")
    internal var data: PostData? = null

    @SerializedName("appName")
    internal var appName: String

    constructor(timeStamp: Long?, language: String, data: PostData? = null, appName: String) {
        this.timeStamp = timeStamp
        this.language  = language
        this.data      = data
        this.appName   = appName
    }

    /**
     * Builds an envelope with no payload by delegating with data set to null.
     */
    constructor(timeStamp: Long?, language: String, appName: String) : this(timeStamp, language, null, appName)
}
