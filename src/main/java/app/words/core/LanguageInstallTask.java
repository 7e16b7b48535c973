package app.words.core;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * Makes the database of one second language from its asset "<language>.tsv", one
 * "english<TAB>meaning" line per word. The database is built under another name and renamed when
 * complete, so LanguageDictionary finds either all words or none.
 */
public class LanguageInstallTask extends AsyncTask<String, Void, Void> {
    private Context context;
    private String language;

    public LanguageInstallTask(Context context, String language) {
        this.context = context;
        this.language = language;
    }

    @Override
    protected Void doInBackground(String... params) {
        File part = context.getDatabasePath(language + ".part");
        part.getParentFile().mkdirs();
        SQLiteDatabase.deleteDatabase(part);
        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(part, null);
        try {
            fill(db);
            db.close();
            part.renameTo(context.getDatabasePath(language + ".db"));
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    private void fill(SQLiteDatabase db) throws IOException {
        db.execSQL("CREATE TABLE words (english TEXT PRIMARY KEY, meaning TEXT)");
        BufferedReader reader = new BufferedReader(new InputStreamReader(context.getAssets().open(language + ".tsv"), "UTF-8"));
        String line;
        while ((line = reader.readLine()) != null) {
            String[] columns = line.split("\t");
            db.execSQL("INSERT INTO words VALUES (?, ?)", new Object[]{columns[0], columns[1]});
        }
        reader.close();
    }
}
