/*
 * Retrofit asks this factory for a converter per body type. Each converter reuses one Gson adapter
 * looked up for that type, reads replies from a character stream and writes requests as UTF-8 JSON
 * bytes.
 */
package pt.synotor.api.utils

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type
import okhttp3.MediaType
import okhttp3.RequestBody
import okhttp3.ResponseBody
import okio.Buffer
import retrofit2.Converter
import retrofit2.Retrofit
import java.io.OutputStreamWriter

/**
 * Converts request and reply bodies with Gson: requests are written as JSON, replies read from
 * JSON. ResponseBody replies (downloads) are handled by Retrofit itself and never reach here.
 */
class SynoTorConverterFactory private constructor(private val gson: Gson) : Converter.Factory() {

    companion object {
        /**
         * Every request body is labelled as UTF-8 JSON, which matches the writer's charset below.
         */
        private val MEDIA_TYPE: MediaType = MediaType.get("application/json; charset=UTF-8")

        /**
         * Uses a Gson with default settings, so null fields are left out of request JSON.
         */
        fun create(): Converter.Factory = SynoTorConverterFactory(Gson())
    }

    override fun responseBodyConverter(type: Type, annotations: Array<out Annotation>, retrofit: Retrofit): Converter<ResponseBody, *> {
        val adapter = gson.getAdapter(TypeToken.get(type))
        // use closes the reply body after parsing, even when the parse throws.
        return Converter<ResponseBody, Any?> { body ->
            body.use { adapter.fromJson(it.charStream()) }
        }
    }

    override fun requestBodyConverter(type: Type, parameterAnnotations: Array<out Annotation>, methodAnnotations: Array<out Annotation>, retrofit: Retrofit): Converter<*, RequestBody> {
        val adapter = gson.getAdapter(TypeToken.get(type))
        return Converter<Any?, RequestBody> { value ->
            val buffer = Buffer()
            val writer = OutputStreamWriter(buffer.outputStream(), Charsets.UTF_8)
            // The adapter's type is only known at runtime, so it is cast in order to accept any
            // value.
            @Suppress("UNCHECKED_CAST")
            (adapter as com.google.gson.TypeAdapter<Any?>).toJson(writer, value)
            // Closing flushes the writer's buffered characters into buffer. Without it the body
            // could be empty or cut short.
            writer.close()
            // readByteString drains the buffer into an immutable copy that becomes the body.
            RequestBody.create(MEDIA_TYPE, buffer.readByteString())
        }
    }
}
