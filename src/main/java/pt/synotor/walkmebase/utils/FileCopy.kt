package pt.synotor.walkmebase.utils

import android.os.Looper
import java.io.File
import kotlinx.coroutines.runBlocking
import pt.synotor.walkmebase.supers.BaseApp

/**
 * A question's media file, fetched once through BaseApp.downloadFile and kept in the app's
 * storage. The local path is returned; null while the file is not here. On the main thread
 * nothing is fetched, only what is already kept is returned. Files bundled with the app
 * ("assets://…") need no fetch and come back as they are.
 */
object FileCopy {

    fun getImage(url: String): String? = get(url)

    fun getSound(url: String): String? = get(url)

    private fun get(url: String): String? {
        if (url.isEmpty()) return null
        if (url.startsWith("assets://")) return url
        // The same file may be asked for with or without a scheme.
        val address = url.substringAfter("//")
        val name = Integer.toHexString(address.hashCode()) + "_" + address.substringAfterLast('/')
        val dir = File(BaseApp.context.filesDir, "media")
        val file = File(dir, name)
        if (file.exists()) return file.path
        if (Looper.myLooper() == Looper.getMainLooper()) return null

        dir.mkdirs()
        val part = File(dir, "$name.part")
        val fetchUrl = if (url.contains("://")) url else "https://$address"
        val downloaded = runBlocking { BaseApp.downloadFile(fetchUrl, part, this) }
        return if (downloaded && part.renameTo(file)) file.path else {
            part.delete()
            null
        }
    }
}
