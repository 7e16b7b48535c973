package app.words.core;

import android.app.Activity;
import android.content.IntentSender;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.UpdateAvailability;

/**
 * Starts the immediate update flow when the Play Store reports a newer version.
 */
public class UpdateInfoListener implements OnSuccessListener<AppUpdateInfo> {
    /**
     * The update flow's result comes back to the activity's onActivityResult with this code, so
     * the activity must compare against this same value.
     */
    public static final int UPDATE_REQUEST_CODE = 1;
    public Activity activity;
    public AppUpdateManager manager;

    public UpdateInfoListener(Activity activity, AppUpdateManager manager) {
        this.activity = activity;
        this.manager = manager;
    }

    @Override
    public void onSuccess(AppUpdateInfo info) {
        // An update that only allows the flexible type, or no update at all, is ignored.
        if (info.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE
                && info.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE)) {
            try {
                // If the flow's intent cannot be sent, the error is only printed and the app goes
                // on running the installed version.
                manager.startUpdateFlowForResult(info, AppUpdateType.IMMEDIATE, activity, UPDATE_REQUEST_CODE);
            } catch (IntentSender.SendIntentException e) {
                e.printStackTrace();
            }
        }
    }
}
