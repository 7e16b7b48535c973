package support.words.data;

import android.os.AsyncTask;
import android.os.Environment;
import android.widget.Toast;

import app.words.core.WordDatabase;

import com.lorviza.wordsplash.ActivityExportImportData;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Export of the saved words, in the CSV form that ActivityExportImportData imports.
 */
public class DataExport {

    /**
     * Writes every saved word to Download/wordsplash_words.csv on external storage: a header row,
     * then "id","word","meaning" per word, every field quoted. Tells the user where the file is.
     */
    public static class ExportImportTask extends AsyncTask<String, Void, String> {
        public ActivityExportImportData activity;

        public ExportImportTask(ActivityExportImportData activity) {
            this.activity = activity;
        }

        @Override
        protected String doInBackground(String... params) {
            WordDatabase db = new WordDatabase(activity);
            ArrayList<HashMap<String, String>> words = db.getAllWords();
            db.close();
            File folder = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
            folder.mkdirs();
            File file = new File(folder, "wordsplash_words.csv");
            try {
                FileWriter writer = new FileWriter(file);
                writer.write("\"id\",\"word\",\"meaning\"\n");
                for (int i = 0; i < words.size(); i++) {
                    // A word saved from a lookup has no meaning stored: an empty field.
                    String meaning = words.get(i).get("meaning");
                    if (meaning == null) meaning = "";
                    writer.write("\"" + (i + 1) + "\",\"" + words.get(i).get("words") + "\",\"" + meaning + "\"\n");
                }
                writer.close();
                return "Exported to " + file.getPath();
            } catch (IOException e) {
                return "Export Failed!" + e.getMessage();
            }
        }

        @Override
        protected void onPostExecute(String message) {
            Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
        }
    }
}
