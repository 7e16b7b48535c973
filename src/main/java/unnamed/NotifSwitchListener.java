/*
 * Reacts to the notification switch by starting or stopping Fss and BackgroundCopyService, writing
 * the matching Fssrunning and Ssrunning flags, and keeping the copy switch consistent. It shares
 * guard flags with CopySwitchListener through SettingsFragment. Changes made while copyToggling is
 * set are ignored, and notifToggling is raised around its own setChecked call on the copy switch.
 * Turning the switch off also shows the notification help dialog until the user opts out.
 */
package unnamed;

import android.content.Intent;
import android.widget.CompoundButton;
import android.widget.Toast;

import com.lorviza.wordsplash.c.Fss;
import com.lorviza.wordsplash.activities.BackgroundCopyService;

/**
 * Notification switch handler. On means running Fss in the foreground and stopping BackgroundCopyService. Off stops
 * Fss and falls back to BackgroundCopyService if copy is still on.
 */
class NotifSwitchListener implements CompoundButton.OnCheckedChangeListener {
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            // This is skipped while copyToggling is set, because then CopySwitchListener or the
            // restore in SettingsFragment.onStart caused the change.
            if (!outer.copyToggling) {
                Intent fsService = new Intent(outer.getActivity(), Fss.class);
                outer.getActivity().startService(fsService);
                outer.prefs.edit().putBoolean("Fssrunning", true).commit();
                Intent ssservice = new Intent(outer.getActivity(), BackgroundCopyService.class);
                outer.prefs.edit().putBoolean("Ssrunning", false).commit();
                outer.getActivity().stopService(ssservice);
                outer.notifToggling = true;
                // The copy switch is forced on, and notifToggling makes CopySwitchListener skip
                // starting Fss a second time.
                outer.copySwitch.setChecked(true);
                outer.notifToggling = false;
            }
        } else if (!outer.copyToggling) {
            // The default of true shows the help on first use. NotifHelpCheckListener writes false
            // to suppress it.
            if (outer.prefs.getBoolean("cbnotifdonotshow", true))
                outer.showNotifHelp();
            Intent fsService = new Intent(outer.getActivity(), Fss.class);
            outer.prefs.edit().putBoolean("Fssrunning", false).commit();
            outer.getActivity().stopService(fsService);
            // Copying carries on in the background with BackgroundCopyService only while the copy switch stays on.
            if (outer.copySwitch.isChecked()) {
                Intent ssservice = new Intent(outer.getActivity(), BackgroundCopyService.class);
                outer.prefs.edit().putBoolean("Ssrunning", true).commit();
                outer.getActivity().startService(ssservice);
                Toast.makeText(outer.getActivity(), "Copy Service Running in Background", Toast.LENGTH_SHORT).show();
            }
        }
    }

    NotifSwitchListener(SettingsFragment paramSettingsFragment) {
        outer = paramSettingsFragment;
    }

    final SettingsFragment outer;
}
