/*
 * Body of a user search: the query text, plus the requesting user's id sent as "id", which may be
 * null.
 */
package pt.synotor.api.nodes.search

import com.google.gson.annotations.SerializedName
import pt.synotor.api.nodes.post.PostData

class SearchUserPostObject(
    language: String,
    @SerializedName("id")
    internal var userId: Long?,

    @SerializedName("query")
    internal var query: String
) : PostData(language)
