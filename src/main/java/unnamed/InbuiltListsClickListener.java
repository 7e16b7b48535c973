/*
 * On click, starts the Eg activity from the settings fragment, using an Intent built against the
 * fragment's activity with no extras.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.lorviza.wordsplash.activities.Eg;

class InbuiltListsClickListener implements View.OnClickListener {
    @Override
    public void onClick(View paramView) {
        Intent localIntent = new Intent(outer.getActivity(), Eg.class);
        outer.startActivity(localIntent);
    }

    InbuiltListsClickListener(SettingsFragment paramSettingsFragment) {
        outer = paramSettingsFragment;
    }

    final SettingsFragment outer;
}
