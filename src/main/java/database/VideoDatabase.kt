/*
 * Stores one SQLite row per video and hands rows back as Video objects. getInstance makes a single
 * helper on the application context, and the table is created on first open by onCreate.
 * insertVideo writes a Video and gives it its new id; cursorToVideo reads one row of a query on
 * this table, returning null instead of throwing.
 */
package database

import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import com.video.backgroundvideorecorder.model.Video

/**
 * The recorded and exported videos, one row per file in video_table. The studio reads it newest
 * first by video_create_at.
 */
class VideoDatabase private constructor(context: Context) :
    SQLiteOpenHelper(context, DATABASE_NAME, null, DATABASE_VERSION) {

    override fun onCreate(db: SQLiteDatabase) {
        db.execSQL(
            "CREATE TABLE IF NOT EXISTS $TABLE_VIDEO (" +
                "$COLUMN_ID INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "$COLUMN_PATH TEXT, " +
                "$COLUMN_TITLE TEXT, " +
                "$COLUMN_DURATION INTEGER, " +
                "$COLUMN_SIZE INTEGER, " +
                "$COLUMN_CREATE_AT INTEGER, " +
                "$COLUMN_URI TEXT)"
        )
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
        // An upgrade drops the table with all its rows and builds it anew; nothing is carried
        // over.
        db.execSQL("DROP TABLE IF EXISTS $TABLE_VIDEO")
        onCreate(db)
    }

    /**
     * Adds the video as a new row and returns its id, or -1 when the insert fails. The id is also
     * set on the video.
     */
    fun insertVideo(video: Video): Long {
        val values = ContentValues().apply {
            put(COLUMN_PATH, video.path)
            put(COLUMN_TITLE, video.title)
            put(COLUMN_DURATION, video.duration)
            put(COLUMN_SIZE, video.size)
            put(COLUMN_CREATE_AT, video.createdAt)
            put(COLUMN_URI, video.uri)
        }
        return try {
            // writableDatabase opens or creates the file on first use, which runs onCreate; insert
            // returns -1 for a failed insert instead of throwing.
            val id = writableDatabase.insert(TABLE_VIDEO, null, values)
            if (id != -1L) video.id = id.toInt()
            id
        } catch (e: Exception) {
            e.printStackTrace()
            -1L
        }
    }

    /**
     * Reads the row under the cursor, or null when the row cannot be read.
     */
    fun cursorToVideo(cursor: Cursor): Video? {
        return try {
            // Every column must be in the cursor, or getColumnIndexOrThrow throws and the result
            // is null; a null path or title becomes an empty string while a null uri stays null.
            Video(
                cursor.getInt(cursor.getColumnIndexOrThrow(COLUMN_ID)),
                cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_PATH)) ?: "",
                cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_TITLE)) ?: "",
                cursor.getLong(cursor.getColumnIndexOrThrow(COLUMN_DURATION)),
                cursor.getLong(cursor.getColumnIndexOrThrow(COLUMN_SIZE)),
                cursor.getLong(cursor.getColumnIndexOrThrow(COLUMN_CREATE_AT)),
                cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_URI))
            )
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    companion object {
        const val DATABASE_NAME = "video_database.db"
        /**
         * Raising this runs onUpgrade on an existing database the next time it opens.
         */
        const val DATABASE_VERSION = 1
        const val TABLE_VIDEO = "video_table"
        const val COLUMN_ID = "id"
        const val COLUMN_PATH = "video_path"
        const val COLUMN_TITLE = "video_title"
        const val COLUMN_DURATION = "video_duration"
        const val COLUMN_SIZE = "video_size"
        const val COLUMN_CREATE_AT = "video_create_at"
        const val COLUMN_URI = "video_uri"

        /** Cleared by callers that closed the database after a failure, so the next call opens a new one. */
        @Volatile
        var instance: VideoDatabase? = null

        @JvmStatic
        fun getInstance(context: Context): VideoDatabase? {
            // The volatile read skips the lock once set, and the second read inside the lock makes
            // two threads racing on the first call build only one helper; applicationContext keeps
            // the singleton from holding an activity.
            return instance ?: synchronized(this) {
                instance ?: VideoDatabase(context.applicationContext).also { instance = it }
            }
        }
    }
}
