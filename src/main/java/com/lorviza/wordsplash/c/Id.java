/*
 * Lets the user pick a .yjm file found under external storage and load it as a word database.
 * onCreate reads the "integrate" extra into a static flag, scans storage with findYjmFiles and
 * lists the hits; the static getFoundFiles and isIntegrateMode expose that state to code outside
 * this class, such as the item listener. copyDatabase writes the chosen file over one of two
 * database paths depending on the flag. mergeDatabases opens a second helper built with the extra
 * argument 1 and copies into the main helper every list and word that the main helper lacks.
 */
package com.lorviza.wordsplash.c;

import android.os.Bundle;
import android.os.Environment;
import android.view.MenuItem;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.lorviza.wordsplash.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;

import unnamed.ImportFileClickListener;
import unnamed.WordDatabaseHelper;

public class Id extends AppCompatActivity {
    /**
     * wordDb is the destination of a merge and importDb is its source; both are created anew on
     * each merge.
     */
    private WordDatabaseHelper wordDb, importDb;
    private File rootDir;
    private ListView fileList;
    /**
     * Static so that the static copyDatabase can read it; it keeps the last value set by any
     * instance.
     */
    private static boolean integrateMode = true;
    private ArrayList destLists, sourceLists;
    /**
     * Current recursion level of findYjmFiles.
     */
    private int depth = 0;
    /**
     * Only ever appended to; each new activity instance starts with an empty list.
     */
    private ArrayList foundFiles = new ArrayList<File>();

    public static ArrayList getFoundFiles(Id mActivity) {
        return mActivity.foundFiles;
    }

    /**
     * Streams the file in 1 KB chunks into the app's databases directory. FileOutputStream
     * truncates the target, so the existing file at that path is replaced; in integrate mode that
     * is the temporary copy, otherwise the main database.
     */
    public static void copyDatabase(String path) throws IOException {
        File file = new File(path);
        FileInputStream fileInput = new FileInputStream(file);

        String databasePath = "";
        if (integrateMode) {
            databasePath = "/data/data/com.lorviza.wordsplash/databases/temp_wordsnitch_v1";
        } else {
            databasePath = "/data/data/com.lorviza.wordsplash/databases/wordsnitch_v1";
        }

        OutputStream output = new FileOutputStream(databasePath);

        byte[] buffer = new byte[1024];
        int length;
        // read returns -1 at end of file; the > 0 test also stops on a zero-length read.
        while ((length = fileInput.read(buffer)) > 0) {
            output.write(buffer, 0, length);
        }
        output.flush();
        output.close();
        fileInput.close();
    }

    public static boolean isIntegrateMode() {
        return integrateMode;
    }

    /**
     * Depth-first walk that appends matches to foundFiles and returns that same list, so the
     * return value and the field are one object.
     */
    public ArrayList findYjmFiles(File rootDir) {
        File[] files = rootDir.listFiles();

        // listFiles returns null when the path is not a readable directory, so unreadable folders
        // are skipped.
        if (files == null || files.length <= 0) {
            return foundFiles;
        } else {
            for (int i = 0; i < files.length; i++) {

                // depth counts folders below the starting root, and files in the root sit at depth
                // 0. Every folder is walked, but .yjm files are kept only up to two levels down:
                // a/b/x.yjm is found, while a/b/c/x.yjm is walked past. The increment and
                // decrement around the recursive call restore the level for the next sibling.
                if (files[i].isDirectory()) {
                    depth++;
                    findYjmFiles(files[i]);
                    depth--;

                } else if (depth <= 2 && files[i].getName().endsWith(".yjm")) {
                    foundFiles.add(files[i]);
                }
            }

            return foundFiles;

        }

    }

    /**
     * Merges list by list. A list missing from the destination is created and all of its words are
     * copied; a list present in both receives only the words whose column-1 value is not already
     * there. Example: source list A holds x and y and destination A holds y, so only x is added.
     * addWordWithDate carries over the source's added_at value.
     */
    public void mergeDatabases() {
        wordDb = new WordDatabaseHelper(getApplicationContext());
        importDb = new WordDatabaseHelper(getApplicationContext(), 1);
        destLists = wordDb.getListNames();
        sourceLists = importDb.getListNames();

        for (int i = 0; i < sourceLists.size(); i++) {
            String currentWordlist = (String) sourceLists.get(i);

            // List names are matched with equals, so they must be exactly equal, case included.
            if (!destLists.contains(sourceLists.get(i))) {
                wordDb.addWordList(currentWordlist);
                ArrayList sourceListWords = importDb.getColumnValues(currentWordlist, 1);

                for (int k = 0; k < sourceListWords.size(); k++) {
                    String currentWord = (String) sourceListWords.get(k);
                    HashMap<String, String> sourceValArray = importDb.getWord(currentWordlist, currentWord);

                    wordDb.addWordWithDate(currentWordlist, sourceValArray.get("words"),
                            sourceValArray.get("meaning"),
                            sourceValArray.get("example1"),
                            sourceValArray.get("example2"),
                            sourceValArray.get("synonyms"),
                            sourceValArray.get("similarto"),
                            sourceValArray.get("added_at"));
                }
            } else {
                ArrayList sourceListWords = importDb.getColumnValues(currentWordlist, 1);
                ArrayList destListWords = wordDb.getColumnValues(currentWordlist, 1);

                for (int k = 0; k < sourceListWords.size(); k++) {
                    String currentWord = (String) sourceListWords.get(k);

                    if (!destListWords.contains(currentWord)) {
                        HashMap<String, String> sourceValArray = importDb.getWord(
                                currentWordlist, currentWord);

                        wordDb.addWordWithDate(currentWordlist, sourceValArray.get("words"),
                                sourceValArray.get("meaning"),
                                sourceValArray.get("example1"),
                                sourceValArray.get("example2"),
                                sourceValArray.get("synonyms"),
                                sourceValArray.get("similarto"),
                                sourceValArray.get("added_at"));
                    }
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.import_datalist);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        if (toolbar != null) {
            setSupportActionBar(toolbar);
        }
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Choose File");

        // Must be set before any copy, because copyDatabase picks its target path from it.
        integrateMode = getIntent().getExtras().getBoolean("integrate");

        fileList = (ListView) findViewById(R.id.importlistview);

        // The scan starts at the root of external storage and runs on the calling thread.
        rootDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath());
        findYjmFiles(rootDir);

        // ArrayAdapter shows each File's toString, which is its path.
        ArrayAdapter fileListAdapter = new ArrayAdapter(this, android.R.layout.simple_list_item_1, foundFiles);
        fileList.setAdapter(fileListAdapter);

        fileList.setOnItemClickListener(new ImportFileClickListener(this));

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }


}
