package unnamed;

import com.lorviza.wordsplash.c.Sad;
import com.lorviza.wordsplash.c.Sw;

import java.util.Set;
import java.util.TimerTask;

class ServiceStarterTask extends TimerTask {

	final ScreenStateReceiver receiver;

	ServiceStarterTask(ScreenStateReceiver parent) {
		this.receiver = parent;

	}

	@Override
	public void run() {
		try {
			Set<String> monitoredApps = Sad
					.getMonitoredApps(receiver.service);
			String currentPackage;

			currentPackage = receiver.service.getForegroundApp();

			if (monitoredApps.contains(currentPackage)
					&& !receiver.isServiceRunning(Sw.class)) {
				receiver.service.startService(Sad
						.createServiceIntent(receiver.service));
				cancel();

			}
		} catch (Exception e) {
			// do nothing
		}

	}

}
