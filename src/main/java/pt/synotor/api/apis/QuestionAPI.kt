package pt.synotor.api.apis

import java.io.File
import java.io.FileOutputStream
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.isActive
import okhttp3.ResponseBody
import pt.synotor.api.enums.ErrorCode
import pt.synotor.api.interfaces.APIProviderUser
import pt.synotor.api.nodes.follow.GetFollowsPostObject
import pt.synotor.api.nodes.post.PostObject
import pt.synotor.api.nodes.version.VersionData
import pt.synotor.api.nodes.version.VersionObject
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.Streaming

/**
 * Talks to the "questions" service. A single shared instance is reached through api().
 */
class QuestionAPI: GlobalAPI("questions", APIEndPointInterface::class.java) {

    //region Constants
    companion object {
        private var instance: QuestionAPI? = null

        fun api(): QuestionAPI {
            if (instance == null)
                instance = QuestionAPI()
            return instance!!
        }
    }
    //endregion

    //region Private Provider
    private fun apiService() = API_SERVICE as APIEndPointInterface
    //endregion

    //region Public Provider Functions
    /**
     * The server's question database version for the current language, with the podium places
     * the user has not been told about. Null for an HTTP failure, a non-SUCCESS errorCode or any
     * exception.
     */
    fun version(): VersionData? {
        try {
            val start = System.currentTimeMillis()
            log("Node: version")

            val userId = (apiProvider as? APIProviderUser)?.userId
            val call: Call<VersionObject?> = apiService().version(apiKey(), PostObject(start, language(), GetFollowsPostObject(language(), userId), appName()))
            val response = call.execute()

            log("Time: ${System.currentTimeMillis() - start}")

            isOnMaintenance = (response.isSuccessful && (response.body()?.errorCode == ErrorCode.MAINTENANCE.value()))

            if (response.isSuccessful && response.body()?.errorCode == ErrorCode.SUCCESS.value()) {
                return response.body()!!.data
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
        return null
    }

    /**
     * Downloads the whole question database of the current language into file. The download goes
     * to a temporary file beside it and replaces file only when it is complete; the old journal
     * files are removed with it. False on any failure or when scope is cancelled, and file is then
     * left as it was.
     */
    fun updateDatabase(file: File, scope: CoroutineScope): Boolean {
        val partFile = File(file.parentFile, file.name + ".download")
        try {
            val start = System.currentTimeMillis()
            log("Node: update-database")

            val response = apiService().updateDatabase(apiKey(), PostObject(start, language(), appName())).execute()
            if (!response.isSuccessful || response.body() == null)
                return false

            file.parentFile?.mkdirs()
            var complete = true
            response.body()!!.use { body ->
                body.byteStream().use { input ->
                    FileOutputStream(partFile, false).use { output ->
                        val buffer = ByteArray(8192)
                        while (true) {
                            if (!scope.isActive) {
                                complete = false
                                break
                            }
                            val read = input.read(buffer)
                            if (read < 0) break
                            output.write(buffer, 0, read)
                        }
                    }
                }
            }

            log("Time: ${System.currentTimeMillis() - start}")

            if (complete) {
                for (suffix in arrayOf("-journal", "-wal", "-shm")) {
                    File(file.path + suffix).delete()
                }
                if (file.exists() && !file.delete())
                    return false
                return partFile.renameTo(file)
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        } finally {
            if (partFile.exists())
                partFile.delete()
        }
        return false
    }
    //endregion

    //region End Points
    private interface APIEndPointInterface {
        @POST("version?platform=Android")
        fun version(@Query("key") key: String, @Body postObject: PostObject): Call<VersionObject?>

        @Streaming
        @POST("update-database?platform=Android")
        fun updateDatabase(@Query("key") key: String, @Body postObject: PostObject): Call<ResponseBody>
    }
    //endregion
}
