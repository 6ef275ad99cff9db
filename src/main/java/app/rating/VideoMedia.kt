/*
 * Helpers for recorded video. They register a file in MediaStore, read its duration and
 * dimensions, parse a size from text output, and format times and byte counts. They also read the
 * network country and a stored pro flag. extractVideoSize produces the "WxH" string that
 * getVideoResolution accepts as sizeStr. When that string is empty, getVideoResolution reads
 * dimensions from the file itself. The time formatters differ mainly in how they show hours.
 */
package app.rating

import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import android.telephony.TelephonyManager
import state.VideoState.Orientation
import java.io.File
import java.text.CharacterIterator
import java.text.StringCharacterIterator
import java.util.regex.Pattern

/**
 * timePattern captures whatever follows "time=". sizePattern matches two to five digits, an "x",
 * and two to five digits, such as "1920x1080".
 */
val timePattern: Pattern = Pattern.compile("time=([\\d\\w:]+)")
val sizePattern: Pattern = Pattern.compile("\\d{2,5}x\\d{2,5}")

fun isAndroid11OrLater(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.R

/**
 * Returns false only when the file is missing. Otherwise it returns true, even if update or insert
 * throws, though a failing query is not caught. An existing row with the same DATA path is updated
 * in place. If there is none, a row is inserted and a scan broadcast is sent. DATE_ADDED and
 * DATE_MODIFIED are in seconds; DATE_TAKEN is in milliseconds.
 */
fun insertVideoIntoMediaStore(
    context: Context,
    filePath: String,
    fileName: String,
    durationMs: Long,
): Boolean {
    val file = File(filePath)
    if (!file.exists()) return false

    val values = ContentValues().apply {
        put(MediaStore.MediaColumns.MIME_TYPE, "video/*")
        put(MediaStore.MediaColumns.SIZE, File(filePath).length())
        put(MediaStore.MediaColumns.TITLE, fileName)
        put(MediaStore.MediaColumns.DATA, filePath)
        put(MediaStore.MediaColumns.DURATION, durationMs)
        put(MediaStore.MediaColumns.DATE_ADDED, System.currentTimeMillis() / 1000)
        put(MediaStore.MediaColumns.DATE_MODIFIED, System.currentTimeMillis() / 1000)
        put(MediaStore.MediaColumns.DATE_TAKEN, System.currentTimeMillis())
    }

    val cr = context.contentResolver
    val selection = "${MediaStore.MediaColumns.DATA} = ?"
    val selectionArg = arrayOf(filePath)
    val cursor = cr.query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, null, selection, selectionArg, null)
    try {
        if (cursor != null && cursor.count > 0) {
            cr.update(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values, selection, selectionArg)
        } else {
            cr.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values)
            context.sendBroadcast(Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(File(filePath))))
        }
    } catch (e: Exception) {
        e.printStackTrace()
    } finally {
        cursor?.close()
    }
    return true
}

/**
 * Hours appear only when non-zero and are not padded. Example: 3,723,000 ms gives "1:02:03", and
 * 65,000 ms gives "01:05".
 */
fun formatTimeWithHours(milliseconds: Long): String {
    val s = milliseconds / 1000 % 60
    val m = milliseconds / (1000 * 60) % 60
    val h = milliseconds / (1000 * 60 * 60)
    var t = ""
    var sString = s.toString() + ""
    var mString = m.toString() + ""
    var hString = h.toString() + ""
    if (s < 10) sString = "0$sString"
    if (m < 10) mString = "0$mString"
    if (h > 0) t = "$hString:$mString:$sString"
    else t = "$mString:$sString"
    return t
}

/**
 * Always shows hours, padded to at least two digits. Example: 3,723,000 ms gives "01:02:03", and
 * 360,000,000 ms gives "100:00:00".
 */
fun formatTimeAlwaysHours(milliseconds: Long): String {
    val s = milliseconds / 1000 % 60
    val m = milliseconds / (1000 * 60) % 60
    val h = milliseconds / (1000 * 60 * 60)
    var sString = s.toString() + ""
    var mString = m.toString() + ""
    var hString = h.toString() + ""
    if (s < 10) sString = "0$sString"
    if (m < 10) mString = "0$mString"
    if (h < 10) hString = "0$hString"
    return "$hString:$mString:$sString"
}

