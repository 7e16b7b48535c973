/*
 * On click, opens SettingsFragment's usage dialog, which offers the two how-it-works dialogs.
 */
package unnamed;

import android.view.View;

class UsageHelpClickListener implements View.OnClickListener {
    @Override
    public void onClick(View paramView) {
        outer.showUsageDialog();
    }

    UsageHelpClickListener(SettingsFragment paramSettingsFragment) {
        outer = paramSettingsFragment;
    }

    final SettingsFragment outer;
}
