/*
 * Stores the user's movie collection in a local SQLite table with one row per movie id, and
 * answers add, check and remove calls against it. insertMovie saves each movie twice over: the
 * title as its own column and the whole movie as Gson JSON. movieExists and deleteMovie need the
 * same string key that insertMovie stored. The helper opens the database lazily on each
 * get…Database call.
 */
package com.dravanex.moviebrowser.Activities;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.dravanex.moviebrowser.Model.Movie;
import com.google.gson.Gson;

/**
 * The collection in SQLite, keyed by the movie id as a string.
 */
public class DatabaseManager extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "collection.db";
    private static final int DATABASE_VERSION = 1;
    private static final String TABLE = "collection";

    public DatabaseManager(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // movie_id is the primary key, so the table can never hold two rows for one movie; title
        // and movie_json are plain text.
        db.execSQL("CREATE TABLE " + TABLE + " (movie_id TEXT PRIMARY KEY, title TEXT, movie_json TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public void insertMovie(Movie movie) {
        ContentValues values = new ContentValues();
        // getId() is an Integer, so a movie with no id throws here. Id 101 is stored as the text
        // "101", and lookups must pass "101" too.
        values.put("movie_id", movie.getId().toString());
        values.put("title", movie.getTitle());
        values.put("movie_json", new Gson().toJson(movie));
        // CONFLICT_REPLACE makes a second insert of the same id overwrite the old row instead of
        // failing, so adding twice is harmless.
        getWritableDatabase().insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public boolean movieExists(String movieId) {
        try (Cursor cursor = getReadableDatabase().query(TABLE, new String[]{"movie_id"}, "movie_id = ?",
                new String[]{movieId}, null, null, null)) {
            // moveToFirst is true only when at least one row matched. The try-with-resources block
            // closes the cursor on every path.
            return cursor.moveToFirst();
        }
    }

    public void deleteMovie(String movieId) {
        // Deleting an id that is not stored removes nothing and raises no error.
        getWritableDatabase().delete(TABLE, "movie_id = ?", new String[]{movieId});
    }
}
