/*
 * Only a successful instance id request reaches this listener; the activity serves only as the
 * source of the log tag.
 */
package app.words.core;

import android.app.Activity;
import android.util.Log;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.iid.InstanceIdResult;

/**
 * Logs the Firebase instance id token once it is known.
 */
public class InstanceIdListener implements OnSuccessListener<InstanceIdResult> {
    public Activity activity;

    public InstanceIdListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(InstanceIdResult result) {
        Log.d(activity.getLocalClassName(), "Instance id token: " + result.getToken());
    }
}
