/*
 * Copies the content behind a Uri into an app-private "temp" directory and hands the resulting
 * File back through an RxJava Single. When no file name is supplied, it builds one from a random
 * UUID and an extension. That extension comes from the Uri's MIME type: the content resolver
 * answers for content Uris, the path extension answers for other Uris, and a "mimeType" query
 * parameter is the fallback. The object also deletes directory trees recursively and converts byte
 * counts by powers of 1024 into numbers and formatted strings.
 */
package com.raldatia.davechatbot.utils

import android.content.Context
import android.net.Uri
import android.webkit.MimeTypeMap
import androidx.core.net.toFile
import com.raldatia.davechatbot.core.Injection
import io.reactivex.Single
import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe
import okio.Okio
import java.io.File
import java.util.UUID

object FileUtils {
    private const val TAG = "FileUtils"
    private const val TEMP = "temp"

    fun copyFileToTemp(
        fileUri: Uri,
        fileName: String
    ): Single<File> {
        val context = Injection.provideContext()
        val contentResolver = context.contentResolver
        // Nothing is copied until the Single is subscribed, and the work runs on the subscriber's
        // scheduler. Any exception, including a null stream from openInputStream, is reported
        // through onError.
        return Single.create(SingleOnSubscribe<File> { subscriber: SingleEmitter<File> ->
            try {
                var name = fileName
                // With an empty name the file becomes "DaveChat_<uuid>.<ext>". If no extension can
                // be found, the null is formatted by %s as the text "null".
                if (name.isEmpty()) {
                    name = String.format(
                        "DaveChat_%s.%s",
                        UUID.randomUUID().toString(),
                        generateExt(fileUri)
                    )
                }
                val dir = File(getTempDir(), name)
                // An existing file of the same name is overwritten, because the sink writes from
                // the start of the file.
                val sink = Okio.buffer(Okio.sink(dir))
                sink.use {
                    // The whole stream is read into memory before it is written, so memory use
                    // grows with the size of the file.
                    val bytes = contentResolver.openInputStream(fileUri)!!.use { it.readBytes() }
                    sink.write(bytes)
                }
                subscriber.onSuccess(dir)
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
                subscriber.onError(e)
            }
        })
    }

    private fun getTempDir(): File {
        val tempDir = Injection.provideContext().getDir(TEMP, Context.MODE_PRIVATE)
        if (!tempDir.exists()) {
            tempDir.mkdir()
        }
        return tempDir
    }

    private fun generateExt(fileUri: Uri): String? {
        return getExtension(Injection.provideContext(), fileUri)
    }

    fun getMimeType(url: String): String? {
        var type: String? = null
        val extension = MimeTypeMap.getFileExtensionFromUrl(url)
        if (extension != null) {
            val mime = MimeTypeMap.getSingleton()
            type = mime.getMimeTypeFromExtension(extension)
        }
        return type
    }

    private fun getMimeType(
        context: Context,
        uri: Uri
    ): String? {
        var mimeType: String?
        if (uri.scheme != null && uri.scheme!! == "content") {
            mimeType = context.contentResolver.getType(uri)
        } else {
            val file = uri.toFile()
            val fileExtension = MimeTypeMap.getFileExtensionFromUrl(Uri.fromFile(file).toString())
            mimeType = MimeTypeMap.getSingleton()
                .getMimeTypeFromExtension(fileExtension)
        }
        // The query parameter is consulted whenever neither lookup gave a usable type.
        if (mimeType == null || mimeType.isEmpty()) {
            mimeType = uri.getQueryParameter("mimeType")
        }
        return mimeType
    }

    /**
     * Recursively delete everything in dir.
     */
    fun deleteDir(dir: File?): Boolean {
        // Children are deleted depth-first, and the first failure stops the loop, leaving the
        // remaining children in place. A plain file skips the loop and is deleted directly.
        if (dir != null && dir.isDirectory) {
            val children = dir.list()!!
            for (i in children.indices) {
                val success = deleteDir(File(dir, children[i]))
                if (!success) {
                    return false
                }
            }
        }
        // The directory is now empty so delete it
        return dir!!.delete()
    }

    private fun getExtension(
        context: Context,
        uri: Uri
    ): String? {
        val mimeType = getMimeType(context, uri)
        return getExtensionFromMimeType(mimeType)
    }

    private fun getExtensionFromMimeType(mimeType: String?): String? {
        return MimeTypeMap.getSingleton().getExtensionFromMimeType(mimeType)
    }

    /**
     * For example, 1,048,576 bytes divided by 1024 twice gives 1.0.
     */
    fun getSizeInMb(size: Double): Double = getSizeInKb(size) / 1024

    fun getSizeInGb(size: Double): Double = getSizeInMb(size) / 1024

    fun getSizeInTb(size: Double): Double = getSizeInGb(size) / 1024

    /**
     * size of file in bytes
     */
    fun getSize(file: File): Double {
        // A missing file reports 0.0, the same as an empty file.
        return if (!file.exists())
            0.0
        else file.length().toDouble()
    }

    fun getSizeInKb(file: File): Double = getSize(file) / 1024

    fun getSizeInKb(size: Double): Double = (size / 1024)

    fun getSizeInMb(file: File): Double = getSizeInKb(file) / 1024

    fun getSizeInGb(file: File): Double = getSizeInMb(file) / 1024

    fun getSizeInTb(file: File): Double = getSizeInGb(file) / 1024

    /**
     * The value is a Double, so 1024 bytes prints as "1024.0".
     */
    fun sizeStr(file: File): String = getSize(file).toString()

    /**
     * decimals sets the precision, and the default locale decides the separator. For example, 1536
     * bytes gives "1.5" with decimals 1 and rounds half-up to "2" with the default 0.
     */
    fun sizeStrInKb(file: File, decimals: Int = 0): String =
        String.format("%.${decimals}f", getSizeInKb(file))

    fun sizeStrInMb(file: File, decimals: Int = 0): String =
        String.format("%.${decimals}f", getSizeInMb(file))

    fun sizeStrInGb(file: File, decimals: Int = 0): String =
        String.format("%.${decimals}f", getSizeInGb(file))

    fun sizeStrWithBytes(file: File): String = sizeStr(file) + "b"

    fun sizeStrWithKb(file: File, decimals: Int = 0): String =
        sizeStrInKb(file, decimals) + "Kb"

    fun sizeStrWithMb(file: File, decimals: Int = 0): String =
        sizeStrInMb(file, decimals) + "Mb"

    fun sizeStrWithGb(file: File, decimals: Int = 0): String =
        sizeStrInGb(file, decimals) + "Gb"
}
