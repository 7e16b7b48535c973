package unnamed;

import android.util.Log;

import com.google.android.gms.appinvite.AppInviteInvitationResult;
import com.google.android.gms.common.api.ResultCallback;
import com.lorviza.wordsplash.activities.Apinv;

/**
 * Result of the invitation lookup Apinv starts: a deep link of a pending invitation is opened by the
 * API itself, so the result is only logged.
 */
public class InvitationResultCallback implements ResultCallback<AppInviteInvitationResult> {
    final Apinv activity;

    public InvitationResultCallback(Apinv activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(AppInviteInvitationResult result) {
        Log.d("Apinv", "getInvitation:onResult:" + result.getStatus());
    }
}
