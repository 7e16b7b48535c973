/*
 * Tapping a row in the found-files list passes that file's path to the activity's copyDatabase,
 * runs mergeDatabases when integrate mode is on, then finishes. An IOException shows a toast and
 * leaves the activity open for another choice.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.lorviza.wordsplash.c.Id;

import java.io.File;
import java.io.IOException;

public class ImportFileClickListener implements AdapterView.OnItemClickListener {
    final Id activity;

    public ImportFileClickListener(Id activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
        try {
            Id.copyDatabase(((File) Id.getFoundFiles(this.activity).get(pos)).getAbsolutePath());
            if (Id.isIntegrateMode()) {
                this.activity.mergeDatabases();
            }
            this.activity.finish();
        } catch (IOException e) {
            Toast.makeText(this.activity, "File Import Unsuccessful", Toast.LENGTH_LONG).show();
        }
    }
}
