/*
 * Abstract base for Retrofit API clients that share one OkHttp client and settings read from a
 * global APIProvider. The provider must be assigned before any subclass is created, because the
 * constructor builds its base URL from it; the logging helper and the interceptors also use it.
 * Every request body is logged. Responses from one host are rebuilt: a Base64 "data" field whose
 * SHA-256 matches "checksum" is decoded into the body, and a mismatch becomes a general error
 * object. Each subclass gets a service proxy for its interface, built under url/endPoint/version/.
 */
package pt.synotor.api.apis

import android.util.Base64
import android.util.Log

import java.math.BigInteger
import java.nio.charset.Charset
import java.security.MessageDigest
import java.util.Locale

import kotlin.text.Charsets

import okhttp3.OkHttpClient
import okhttp3.ResponseBody

import okio.Buffer

import pt.synotor.api.enums.ErrorCode
import pt.synotor.api.interfaces.APIProvider
import pt.synotor.api.myjson.JSONObject
import pt.synotor.api.utils.Utils
import pt.synotor.api.utils.SynoTorConverterFactory

import retrofit2.Retrofit

abstract class GlobalAPI(endPoint: String = "", apiInterface: Class<*>) {

    companion object {
        const val API_PLATFORM = "Android"
        /**
         * Mutable shared flag; nothing here sets it. The annotated function below is renamed on
         * the JVM so it does not clash with this property's own isOnMaintenance getter.
         */
        var isOnMaintenance = false
        // Some callers read the flag as isOnMaintenance()
        @JvmName("isOnMaintenanceCall")
        fun isOnMaintenance() = isOnMaintenance
        fun url() = apiProvider.getApiUrl()
        fun version() = apiProvider.getApiVersion()
        fun apiKey() = apiProvider.getApiKey()
        fun appName() = apiProvider.getApiAppName()
        fun language() = apiProvider.getLanguage()
        fun appVersion() = apiProvider.getAppVersion()
        fun appPackage() = apiProvider.getAppPackage()

        lateinit var apiProvider: APIProvider

        /**
         * Does nothing unless the provider reports debug mode. A 9000-character message gives
         * loops = 2, so parts 0 to 2 cover 0–4000, 4000–8000 and 8000–end at verbose level;
         * shorter messages are logged whole at error level.
         */
        fun log(msg: String) {
            if (apiProvider.isDebug()) {
                if (msg.length > 4000) {
                    val maxLogSize = 4000
                    val loops = msg.length / maxLogSize
                    for (i in 0..loops) {
                        val start = i * maxLogSize
                        if ((i + 1) * maxLogSize >= msg.length)
                            Log.v("API", "Part $i of $loops: ${msg.substring(start)}")
                        else
                            Log.v(
                                "API",
                                "Part $i of $loops: ${msg.substring(start, (i + 1) * maxLogSize)}"
                            )
                    }
                } else {
                    Log.e("API", msg)
                }
            }
        }

        /**
         * Hashes the payload's UTF-8 bytes as they are and compares the hex strings without regard
         * to case. If createHash returns null, the !! throws, the catch handles it, and the result
         * is false.
         */
        private fun checkHash(payload: String, hash: String): Boolean {
            return try {
                log("${createHash(payload, true)!!.lowercase(Locale.ENGLISH)} == ${hash.lowercase(Locale.ENGLISH)}")
                createHash(payload, true)!!.lowercase(Locale.ENGLISH) == hash.lowercase(Locale.ENGLISH)
            } catch (e: Exception) {
                e.printStackTrace()
                false
            }
        }

        /**
         * With useEncode false, the text is Base64-encoded before hashing. On any exception the
         * stack is printed and null is returned.
         */
        internal fun createHash(json: String, useEncode: Boolean = true): String? {
            return try {
                log("B: $json")
                val bytes =
                    if (useEncode)
                        json.toByteArray(Charset.forName("UTF-8"))
                    else
                        Base64.encode(json.toByteArray(Charsets.UTF_8), Base64.NO_WRAP)
                val md = MessageDigest.getInstance("SHA-256")
                md.reset()
                val digest = md.digest(bytes)
                // For a 32-byte SHA-256 digest the pattern is "%064X", so the hex string stays 64
                // characters even when the digest starts with zero bytes.
                String.format("%0" + digest.size * 2 + "X", BigInteger(1, digest))
                    .lowercase(Locale.ENGLISH)
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
        }

        val CLIENT: OkHttpClient = OkHttpClient.Builder()
            .addInterceptor { chain -> // Requests
                val request = chain.request()

                // Requests without a body are forwarded without being logged.
                if (request?.body() == null) {
                    return@addInterceptor chain.proceed(request)
                }

                // The body is copied into a buffer only for logging; the parse below just formats
                // it, and a parse failure is printed and then ignored.
                val buffer = Buffer()
                request.body()!!.writeTo(buffer)
                val requestString = buffer.readUtf8()
                try {
                    val jObjRequest = JSONObject(requestString)
                    log("Request: $jObjRequest")
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                log("URL: ${request.url().uri()}")

                // Responses
                val response = chain.proceed(request)
                // Responses whose path contains this text are returned untouched, before any host
                // check or body read.
                if (request.url().url().path.contains("update-database")) {
                    return@addInterceptor response
                }
                if (request.url().host().contains("api.service-host.example")) {
                    try {
                        // string() consumes the body, so every path below must attach a new body
                        // built from responseText.
                        val responseText = response.body()!!.string()
                        if (!Utils.isEmpty(responseText)) {
                            try {
                                log(responseText)
                                val jObj = JSONObject(responseText)
                                val data: String? = jObj.getString("data")
                                // Payload is Base64 in "data", verified against "checksum"
                                val newJObj =
                                    if (data != null && !Utils.isEmpty(data)) {
                                        val hash = jObj.getString("checksum")
                                        if (checkHash(data, hash))
                                            JSONObject(Base64.decode(data.toByteArray(Charset.forName("UTF-8")), Base64.NO_WRAP).toString(Charsets.UTF_8))
                                        else
                                            JSONObject("{\"errorCode\":${ErrorCode.GENERAL_ERROR.value()}}")
                                    } else {
                                        // A response without a usable "data" field passes through
                                        // as the parsed object.
                                        jObj
                                    }
                                log("Response: $newJObj)")
                                val modified =
                                    ResponseBody.create(response.body()!!.contentType(), newJObj.toString())
                                return@addInterceptor response.newBuilder().body(modified).build()
                            } catch (e: Exception) {
                                e.printStackTrace()
                                // If parsing or decoding fails, the original text is restored as
                                // the body.
                                log("R-$responseText")
                                return@addInterceptor response.newBuilder()
                                    .body(ResponseBody.create(response.body()!!.contentType(), responseText))
                                    .build()
                            }
                        }
                        return@addInterceptor response.newBuilder()
                            .body(ResponseBody.create(response.body()!!.contentType(), responseText))
                            .build()
                    } catch (e: Exception) {
                        e.printStackTrace()
                        // Rethrown so the call fails, for example when the body is null.
                        throw e
                    }
                }

                response
            }
            .build()
    }

    /**
     * Assumes url() and version() carry no slashes at their ends. An empty endPoint gives a double
     * slash between them. Retrofit requires the trailing slash.
     */
    private val baseUrl = "${url()}/$endPoint/${version()}/"

    /**
     * Typed as Any, so subclasses must cast it to their interface; every instance uses the shared
     * CLIENT.
     */
    protected val API_SERVICE: Any = Retrofit.Builder()
        .baseUrl(baseUrl)
        .addConverterFactory(SynoTorConverterFactory.create())
        .client(CLIENT)
        .build()
        .create(apiInterface)
}
