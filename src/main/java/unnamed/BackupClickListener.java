/*
 * Backup button handler: it checks that a file name was entered, exports the database under that
 * name, reports the outcome in a toast, and closes the activity on success or failure.
 */
package unnamed;

import android.view.View;
import android.widget.Toast;

import com.lorviza.wordsplash.activities.Ed;

import java.io.IOException;

public class BackupClickListener implements View.OnClickListener {
    final Ed activity;

    public BackupClickListener(Ed activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // An empty field shows a prompt and returns without closing the activity.
        if (Ed.getFileNameField(this.activity).getText().toString().isEmpty()) {
            Toast.makeText(this.activity, "Enter File Name", Toast.LENGTH_SHORT).show();
            return;
        }
        try {
            // Spaces inside the name become underscores, e.g. " my words " is trimmed and exported
            // as "my_words".
            Ed.exportDatabase(Ed.getFileNameField(this.activity).getText().toString().trim().replace(" ", "_"));
            Toast.makeText(this.activity, "Backup file created in internal storage", Toast.LENGTH_LONG).show();
            this.activity.finish();
        } catch (IOException e) {
            Toast.makeText(this.activity, "Backup Unsuccessful", Toast.LENGTH_LONG).show();
            this.activity.finish();
        }
    }
}
