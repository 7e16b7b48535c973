/*
 * Turns monitoring on or off from the settings switch and records the choice as "cbbind" in the
 * activity's preferences: 1 when checked, 0 when not.
 */
package unnamed;

import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.CompoundButton;

import com.lorviza.wordsplash.c.Pc;
import com.lorviza.wordsplash.activities.MainSettingsActivity;
import com.lorviza.wordsplash.activities.MonitorService;

public class ServiceToggleListener implements CompoundButton.OnCheckedChangeListener {
	final MainSettingsActivity activity;

	public ServiceToggleListener(MainSettingsActivity activity) {
		this.activity = activity;

	}

	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		SharedPreferences.Editor prefEditor = MainSettingsActivity.getPrefs(activity).edit();

		if (isChecked) {
			// Checking only opens Pc to choose apps; it does not start MonitorService itself.
			Intent psIntent = new Intent(activity, Pc.class);
			activity.startActivity(psIntent);

			prefEditor.putInt("cbbind", 1);
			prefEditor.commit();
		} else {
			Intent stopIntent = new Intent(activity, MonitorService.class);
			// Unchecking stops MonitorService directly.
			activity.stopService(stopIntent);

			prefEditor.putInt("cbbind", 0);
			prefEditor.commit();
		}
	}

}
