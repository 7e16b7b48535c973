/*
 * Tracks the widget-size seek bar. Each progress change is kept only in
 * SettingsFragment.widgetSize. When the user lifts their finger, the value is committed as
 * "widgetsize" and OverlayService is restarted, so a whole drag writes the preference once and
 * restarts the service once.
 */
package unnamed;

import android.content.Intent;
import android.widget.SeekBar;

import com.lorviza.wordsplash.activities.OverlayService;

class WidgetSizeListener implements SeekBar.OnSeekBarChangeListener {
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        outer.widgetSize = progress;
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {}

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        outer.prefs.edit().putInt("widgetsize", outer.widgetSize).commit();
        Intent localIntent = new Intent(outer.getActivity(), OverlayService.class);
        // Stopping and then starting OverlayService makes it restart and pick up the saved size.
        outer.getActivity().stopService(localIntent);
        outer.getActivity().startService(localIntent);
    }

    WidgetSizeListener(SettingsFragment paramSettingsFragment) {
        outer = paramSettingsFragment;
    }

    final SettingsFragment outer;
}
