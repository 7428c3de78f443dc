/*
 * Base for request payloads; stores a language string that Gson writes under "language".
 */
package pt.synotor.api.nodes.post

import com.google.gson.annotations.SerializedName

abstract class PostData(language: String) {
    @SerializedName("language")
    protected var language: String

    init {
        this.language = language
    }
}
