/*
 * Share button handler. After checking for a file name, it exports the database, attaches the
 * resulting .yjm file from external storage to a send intent, and opens a chooser. If the export
 * fails or the file is missing or unreadable, a toast is shown and the activity closes.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.Toast;

import com.lorviza.wordsplash.activities.Ed;

import java.io.File;
import java.io.IOException;

public class ShareDataListener implements View.OnClickListener {
    final Ed activity;

    public ShareDataListener(Ed activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (Ed.getFileNameField(this.activity).getText().toString().isEmpty()) {
            Toast.makeText(this.activity, "Enter File Name", Toast.LENGTH_SHORT).show();
            return;
        }
        Intent emailIntent = new Intent(Intent.ACTION_SEND);
        emailIntent.setType("text/plain");
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, "WordSnitch Data File");
        // The name is trimmed and its spaces become underscores, as with the backup button, so "my
        // data" gives my_data.yjm.
        String fileName = Ed.getFileNameField(this.activity).getText().toString().trim().replace(" ", "_");
        Uri uri;
        try {
            Ed.exportDatabase(fileName);
            // The path is rebuilt here, so it must match where exportDatabase writes the file.
            File file = new File(Environment.getExternalStorageDirectory() + "/" + fileName + ".yjm");
            if (!file.exists() || !file.canRead()) {
                Toast.makeText(this.activity, "Attachment Error", Toast.LENGTH_SHORT).show();
                this.activity.finish();
                return;
            }
            uri = Uri.fromFile(file);
            emailIntent.putExtra(Intent.EXTRA_STREAM, uri);
        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(this.activity, "Attachment Error", Toast.LENGTH_SHORT).show();
            this.activity.finish();
            return;
        }
        this.activity.startActivity(Intent.createChooser(emailIntent, "Send Email"));
    }
}
