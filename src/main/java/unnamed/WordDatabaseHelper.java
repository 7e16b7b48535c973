/*
 * Stores vocabulary in SQLite. The "wordlists" table indexes list names, and each name has its own
 * table with eight columns: id, words, meaning, example1, example2, synonyms, similarto and
 * added_at. Most public methods open the database, do one statement or query, and close it. Some
 * methods call others, for example addWordList calls createWordTables(getListNames()) and
 * getAllWords loops over getListNames(). Integer column indexes 0 to 7 follow that column order.
 * Table names are wrapped by quoteIdentifier, while word values are passed as ? bindings.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.HashMap;

public class WordDatabaseHelper extends SQLiteOpenHelper {

	/**
	 * The two database file names; the constructor chosen decides which file the helper opens.
	 */
	static final String DATABASE_NAME = "wordsnitch_v1", TEMP_DATABASE_NAME = "temp_wordsnitch_v1";

	public WordDatabaseHelper(Context ctx) {
		super(ctx, DATABASE_NAME, null, 1);
	}

	/**
	 * Picking this overload opens TEMP_DATABASE_NAME instead of DATABASE_NAME, also at schema
	 * version 1.
	 */
	public WordDatabaseHelper(Context ctx, int temp) {
		super(ctx, TEMP_DATABASE_NAME, null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// Only the index table is created here; per-list tables come later from createWordTables
		// or ensureSnitchedWordsTable.
		db.execSQL("CREATE TABLE IF NOT EXISTS \"wordlists\" (" +
				"id INTEGER PRIMARY KEY," +
				"listname TEXT ," +
				"created_at DATETIME DEFAULT CURRENT_TIMESTAMP" + ")");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldV, int newV) {

		// Only the index table is dropped and rebuilt, so it comes back empty while per-list
		// tables stay in the file.
		db.execSQL("DROP TABLE IF EXISTS wordlists");
		onCreate(db);
		db.close();
	}

	public void addWordList(String listname) {

		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cursor = db.rawQuery("SELECT * FROM 'wordlists' WHERE listname = ?", new String[]{listname});

		// A name that already exists is skipped, so duplicate list names never get a second index
		// row.
		if (cursor.getCount() == 0) {
			ContentValues values = new ContentValues();
			values.put("listname", listname);
			db.insert("wordlists", null, values);
			// The table is created for every known name; CREATE TABLE IF NOT EXISTS turns the
			// existing ones into no-ops, so only the new list gets a table.
			createWordTables(getListNames());
		}
		cursor.close();
		db.close();
	}

	/**
	 * Returns the listname column of every wordlists row in cursor order; the map is overwritten
	 * on each row and only its listname value is kept.
	 */
	public ArrayList<String> getListNames() {

		final HashMap<String, String> listNames = new HashMap<String, String>();
		final ArrayList<String> names_to_send = new ArrayList<String>();

		String selectQuery = "SELECT * FROM 'wordlists'";
		SQLiteDatabase db = this.getReadableDatabase();
		Cursor cursor = db.rawQuery(selectQuery, null);

		cursor.moveToFirst();

		do {
			listNames.put("id", cursor.getString(0));
			listNames.put("listname", cursor.getString(1));
			listNames.put("created_at", cursor.getString(2));
			// adding to listnames list
			names_to_send.add(listNames.get("listname").toString());

		} while (cursor.moveToNext());

		cursor.close();
		db.close();
		return names_to_send;

	}

	/**
	 * Index mapping: 0 id, 1 words, 2 meaning, 3 example1, 4 example2, 5 synonyms, 6 similarto, 7
	 * added_at. SQL NULL becomes "", and an index outside 0 to 7 adds nothing, giving an empty
	 * list. Example: column 2 over rows with meaning "fast" and NULL gives ["fast", ""].
	 */
	public ArrayList<String> getColumnValues(String tableName, int column) {

		final HashMap<String, String> temp = new HashMap<String, String>();
		final ArrayList<String> columnValues = new ArrayList<String>();
		final String selectQuery = "SELECT * FROM " + quoteIdentifier(tableName);

		SQLiteDatabase db = this.getReadableDatabase();

		Cursor cursor = db.rawQuery(selectQuery, null);
		cursor.moveToFirst();
		// The count check keeps the do-while from reading a row in an empty table, which returns
		// an empty list.
		if (cursor.getCount() != 0)
			do {

				switch (column) {
					case 0:
						temp.put("id", cursor.getString(0));
						if (temp.get("id") != null)
							columnValues.add(temp.get("id").toString());
						else
							columnValues.add("");
						break;
					case 1:
						temp.put("words", cursor.getString(1));
						if (temp.get("words") != null)
							columnValues.add(temp.get("words").toString());
						else
							columnValues.add("");
						break;
					case 2:
						temp.put("meaning", cursor.getString(2));
						if (temp.get("meaning") != null)
							columnValues.add(temp.get("meaning").toString());
						else
							columnValues.add("");
						break;
					case 3:
						temp.put("example1", cursor.getString(3));
						if (temp.get("example1") != null)
							columnValues.add(temp.get("example1").toString());
						else
							columnValues.add("");
						break;
					case 4:
						temp.put("example2", cursor.getString(4));
						if (temp.get("example2") != null)
							columnValues.add(temp.get("example2").toString());
						else
							columnValues.add("");
						break;
					case 5:
						temp.put("synonyms", cursor.getString(5));
						if (temp.get("synonyms") != null)
							columnValues.add(temp.get("synonyms").toString());
						else
							columnValues.add("");
						break;
					case 6:
						temp.put("similarto", cursor.getString(6));
						if (temp.get("similarto") != null)
							columnValues.add(temp.get("similarto").toString());
						else
							columnValues.add("");
						break;
					case 7:
						temp.put("added_at", cursor.getString(7));
						if (temp.get("added_at") != null)
							columnValues.add(temp.get("added_at").toString());
						else
							columnValues.add("");
						break;
				}
			} while (cursor.moveToNext());

		cursor.moveToFirst();

		cursor.close();
		db.close();
		return columnValues;
	}

	/**
	 * The SnitchedWords index row is added only when wordlists has no rows at all; if other lists
	 * already exist, no row is added here. The table itself is created either way.
	 */
	public void ensureSnitchedWordsTable() {
		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cursor = db.rawQuery("SELECT * FROM 'wordlists'", null);

		if (cursor.getCount() == 0) {

			ContentValues values = new ContentValues();
			values.put("listname", "SnitchedWords");
			db.insert("wordlists", null, values);
		}
		cursor.close();
		// Create SnitchedWords table if it doesn't exists
		db.execSQL("CREATE TABLE IF NOT EXISTS \"SnitchedWords\" (" +
				"id INTEGER PRIMARY KEY," +
				"words TEXT," +
				"meaning TEXT," +
				"example1 TEXT," +
				"example2 TEXT," +
				"synonyms TEXT," +
				"similarto TEXT," +
				"added_at DATETIME DEFAULT CURRENT_TIMESTAMP" + ")");
		db.close();
	}

	public void addSnitchedWord(String word) {

		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cursor = db.rawQuery("SELECT * FROM 'SnitchedWords' WHERE words = ?", new String[]{word});
		ContentValues values = new ContentValues();
		// Duplicates are skipped. The text columns are set to "" rather than NULL, id is assigned
		// by INTEGER PRIMARY KEY, and added_at takes its CURRENT_TIMESTAMP default.
		if (cursor.getCount() == 0) {

			values.put("words", word);
			values.put("meaning", "");
			values.put("example1", "");
			values.put("example2", "");
			values.put("synonyms", "");
			values.put("similarto", "");

			// Inserting Row

			db.insert("SnitchedWords", null, values);
		}
		cursor.close();
		db.close();
	}

	public void updateSnitchedWordField(String word, String what, int field) {

		ContentValues values = new ContentValues();

		SQLiteDatabase db = this.getReadableDatabase();

		// The field uses the same index-to-column mapping as getColumnValues; every row whose
		// words equals word is updated.
		switch (field) {
			case 0:
				values.put("id", what);
				break;
			case 1:
				values.put("words", what);
				break;
			case 2:
				values.put("meaning", what);
				break;
			case 3:
				values.put("example1", what);
				break;
			case 4:
				values.put("example2", what);
				break;
			case 5:
				values.put("synonyms", what);
				break;
			case 6:
				values.put("similarto", what);
				break;
			case 7:
				values.put("added_at", what);
				break;
		}

		// updating row
		db.update("SnitchedWords", values, "words = ?", new String[]{word});
		db.close();
	}
	public void copyWordToList(String somelist, String wordlist, String word) {
		SQLiteDatabase db = this.getWritableDatabase();
		String query = "";

		// Copying a list onto itself does nothing. Otherwise the INSERT ... SELECT leaves out id
		// so the target assigns new ids, keeps added_at, and the source rows are then deleted, so
		// the word is moved.
		if (!somelist.equals(wordlist)) {

			query = "INSERT INTO " + quoteIdentifier(wordlist) + "(words,meaning,example1,example2,synonyms,similarto,added_at) " +
					"SELECT words,meaning,example1,example2,synonyms,similarto,added_at " +
					"FROM " + quoteIdentifier(somelist) + " WHERE words = ?";
			try {
				db.execSQL(query, new Object[]{word});

				// This line runs only if the insert did not throw, so a failed copy leaves the
				// source rows in place.
				deleteWord(somelist, word);
				db.close();
			}
			catch (Exception ignored) {
			db.close();
			}
		}
	}
	/**
	 * Changes the five detail columns of the matching rows; id, words and added_at keep their
	 * values.
	 */
	public void updateWordDetails(String tablename, String word, String meaning, String example1, String example2,
                                  String synonyms, String similarto) {

		ContentValues values = new ContentValues();

		SQLiteDatabase db = this.getReadableDatabase();

		values.put("meaning", meaning);
		values.put("example1", example1);
		values.put("example2", example2);
		values.put("synonyms", synonyms);
		values.put("similarto", similarto);

		// updating row
		db.update(quoteIdentifier(tablename), values, "words = ?", new String[]{word});

		db.close();
	}
	/**
	 * Inserts with no duplicate check; added_at takes its default timestamp.
	 */
	public void addWord(String tablename, String word, String meaning, String example1, String example2,
                        String synonyms, String similarto) {

		ContentValues values = new ContentValues();

		SQLiteDatabase db = this.getReadableDatabase();

		values.put("words", word);
		values.put("meaning", meaning);
		values.put("example1", example1);
		values.put("example2", example2);
		values.put("synonyms", synonyms);
		values.put("similarto", similarto);

		// Inserting Row

		db.insert(quoteIdentifier(tablename), null, values);
		db.close();
	}
	/**
	 * Note the argument order (word, tablename), which is the reverse of addWord. Only words is
	 * set, so the detail columns stay NULL and later read back as "" through getColumnValues.
	 */
	public void addWordIfAbsent(String word, String tablename) {

		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cursor = db.rawQuery("SELECT * FROM " + quoteIdentifier(tablename) + " WHERE words = ?", new String[]{word});
		ContentValues values = new ContentValues();
		if (cursor.getCount() == 0) {

			values.put("words", word);

			// Inserting Row

			db.insert(quoteIdentifier(tablename), null, values);
		}
		cursor.close();
		db.close();
	}

	/**
	 * Same as addWord, except added_at is given explicitly instead of taking the CURRENT_TIMESTAMP
	 * default.
	 */
	public void addWordWithDate(String tablename, String word, String meaning, String example1, String example2,
                                String synonyms, String similarto, String added_at) {

		ContentValues values = new ContentValues();

		SQLiteDatabase db = this.getReadableDatabase();

		values.put("words", word);
		values.put("meaning", meaning);
		values.put("example1", example1);
		values.put("example2", example2);
		values.put("synonyms", synonyms);
		values.put("similarto", similarto);
		values.put("added_at", added_at);

		db.insert(quoteIdentifier(tablename), null, values);
		db.close();

	}

	/**
	 * Joins column 1 of each list table in getListNames order, so a word kept in two lists appears
	 * twice.
	 */
	public ArrayList<String> getAllWords() {

		final ArrayList<String> values = new ArrayList<String>();

		SQLiteDatabase db = this.getReadableDatabase();
		ArrayList<String> listnames = this.getListNames();

		for (int x = 0; x < listnames.size(); x++)
			values.addAll(this.getColumnValues(listnames.get(x), 1));

		db.close();
		return values;
	}

	public void createWordTables(ArrayList<String> tables) {

		SQLiteDatabase db = this.getWritableDatabase();

		for (int x = 0; x < tables.size(); x++) {
			// Each list table gets the same layout as SnitchedWords, so the column indexes used
			// elsewhere apply to every list.
			db.execSQL("CREATE TABLE IF NOT EXISTS " + quoteIdentifier(tables.get(x)) + " (" +
					"id INTEGER PRIMARY KEY," +
					"words TEXT," +
					"meaning TEXT," +
					"example1 TEXT," +
					"example2 TEXT," +
					"synonyms TEXT," +
					"similarto TEXT," +
					"added_at DATETIME DEFAULT CURRENT_TIMESTAMP" + ")");
		}
		db.close();
	}

	public void deleteWord(String wordlistname          /*table name*/, String wordreference) {

		SQLiteDatabase db = this.getWritableDatabase();
		// Removes every row with that word from this one table; the wordlists index is not
		// touched.
		db.delete(quoteIdentifier(wordlistname), "words = ?", new String[]{wordreference});
		db.close();
	}

	/**
	 * Adds up countWords for each name in getListNames.
	 */
	public int getTotalWordCount() {

		SQLiteDatabase db = this.getReadableDatabase();
		ArrayList<String> listnames = this.getListNames();
		int count = 0;

		for (int x = 0; x < listnames.size(); x++)
			count += this.countWords(listnames.get(x));

		db.close();
		return count;
	}

	public int countWords(String tablename) {
		SQLiteDatabase db = this.getWritableDatabase();

		// Counts by fetching all rows rather than using COUNT(*).
		String countQuery = "SELECT * FROM " + quoteIdentifier(tablename);
		Cursor cursor = db.rawQuery(countQuery, null);
		// The database is left open here, and the count is the number of rows.
		int cnt = cursor.getCount();
		cursor.close();
		return cnt;
	}

	public void deleteWordList(String listname) {

		SQLiteDatabase db = this.getWritableDatabase();
		// Removes the index row first and then drops the list's table, so the name leaves
		// getListNames along with its data.
		db.delete("wordlists", "listname = ?", new String[]{listname});
		db.execSQL("DROP TABLE IF EXISTS " + quoteIdentifier(listname));
		db.close();
	}

	public HashMap<String, String> getWord(String tablename, String word) {
		HashMap<String, String> wordData = new HashMap<String, String>();
		String selectQuery = "SELECT  * FROM " + quoteIdentifier(tablename) + " WHERE words = ?";

		SQLiteDatabase db = this.getReadableDatabase();
		Cursor cursor = db.rawQuery(selectQuery, new String[]{word});
		cursor.moveToFirst();

		// A word that is not found gives an empty map. When several rows match, only the first one
		// is read, and the map keys match the column names.
		if (cursor.getCount() > 0) {
			// extract column data from the row and add them to
			// the hash map
			wordData.put("id", cursor.getString(0));
			wordData.put("words", cursor.getString(1));
			wordData.put("meaning", cursor.getString(2));
			wordData.put("example1", cursor.getString(3));
			wordData.put("example2", cursor.getString(4));
			wordData.put("synonyms", cursor.getString(5));
			wordData.put("similarto", cursor.getString(6));
			wordData.put("added_at", cursor.getString(7));
		}

		cursor.close();
		db.close();
		return wordData;

	}

	public String getLatestSnitchDate() {

		SQLiteDatabase db = this.getReadableDatabase();
		String date = "";
		ArrayList<String> dates = null;
		try {
			dates = this.getColumnValues("SnitchedWords", 7);
			// The last row in cursor order is used, at index countWords - 1. For a
			// CURRENT_TIMESTAMP value of the form YYYY-MM-DD HH:MM:SS, substring(0, 11) keeps the
			// date plus the following space. Any exception, such as an empty table (index -1) or a
			// value shorter than 11 characters, leaves the result as "".
			date = dates.get(this.countWords("SnitchedWords") - 1).substring(0, 11);
		}
		catch (Exception ignored) {
		}
		db.close();
		return date;
	}

	private static String quoteIdentifier(String name) {
		// Wraps the name in double quotes and doubles any quote inside it, so my"list becomes
		// "my""list" and is read as one identifier.
		return "\"" + name.replace("\"", "\"\"") + "\"";
	}
}
