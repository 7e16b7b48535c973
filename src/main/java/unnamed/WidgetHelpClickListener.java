/*
 * On click, shows a new HowitworksWidgetDialog under the tag "snitchingdialog". It is wired to the
 * second button of the usage dialog, and it acts the same way as SnitchHelpClickListener.
 */
package unnamed;

import android.view.View;

class WidgetHelpClickListener implements View.OnClickListener {
    @Override
    public void onClick(View v) {
        HowitworksWidgetDialog localHowitworksWidgetDialog = new HowitworksWidgetDialog();
        localHowitworksWidgetDialog.show(outer.getActivity().getSupportFragmentManager().beginTransaction(), "snitchingdialog");
    }

    WidgetHelpClickListener(SettingsFragment paramSettingsFragment) {
        outer = paramSettingsFragment;
    }

    final SettingsFragment outer;
}
