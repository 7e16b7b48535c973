/*
 * On click, starts the Awv activity from the settings fragment with a "word" extra set to "##".
 * The Intent also carries FLAG_ACTIVITY_NEW_TASK, so the activity is started in a new task.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.lorviza.wordsplash.activities.Awv;

class SupportedClickListener implements View.OnClickListener {
    @Override
    public void onClick(View paramView) {
        Bundle localBundle = new Bundle();
        localBundle.putString("word", "##");
        Intent localIntent = new Intent(outer.getActivity(), Awv.class);
        localIntent.putExtras(localBundle);
        localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        outer.startActivity(localIntent);
    }

    SupportedClickListener(SettingsFragment paramSettingsFragment) {
        outer = paramSettingsFragment;
    }

    final SettingsFragment outer;
}
