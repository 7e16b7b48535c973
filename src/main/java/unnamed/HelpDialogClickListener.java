/*
 * On click, shows a new HelpSnitchingDialog through the activity's support fragment manager under
 * the tag "snitchingdialog".
 */
package unnamed;

import android.view.View;

class HelpDialogClickListener implements View.OnClickListener {
    @Override
    public void onClick(View v) {
        HelpSnitchingDialog localHelpSnitchingDialog = new HelpSnitchingDialog();
        localHelpSnitchingDialog.show(outer.getActivity().getSupportFragmentManager().beginTransaction(), "snitchingdialog");
    }

    HelpDialogClickListener(SettingsFragment paramSettingsFragment) {
        outer = paramSettingsFragment;
    }

    final SettingsFragment outer;
}
