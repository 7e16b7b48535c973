/*
 * Runs MonitorService's polling only while the screen is on. Screen-on schedules a Timer into the
 * service's shared timer field, and screen-off cancels it. Each timer runs ServiceStarterTask,
 * which calls isServiceRunning.
 */
package unnamed;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.lorviza.wordsplash.activities.MonitorService;

import java.util.Timer;

public class ScreenStateReceiver extends BroadcastReceiver {

	final MonitorService service;

	public ScreenStateReceiver(MonitorService service) {
		this.service = service;
		
	}

	private void scheduleTimer() {
		service.timer = new Timer();

		// The first run comes after 1 s, then every 10 s at a fixed rate.
		service.timer.scheduleAtFixedRate(new ServiceStarterTask(this), 1000, 10000);

	}

	/**
	 * A static entry point so other classes can start polling without reaching the private helper.
	 */
	public static void startTimer(ScreenStateReceiver stateReceiver) {
		stateReceiver.scheduleTimer();

	}

	boolean isServiceRunning(Class<?> serviceClass) {
		ActivityManager manager = (ActivityManager) service.getSystemService(Context.ACTIVITY_SERVICE);
		// The loop variable hides the service field; inside the loop it is the running-service
		// entry.
		for (ActivityManager.RunningServiceInfo service : manager
				.getRunningServices(Integer.MAX_VALUE)) {
			if (serviceClass.getName().equals(
					service.service.getClassName())) {
				return true;
			}
		}

		return false;

	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();

		if (action.equals(Intent.ACTION_SCREEN_ON)) {
			// start timer
			scheduleTimer();

		} else if (action.equals(Intent.ACTION_SCREEN_OFF)) {
			// stop timer
			try {
				service.timer.cancel();
			} catch (Exception ex) {
				// do nothing
			}

		}

	}

}
