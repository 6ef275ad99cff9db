/*
 * Turns storage locations handed to the app into plain file-system paths, creates directories and
 * formats elapsed time. getFilePathFromUri picks a strategy by document provider and URI scheme.
 * It leans on getDataColumn to read a path from a provider's _data column. When a download
 * document yields no path, it copies the content into cache/documents and returns the copy's path.
 * copyUriToCache calls getFilePathFromUri first and copies the stream to one fixed cache file only
 * when that returns null. getRecordingDirectory calls ensureDirectory, so the folder it returns
 * already exists.
 */
package app.rating

import android.annotation.TargetApi
import android.content.ContentUris
import android.content.Context
import android.database.Cursor
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.os.ParcelFileDescriptor
import android.provider.DocumentsContract
import android.provider.MediaStore
import android.provider.OpenableColumns
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream

/**
 * Paths already under the primary emulated storage pass through unchanged. For three known
 * prefixes, replace removes every occurrence of the prefix, not only the leading one; for example
 * "/document/raw:/sdcard/a.mp4" becomes "/sdcard/a.mp4". Any other input gives an empty string,
 * which callers must read as "no path".
 */
fun normalizeStoragePath(raw: String): String {
    if (raw.startsWith("/storage/emulated/0")) {
        return raw
    }

    return when {
        raw.startsWith("content://com.lenovo.FileBrowser.FileProvider/root_path") -> {
            raw.replace("content://com.lenovo.FileBrowser.FileProvider/root_path", "", false)
        }

        raw.startsWith("/root_path") -> {
            raw.replace("/root_path", "", false)
        }

        raw.startsWith("/document/raw:") -> {
            raw.replace("/document/raw:", "", false)
        }
        else -> {
            ""
        }
    }
}

/**
 * Hours get a leading zero only below 10, and the last digit is tenths of a second. Example:
 * 3,723,456 ms gives s=3, m=2, h=1 and hundredths t=45, so tenths is 4 and the result is
 * "01:02:03.4".
 */
fun formatTimeWithTenths(milliseconds: Long): String {
    val s = milliseconds / 1000 % 60
    val m = milliseconds / (1000 * 60) % 60
    val h = milliseconds / (1000 * 60 * 60)
    val t = ((milliseconds / 10) % 100).toInt()
    var tString = (t / 10 % 10).toString() + ""
    var sString = s.toString() + ""
    var mString = m.toString() + ""
    var hString = h.toString() + ""
    if (s < 10) sString = "0$sString"
    if (m < 10) mString = "0$mString"
    var timeStr = ""
    if (h > 0) {
        if (h >= 10) timeStr = "$hString:$mString:$sString" + "." + "$tString"
        else timeStr = "0$hString:$mString:$sString" + "." + "$tString"
    }
    else timeStr = "00:$mString:$sString" + "." + "$tString"
    return timeStr
}

/**
 * Returns null when the query yields no cursor, no rows, or no _data column. A null uri fails at
 * the !! before any query. The finally closes the cursor on every exit, but query exceptions still
 * reach the caller.
 */
fun getDataColumn(context: Context, uri: Uri?, selection: String?, selectionArgs: Array<String>?): String? {
    val column = "_data"
    val projection = arrayOf(column)
    var cursor: Cursor? = null
    try {
        cursor = context.contentResolver.query(uri!!, projection, selection, selectionArgs, null)
        if (cursor != null && cursor.moveToFirst()) {
            val index = cursor.getColumnIndex(column)
            return if (index < 0) null else cursor.getString(index)
        }
    } finally {
        cursor?.close()
    }
    return null
}

// 获取录像保存路径
fun getRecordingDirectory(): String {
    // Builds the public DCIM directory plus a fixed subfolder and creates it if missing, so
    // callers can write into it directly.
    val dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).toString() + "/BackgroundVideoRecorder"
    ensureDirectory(dir)
    return dir
}

