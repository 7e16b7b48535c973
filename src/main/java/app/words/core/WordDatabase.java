package app.words.core;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

/**
 * The user's saved words, one row each: the word, a meaning set by an import, the user's own
 * example sentence, the learning level (quiz_revise, 0 to 10) and when it was last raised
 * (review_at, "yyyy-MM-dd HH:mm:ss", first the time the word was added).
 */
public class WordDatabase extends SQLiteOpenHelper {

	static final String DATABASE_NAME = "savedwords";

	public WordDatabase(Context ctx) {
		super(ctx, DATABASE_NAME, null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE words (" +
				"id INTEGER PRIMARY KEY," +
				"words TEXT UNIQUE," +
				"meaning TEXT," +
				"example TEXT," +
				"quiz_revise INTEGER DEFAULT 0," +
				"review_at TEXT" + ")");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldV, int newV) {
	}

	public ArrayList<HashMap<String, String>> getAllWords() {
		ArrayList<HashMap<String, String>> wordList = new ArrayList<HashMap<String, String>>();
		Cursor cursor = getReadableDatabase().rawQuery(
				"SELECT words, meaning, example, quiz_revise, review_at FROM words ORDER BY id", null);
		while (cursor.moveToNext()) {
			HashMap<String, String> map = new HashMap<String, String>();
			for (int i = 0; i < cursor.getColumnCount(); i++) {
				map.put(cursor.getColumnName(i), cursor.getString(i));
			}
			wordList.add(map);
		}
		cursor.close();
		return wordList;
	}

	public ArrayList<String> getWordIds() {
		ArrayList<String> words = new ArrayList<String>();
		Cursor cursor = getReadableDatabase().rawQuery("SELECT words FROM words ORDER BY id", null);
		while (cursor.moveToNext()) {
			words.add(cursor.getString(0));
		}
		cursor.close();
		return words;
	}

	/**
	 * A word that is already saved is left as it is.
	 */
	public void addWord(String word) {
		ContentValues values = new ContentValues();
		values.put("words", word);
		values.put("review_at", now());
		getWritableDatabase().insertWithOnConflict("words", null, values, SQLiteDatabase.CONFLICT_IGNORE);
	}

	public void setMeaning(String word, String meaning) {
		updateWord(word, "meaning", meaning);
	}

	/**
	 * The sentence replaces the word's earlier one; a word that is not saved gets none.
	 */
	public void addSentence(String word, String sentence) {
		updateWord(word, "example", sentence);
	}

	public void deleteWord(String word) {
		getWritableDatabase().delete("words", "words = ?", new String[]{word});
	}

	public void updateQuizRevise(String word, int level) {
		ContentValues values = new ContentValues();
		values.put("quiz_revise", level);
		values.put("review_at", now());
		getWritableDatabase().update("words", values, "words = ?", new String[]{word});
	}

	private void updateWord(String word, String column, String value) {
		ContentValues values = new ContentValues();
		values.put(column, value);
		getWritableDatabase().update("words", values, "words = ?", new String[]{word});
	}

	private static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}
}
