/*
 * Keeps the copy switch, the notification switch, the stored running flags and the copy services
 * in step whenever the copy switch changes. Turning it on starts Fss, stores Fssrunning as true
 * and turns the notification switch on. Turning it off stops Fss, clears both running flags and
 * turns the notification switch off. It shares copyToggling and notifToggling with
 * NotifSwitchListener through SettingsFragment, so a change that one listener makes to the other
 * switch is not handled twice.
 */
package unnamed;

import android.content.Intent;
import android.widget.CompoundButton;
import android.widget.Toast;

import com.lorviza.wordsplash.c.Fss;
import com.lorviza.wordsplash.activities.BackgroundCopyService;

class CopySwitchListener implements CompoundButton.OnCheckedChangeListener {
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
    {
        Intent localIntent = new Intent(outer.getActivity(), Fss.class);
        if (isChecked) {
            // While notifToggling is set, this switch is being changed by NotifSwitchListener or
            // by the restore in SettingsFragment.onStart, so the change is only visual and no
            // service is touched.
            if (!outer.notifToggling) {
                Toast.makeText(outer.getActivity(), "Copy Service On", Toast.LENGTH_SHORT).show();
                // commit writes the flag synchronously, before the service is started.
                outer.prefs.edit().putBoolean("Fssrunning", true).commit();
                outer.getActivity().startService(localIntent);
                // copyToggling is true only for the setChecked call, so NotifSwitchListener skips
                // its own start and stop logic for the change made here.
                outer.copyToggling = true;
                outer.notifSwitch.setChecked(true);
                outer.copyToggling = false;
            }
        } else if (!outer.notifToggling) {
            Toast.makeText(outer.getActivity(), "Copy Service Stopped", Toast.LENGTH_SHORT).show();
            outer.prefs.edit().putBoolean("Fssrunning", false).commit();
            outer.getActivity().stopService(localIntent);
            Intent bgIntent = new Intent(outer.getActivity(), BackgroundCopyService.class);
            // BackgroundCopyService is stopped as well, so turning copy off leaves no service running.
            outer.prefs.edit().putBoolean("Ssrunning", false).commit();
            outer.getActivity().stopService(bgIntent);
            outer.copyToggling = true;
            outer.notifSwitch.setChecked(false);
            outer.copyToggling = false;
        }
    }

    CopySwitchListener(SettingsFragment paramSettingsFragment) {
        outer = paramSettingsFragment;
    }

    final SettingsFragment outer;
}
