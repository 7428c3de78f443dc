/*
 * Body of a password recovery request: the e-mail plus PostData's language.
 */
package pt.synotor.api.nodes.recoverpassword

import com.google.gson.annotations.SerializedName
import pt.synotor.api.nodes.post.PostData

class RecoverPostObject(
    language: String,
    @SerializedName("email")
    internal var email: String
) : PostData(language)
