package app.words.core.wordnet;

import android.content.Context;
import android.os.AsyncTask;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.apache.commons.compress.archivers.tar.TarArchiveEntry;
import org.apache.commons.compress.archivers.tar.TarArchiveInputStream;
import org.apache.commons.compress.compressors.gzip.GzipCompressorInputStream;

/**
 * Unpacks the WordNet files from the gzip tar asset "wdict" (top folder dict/) into
 * filesDir/wnetdict in the background. They are written into wnetdict.part first and the folder
 * is renamed when all are there, so DictionaryLookup never opens half a dictionary.
 */
public class DictionaryInstallTask extends AsyncTask<String, Void, Void> {
    private Context context;

    public DictionaryInstallTask(Context context) {
        this.context = context;
    }

    @Override
    protected Void doInBackground(String... params) {
        File dictionaryDir = new File(context.getFilesDir(), "wnetdict");
        // An install started while an earlier one was still running finds the dictionary there.
        if (dictionaryDir.exists()) return null;
        File partDir = new File(context.getFilesDir(), "wnetdict.part");
        try {
            unpack(partDir);
            partDir.renameTo(dictionaryDir);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    private void unpack(File folder) throws IOException {
        folder.mkdirs();
        TarArchiveInputStream tar = new TarArchiveInputStream(new GzipCompressorInputStream(
                new BufferedInputStream(context.getAssets().open("wdict"))));
        TarArchiveEntry entry;
        while ((entry = tar.getNextEntry()) != null) {
            if (entry.isDirectory()) continue;
            // "dict/data.noun" is written as folder/data.noun
            BufferedOutputStream dest = new BufferedOutputStream(
                    new FileOutputStream(new File(folder, new File(entry.getName()).getName())));
            byte data[] = new byte[8192];
            int len;
            while ((len = tar.read(data)) != -1) {
                dest.write(data, 0, len);
            }
            dest.close();
        }
        tar.close();
    }
}
