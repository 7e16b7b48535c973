/*
 * Screen with two buttons: export runs ExportImportTask on the thread-pool executor, and import
 * lets the user pick a file and adds its rows to the word database. Import first checks the
 * storage permission; when it is missing, import asks for it with code 101, and a grant is routed
 * through onActivityResult, which clicks import again. The picked file returns under code 999 and
 * is read line by line as rows of quoted id, word and meaning. Each word that is not already
 * listed is added with its meaning before the screen closes.
 */
package com.lorviza.wordsplash;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.Toast;

import app.words.core.WordDatabase;
import support.words.data.DataExport.ExportImportTask;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;

public class ActivityExportImportData extends AppCompatActivity{
    public ImageButton exportButton;
    public ImageButton importButton;

    /**
     * Below API 23 permissions are granted at install time, so a run-time check is needed only on
     * newer versions, and WRITE_EXTERNAL_STORAGE is the permission tested.
     */
    public static boolean hasStoragePermission(ActivityExportImportData activityExportImport) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        else if (activityExportImport.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        else {
            return false;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 999:
                if (resultCode == RESULT_OK) {
                    String pathHolder = data.getData().getPath();
                    // Some providers return the local file path behind a "raw:" prefix, either
                    // bare or after "/document/"; stripping it leaves a path that FileReader can
                    // open. Any other pick is read through its provider, since the path of a
                    // content URI is no file path.
                    if (pathHolder.startsWith("raw:")) {
                        pathHolder = pathHolder.replaceFirst("raw:","");
                    }
                    if (pathHolder.startsWith("/document/raw:")) {
                        pathHolder = pathHolder.replaceFirst("/document/raw:","");
                    }
                    try {
                        // An unchanged path means no prefix was stripped, so the URI is read
                        // through the content resolver; a stripped path is opened directly as a
                        // file.
                        BufferedReader br = new BufferedReader(pathHolder.equals(data.getData().getPath())
                                ? new InputStreamReader(getContentResolver().openInputStream(data.getData()))
                                : new FileReader(pathHolder));
                        WordDatabase db = new WordDatabase(this);
                        String line;
                        String[] columns;
                        ArrayList<String> wordId = new ArrayList<String>();
                        // Fetched once before reading; a row is added only when its word is absent
                        // from this list, so words added during this import are not in it.
                        wordId = db.getWordIds();
                        while ((line = br.readLine()) != null) {
                            // split on commas that are not inside double quotes
                            columns = line.split(",(?=([^\"]*\"[^\"]*\")*[^\"]*$)");
                            // a blank line or a short row holds no word and meaning to import
                            if (columns.length < 3) continue;
                            String id;
                            // unquote drops the first and last character of each column, so
                            // "\"apple\"" becomes "apple"; a row whose fields are not quoted loses
                            // real characters.
                            id = unquote(columns[0]);
                            // skip the header row
                            if (!id.equals("id")) {
                                // An existing word keeps its stored meaning; the meaning is set
                                // only for a word that was just added.
                                if (!wordId.contains(unquote(columns[1]))) {
                                    db.addWord(unquote(columns[1]));
                                    db.setMeaning(unquote(columns[1]), unquote(columns[2]));
                                }
                                db.close();
                            }
                        }
                        br.close();
                        // The screen closes only after a successful read; a failure leaves the
                        // user here with a toast.
                        Toast.makeText(ActivityExportImportData.this, "Import successful- refresh list" ,Toast.LENGTH_SHORT).show();
                        finish();
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                        Toast.makeText(this, "Import Failed!" + "Filenotfound" ,Toast.LENGTH_SHORT).show();
                    } catch (IOException e) {
                        e.printStackTrace();
                        Toast.makeText(ActivityExportImportData.this, "Import Failed" + "IO!" ,Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            // 101 is the permission request, handed on by onRequestPermissionsResult; once
            // granted, the import click is replayed so the user does not tap again.
            case 101:
                if (resultCode == RESULT_OK) {
                    importButton.callOnClick();
                }
        }
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first result is checked, because a single permission is requested; a denial
        // does nothing, and the user can tap import again.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            // The request code is passed through so that 101 reaches the replay case; data is null
            // there, and that case does not read it.
            onActivityResult(requestCode, RESULT_OK, null);
        }
    }
    /**
     * removes the beginning and trailing quotes from a string
     */
    public final String unquote(String string) {
        // Needs at least two characters: "\"a\"" gives "a", and a string of one character or an
        // empty one makes substring throw.
        return string.substring(1, string.length() - 1);
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exportimport);

        exportButton = (ImageButton) findViewById(R.id.ibexport);
        importButton = (ImageButton) findViewById(R.id.ibimport);

        exportButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // executeOnExecutor runs the export on the shared thread pool rather than
                // AsyncTask's serial executor, and passes no arguments.
                new ExportImportTask(ActivityExportImportData.this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[0]);
            }
        });

        importButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(hasStoragePermission(ActivityExportImportData.this)) {
                    Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                    intent.setType("*/*");
                    Intent chooser = Intent.createChooser(intent, "Choose a file");
                    startActivityForResult(chooser, 999);
                }
                else {
                    ActivityCompat.requestPermissions(ActivityExportImportData.this,
                            new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 101);
                }
            }
        });
    }
}
