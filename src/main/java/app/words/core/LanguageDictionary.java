package app.words.core;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * English words with their meanings in one second language, read from the database that
 * LanguageInstallTask makes from the word list shipped for that language.
 */
public class LanguageDictionary {
    private SQLiteDatabase db;

    public LanguageDictionary(Context context, String language) throws IOException {
        File file = context.getDatabasePath(language + ".db");
        if (!file.exists()) throw new FileNotFoundException(file.getPath());
        db = SQLiteDatabase.openDatabase(file.getPath(), null, SQLiteDatabase.OPEN_READONLY);
    }

    /**
     * The meaning of the English word in any case, "" when the list does not have it.
     */
    public String getMeaning(String word) {
        Cursor cursor = db.rawQuery("SELECT meaning FROM words WHERE english = ?", new String[]{word.toLowerCase()});
        String meaning = cursor.moveToFirst() ? cursor.getString(0) : "";
        cursor.close();
        return meaning;
    }

    public void close() {
        db.close();
    }
}
