/*
 * Timer job that starts the floating overlay once a monitored app is in the foreground and
 * OverlayService is not already running. It then cancels itself so it stops repeating.
 */
package unnamed;

import com.lorviza.wordsplash.activities.MonitorService;
import com.lorviza.wordsplash.activities.OverlayService;

import java.util.List;
import java.util.TimerTask;

class ServiceStarterTask extends TimerTask {

	final ScreenStateReceiver receiver;

	ServiceStarterTask(ScreenStateReceiver parent) {
		this.receiver = parent;

	}

	@Override
	public void run() {
		// Errors are caught here because an uncaught exception would end the Timer's thread and
		// every later run.
		try {
			List<String> monitoredApps = MonitorService
					.getSelectedPackages(receiver.service);
			String currentPackage;

			currentPackage = receiver.service.getForegroundPackage();

			if (monitoredApps.contains(currentPackage)
					&& !receiver.isServiceRunning(OverlayService.class)) {
				receiver.service.startService(MonitorService
						.getFloatingIntent(receiver.service));
				cancel();

			}
		} catch (Exception e) {
			// do nothing
		}

	}

}
