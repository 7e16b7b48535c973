/*
 * Shows a backup screen with a file-name field and two buttons handled by BackupClickListener and
 * ShareDataListener. It also provides exportDatabase, which copies the app's SQLite file to
 * external storage.
 */
package com.lorviza.wordsplash.activities;

import android.app.Activity;
import android.os.Bundle;
import android.os.Environment;
import android.widget.Button;
import android.widget.EditText;

import com.lorviza.wordsplash.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import unnamed.BackupClickListener;
import unnamed.ShareDataListener;

public class Ed extends Activity {
    private EditText fileNameField;
    private Button saveButton, emailButton;

    /**
     * Copies the fixed database file byte for byte in 1024-byte chunks. The loop ends when read
     * returns -1 at the end of the file. Example: "backup" is written to "<external
     * storage>/backup.yjm". The source path does not depend on databaseName, and any IOException
     * is passed to the caller.
     */
    public static void exportDatabase(String databaseName) throws IOException {
        File oldDb = new File("/data/data/com.lorviza.wordsplash/databases/wordsnitch_v1");
        String outFileName = Environment.getExternalStorageDirectory() + "/" + databaseName + ".yjm";
        try (FileInputStream iStream = new FileInputStream(oldDb);
             OutputStream oStream = new FileOutputStream(outFileName)) {
            byte[] buff = new byte[1024];
            int length;
            while ((length = iStream.read(buff)) > 0) {
                oStream.write(buff, 0, length);
            }
            oStream.flush();
        }
    }

    /**
     * A static accessor that lets code holding an Ed reference read the private file-name field.
     */
    public static EditText getFileNameField(Ed editActivity) {
        return editActivity.fileNameField;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.export_data);
        fileNameField = (EditText) findViewById(R.id.etfilename);
        saveButton = (Button) findViewById(R.id.btsaveas);
        emailButton = (Button) findViewById(R.id.btemailfriend);
        // Both listeners receive this activity, so they can reach the field through
        // getFileNameField.
        saveButton.setOnClickListener(new BackupClickListener(this));
        emailButton.setOnClickListener(new ShareDataListener(this));
    }

}