/**
 * External-storage document ids of the form "volume:relative" map onto the primary storage root
 * or, for other volumes, onto the second externalMediaDirs entry cut before its "Android" segment.
 * Download ids are tried as raw paths, then as numeric ids, then copied into cache. Media ids
 * "image|video|audio:id" are looked up by _id. Outside documents, file URIs return their path and
 * content URIs their _data column. Anything else, or an unmatched authority, gives null.
 */
@TargetApi(Build.VERSION_CODES.KITKAT)
fun getFilePathFromUri(context: Context, uri: Uri): String? {
    if (DocumentsContract.isDocumentUri(context, uri)) {
        if ("com.android.externalstorage.documents" == uri.authority) {
            val docId = DocumentsContract.getDocumentId(uri)
            val split = docId.split(":".toRegex()).toTypedArray()
            if ("primary".equals(split[0], ignoreCase = true)) {
                return Environment.getExternalStorageDirectory()
                    .toString() + "/" + split[1]
            } else {
                // Stays empty when only one media directory exists, so a secondary-volume document
                // returns "" rather than null.
                var filePath = ""
                val externalDirs =
                    context.externalMediaDirs
                if (externalDirs.size > 1) {
                    filePath = externalDirs[1].absolutePath
                    // For example, "/storage/XXXX-XXXX/Android/media/pkg" is cut to
                    // "/storage/XXXX-XXXX/" and the relative part after the colon is appended.
                    filePath = filePath.substring(0, filePath.indexOf("Android")) + split[1]
                }
                return filePath
            }
        } else if ("com.android.providers.downloads.documents" == uri.authority) {
            val id = DocumentsContract.getDocumentId(uri)
            // A "raw:" id already carries an absolute path after its four-character prefix.
            if (null != id && id.startsWith("raw:")) {
                return id.substring(4)
            }
            val contentUris = arrayOf(
                "content://downloads/public_downloads",
                "content://downloads/my_downloads"
            )
            // Each base URI is tried in order, and the first non-null _data value wins. An
            // exception only moves the loop on to the next base.
            for (contentUri in contentUris) {
                val baseUri = Uri.parse(contentUri)
                try {
                    // A non-numeric id, such as "msf:42", throws NumberFormatException, which the
                    // catch below turns into the cache-copy fallback.
                    val documentUri = ContentUris.withAppendedId(baseUri, java.lang.Long.valueOf(id))
                    val path = getDataColumn(context, documentUri, null, null)
                    if (null != path) {
                        return path
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            // Fall back to copying the document into the cache directory
            val fileType = context.contentResolver.getType(uri)
            var fileName: String? = null

            if (fileType == null) {
                var path = getDataColumn(context, uri, null, null)
                fileName = if (null != path) File(path).getName() else {
                    path = uri.toString()
                    path.substring(path.indexOf('/') + 1)
                }
            } else {
                // With a MIME type, the name is read from the DISPLAY_NAME column of the first
                // row.
                val nameCursor = context.contentResolver.query(uri, null, null, null, null)
                if (nameCursor != null) {
                    val nameIndex = nameCursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)
                    nameCursor.moveToFirst()
                    fileName = nameCursor.getString(nameIndex)
                    nameCursor.close()
                }
            }

            // Keeps only the last path segment, so the copy is created directly inside
            // documentsDir.
            if (null != fileName) {
                fileName = File(fileName).name
            }

            val cacheDir = context.cacheDir
            val documentsDir: File = File(cacheDir, "documents")
            if (!documentsDir.exists()) documentsDir.mkdirs()

            var file: File? = null
            if (null != fileName) {
                file = File(documentsDir, fileName)

                var extension = ""
                var baseName = fileName

                // On a name clash, everything from the first dot becomes the extension, and a
                // counter goes before it. If "a.b.mp4" exists, the loop tries "a(1).b.mp4", then
                // "a(2).b.mp4", until a name is free. A name with no dot, or one starting with a
                // dot, gets the counter at the end.
                if (file.exists()) {
                    val dotIndex = fileName.indexOf('.')
                    if (dotIndex > 0) {
                        baseName = fileName.substring(0, dotIndex)
                        extension = fileName.substring(dotIndex)
                    }

                    var i = 0
                    while (file!!.exists()) {
                        val nextFileName = baseName + "(" + (++i) + ")" + extension
                        file = File(documentsDir, nextFileName)
                    }
                }
                try {
                    // If createNewFile returns false or throws, file becomes null, no copy is
                    // made, and the method ends at its final return of null.
                    if (!file.createNewFile()) {
                        file = null
                    }
                } catch (e: IOException) {
                    e.printStackTrace()
                    file = null
                }
            }


            if (file != null) {
                val path: String = file.absolutePath
                var inputStream: InputStream? = null
                var out: BufferedOutputStream? = null
                // Copies in 1 KB chunks and truncates the target first. The path is returned even
                // after an IOException, so the file may hold fewer bytes than the source.
                try {
                    inputStream = context.contentResolver.openInputStream(uri)
                    out = BufferedOutputStream(FileOutputStream(path, false))
                    val buf = ByteArray(1024)
                    var len: Int
                    while (inputStream!!.read(buf).also { len = it } != -1) {
                        out.write(buf, 0, len)
                    }
                } catch (e: IOException) {
                    e.printStackTrace()
                } finally {
                    try {
                        inputStream?.close()
                        out?.close()
                    } catch (e: IOException) {
                        e.printStackTrace()
                    }
                }
                return path
            }
        } else if ("com.android.providers.media.documents" == uri.authority) {
            // Example: "video:42" selects the video collection and queries _id=42. Any other type
            // leaves contentUri null, and the method returns null.
            val docId = DocumentsContract.getDocumentId(uri)
            val split = docId.split(":".toRegex()).toTypedArray()
            val type = split[0]
            val contentUri: Uri?
            when (type) {
                "image" -> contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                "video" -> contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                "audio" -> contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
                else -> contentUri = null
            }
            return contentUri?.let { getDataColumn(context, it, "_id=?", arrayOf(split[1])) }
        }
    } else if ("file".equals(uri.scheme, ignoreCase = true)) {
        return uri.path
    } else if ("content".equals(uri.scheme, ignoreCase = true)) {
        return getDataColumn(context, uri, null, null)
    }
    return null
}

/**
 * A non-null result from getFilePathFromUri, including an empty string, is returned as is. Only
 * null triggers copying the URI's bytes through a file descriptor into cache/unknown.mp4, which
 * overwrites any earlier copy. If the copy fails, path stays null.
 */
fun copyUriToCache(context: Context, uri: Uri?): String? {
    if (null == uri) return null
    var path = getFilePathFromUri(context, uri)
    if (path == null) {
        var inputStream: FileInputStream? = null
        try {
            // Closing this stream also closes the file descriptor it reads.
            val input = ParcelFileDescriptor.AutoCloseInputStream(context.contentResolver.openFileDescriptor(uri, "r"))
            inputStream = input
            val cacheFileName = "unknown.mp4"
            val tempFile = File(context.cacheDir, cacheFileName)
            val outputPath: String = tempFile.absolutePath
            FileOutputStream(outputPath).use { outputStream ->
                var read: Int
                val bytes = ByteArray(5 * 1024)
                while (input.read(bytes).also { read = it } != -1) {
                    outputStream.write(bytes, 0, read)
                }
                outputStream.flush()
            }
            // Closes the stream on success. The catch closes it only when an exception was thrown
            // after it was opened.
            input.close()
            path = tempFile.absolutePath
        } catch (ex: Exception) {
            if (inputStream != null) {
                try {
                    inputStream.close()
                } catch (e: IOException) {
                    e.printStackTrace()
                }
            }
        }
    }
    return path
}

/**
 * A null dir does nothing. mkdirs also creates missing parents, and its result is not checked.
 */
fun ensureDirectory(dir: String?) {
    dir?.let {
        val directory = File(dir)
        if (!directory.exists()) directory.mkdirs()
    }
}
