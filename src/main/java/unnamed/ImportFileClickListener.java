package unnamed;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.lorviza.wordsplash.app.IntegrationActivity;

import java.io.File;
import java.io.IOException;

public class ImportFileClickListener implements AdapterView.OnItemClickListener {
    final IntegrationActivity activity;

    public ImportFileClickListener(IntegrationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
        try {
            IntegrationActivity.importFile(((File) IntegrationActivity.getFileList(this.activity).get(pos)).getAbsolutePath());
            if (IntegrationActivity.isReloadNeeded()) {
                this.activity.reloadData();
            }
            this.activity.finish();
        } catch (IOException e) {
            Toast.makeText(this.activity, "File Import Unsuccessful", 1).show();
        }
    }
}
