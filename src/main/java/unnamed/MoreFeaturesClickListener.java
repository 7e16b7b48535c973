/*
 * On click, starts the Gp activity from the settings fragment with no extras.
 * SettingsFragment.onStart hides this button when the stored flag is set.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.lorviza.wordsplash.c.Gp;

class MoreFeaturesClickListener implements View.OnClickListener {
    @Override
    public void onClick(View paramView) {
        outer.startActivity(new Intent(outer.getActivity(), Gp.class));
    }

    MoreFeaturesClickListener(SettingsFragment paramSettingsFragment) {
        outer = paramSettingsFragment;
    }

    final SettingsFragment outer;
}
