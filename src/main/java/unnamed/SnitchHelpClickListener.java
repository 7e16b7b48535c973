/*
 * On click, shows a new HowitworksWidgetDialog through the activity's support fragment manager,
 * using the same "snitchingdialog" tag as the other help listeners.
 */
package unnamed;

import android.view.View;

class SnitchHelpClickListener implements View.OnClickListener {
    @Override
    public void onClick(View paramView) {
        HowitworksWidgetDialog localSnitchHelpDialog = new HowitworksWidgetDialog();
        localSnitchHelpDialog.show(outer.getActivity().getSupportFragmentManager().beginTransaction(), "snitchingdialog");
    }

    SnitchHelpClickListener(SettingsFragment paramSettingsFragment) {
        outer = paramSettingsFragment;
    }

    final SettingsFragment outer;
}
