/*
 * Runs as an AsyncTask that unpacks the gzip-compressed tar asset wdict into a dictdata folder at
 * the external storage root, then starts La in a new task. onPreExecute runs first, on the UI
 * thread, and sets dictionaryDir. doInBackground then streams the archive entry by entry, and
 * onPostExecute launches the activity after extraction has either finished or thrown.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.os.AsyncTask;
import android.os.Environment;

import com.lorviza.wordsplash.c.La;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.commons.compress.archivers.tar.TarArchiveEntry;
import org.apache.commons.compress.archivers.tar.TarArchiveInputStream;
import org.apache.commons.compress.compressors.gzip.GzipCompressorInputStream;

/**
 * Unpacks the bundled gzip tar asset into dictdata on external storage in the background, then
 * opens La.
 */
public class DictionaryExtractor extends AsyncTask {
    private Context context;
    private String dictionaryDir;

    public DictionaryExtractor(Context context) {
        this.context  = context;
    }

    /**
     * The varargs are ignored. An IOException from extraction is swallowed after deleting
     * wn3.1.dict.tar.gz from the external storage root, so the task never fails outward.
     */
    protected String extractInBackground(String... params){
        try {
            extractDictionary();
        } catch (IOException e) {
            String dirName = Environment.getExternalStorageDirectory().getAbsolutePath();
            File file = new File(dirName + "/wn3.1.dict.tar.gz");
            file.delete();
        }
        // Null is returned on every path, so onPostExecute always receives null and launches La
        // whether or not extraction worked.
        return null;
    }

    public void extractDictionary() throws IOException {
        AssetManager assetManager = context.getAssets();
        InputStream inputStream = assetManager.open("wdict");
        BufferedInputStream buffer = new BufferedInputStream(inputStream);
        GzipCompressorInputStream gzipStream = new GzipCompressorInputStream(buffer);
        TarArchiveInputStream tar = new TarArchiveInputStream(gzipStream);
        TarArchiveEntry entry;
        // Each entry name is appended to dictionaryDir, which ends in a slash, so entry names act
        // as relative paths under dictdata.
        while((entry = tar.getNextEntry()) != null) {
            if (entry.isDirectory()) {
                File file = new File(dictionaryDir + entry.getName());
                file.mkdirs();
            } else {
                int bufferLen = 2048;
                byte data[] = new byte[bufferLen];
                FileOutputStream fos = new FileOutputStream(dictionaryDir + entry.getName());
                BufferedOutputStream dest = new BufferedOutputStream(fos, bufferLen);
                int len;
                // Here tar.read returns -1 at the end of the current entry, not the whole archive,
                // so each file gets only its own bytes.
                while( (len = tar.read(data, 0, bufferLen)) != -1) {
                    dest.write(data, 0, len);
                }
                dest.close();
            }

        }

        tar.close();
    }

    /**
     * The string argument is unused. NEW_TASK lets startActivity work when context is not an
     * Activity.
     */
    protected void launchActivity(String s) {
        Intent intent = new Intent(context, La.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onPreExecute() {
        // This is set here, not in the constructor, and extractDictionary relies on it having run
        // first.
        dictionaryDir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/dictdata/";
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return extractInBackground();
    }

    @Override
    protected void onPostExecute(Object o) {
        launchActivity((String)o);
    }
}