fun isAndroid10OrLater(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q

/**
 * Example: 3,725 s gives 62 minutes and 5 seconds, which becomes 1 hour 2 minutes and so
 * "01:02:05". Example: 125 s gives "02:05".
 */
fun formatSecondsAsTime(secs: Int): String {
    var hours = 0
    var remainder = secs
    var minutes = remainder / 60
    remainder -= minutes * 60
    var seconds = remainder
    if (minutes >= 60) {
        hours = minutes / 60
        minutes -= hours * 60

        val h = padTwoDigits(hours.toString())
        val m = padTwoDigits(minutes.toString())
        val s = padTwoDigits(seconds.toString())
        return "$h:$m:$s"
    } else {
        val m = padTwoDigits((minutes % 60).toString())
        val s = padTwoDigits(seconds.toString())
        return "$m:$s"
    }
}

fun padTwoDigits(s: String) = if (s.length < 2) "0$s" else s

/**
 * Returns the ISO code of the current network's country. The cast assumes the telephony service is
 * present.
 */
fun getCountryIso(context: Context): String {
    val tm = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
    return tm.networkCountryIso
}

/**
 * Returns -1 when the source cannot be opened or has no duration key, because the !! throws and
 * the catch absorbs it. pathStr is parsed as a URI before use.
 */
fun getVideoDurationMs(context: Context, pathStr: String): Long {
    var durationMs: Long = -1
    try {
        val uri = Uri.parse(pathStr)
        val retriever = MediaMetadataRetriever()
        retriever.setDataSource(context, uri)
        val durationStr = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)
        retriever.release()
        durationMs = durationStr!!.toLong()
    } catch (e: Exception) {
        e.printStackTrace()
    }
    return durationMs
}

/**
 * Searches only text that contains "Video:" and returns the first WxH match. Otherwise it returns
 * an empty string.
 */
fun extractVideoSize(input: String): String {
    try {
        if (input.contains("Video:")) {
            val matcher = sizePattern.matcher(input)
            return if (matcher.find()) matcher.group(0) ?: "" else ""
        }
    } catch (e: Exception) {
        e.printStackTrace()
    }
    return ""
}

/**
 * A non-empty sizeStr "WxH" with positive sides is used first. LANDSCAPE or NONE puts the longer
 * side first, and any other orientation puts the shorter side first; for example, "1920x1080"
 * becomes "1080x1920". Otherwise dimensions come from the file under the same ordering rule. Any
 * parse or read failure returns "0x0".
 */
fun getVideoResolution(path: String, rotation: Orientation, sizeStr: String): String {
    val rotationLandscape = Orientation.LANDSCAPE
    val rotationNone = Orientation.NONE
    var width = 0
    try {
        var height = 0
        if (sizeStr.isNotEmpty()) {
            val wh = sizeStr.split("x")
            width = wh[0].toInt()
            height = wh[1].toInt()
        }
        if (width > 0 && height > 0) {
            return if (rotation != rotationLandscape && rotation != rotationNone) {
                if (height >= width) width.toString() + "x" + height else height.toString() + "x" + width
            } else {
                if (width >= height) width.toString() + "x" + height else height.toString() + "x" + width
            }
        } else {
            val mmr = MediaMetadataRetriever()
            mmr.setDataSource(path)
            var heightStr = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT)
                ?: "0"
            var widthStr = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH)
                ?: "0"
            mmr.release()
            width = widthStr.toInt()
            height = heightStr.toInt()
            return if (rotation == rotationLandscape || rotation == rotationNone) {
                if (width < height) height.toString() + "x" + width else width.toString() + "x" + height
            } else {
                if (width > height) height.toString() + "x" + width else width.toString() + "x" + height
            }
        }
    } catch (e: Exception) {
        e.printStackTrace()
    }
    return "0x0"
}

/**
 * Uses decimal units. A magnitude below 1000 prints bytes. Otherwise the value is divided by 1000,
 * stepping through k, M, G, T, P and E, until it is under 999,950. One decimal of value/1000 is
 * then printed. Example: 1,500,000 loops once to 1,500 and prints "1.5 MB". The 999,950 threshold
 * keeps the output from showing "1000.0".
 */
fun formatFileSize(size: Long): String {
    return if (-1000 < size && size < 1000) "$size B" else {
        val ci: CharacterIterator = StringCharacterIterator("kMGTPE")
        var value = size
        while (value <= -999950 || value >= 999950) {
            value /= 1000
            ci.next()
        }
        "%.1f %cB".format(value / 1000.0, ci.current())
    }
}

/**
 * True only for the four listed codes. The lowercasing makes the match case-insensitive, and an
 * empty code gives false.
 */
fun isSpecialCountry(context: Context): Boolean {
    val countryId = getCountryIso(context).lowercase()
    if (countryId == "il"
        || countryId == "vn"
        || countryId == "ve"
        || countryId == "ao") return true
    return false
}

/**
 * Clearing IS_PENDING ends the pending state of the entry at uri, and the same update stores path
 * in DATA.
 */
fun markMediaNotPending(path: String, context: Context, uri: Uri) {
    val contentValues = ContentValues().apply {
        put(MediaStore.MediaColumns.IS_PENDING, 0)
        put(MediaStore.Video.Media.DATA, path)
    }
    context.contentResolver.update(uri, contentValues, null, null)
}

/**
 * True once a purchase has been recorded as pro ("pref_is_pro"); no purchase is started then.
 */
fun hasPremiumAccess(context: Context): Boolean =
    context.getSharedPreferences("video_maker_preference", Context.MODE_PRIVATE).getBoolean("pref_is_pro", false)
