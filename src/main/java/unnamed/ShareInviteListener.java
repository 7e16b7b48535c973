package unnamed;

import android.content.Intent;
import android.view.View;

import com.google.android.gms.appinvite.AppInviteInvitation;
import com.lorviza.wordsplash.activities.Apinv;

/**
 * Invite option of the remove-ads dialog: starts the App Invites flow under request code 123,
 * whose result Apinv handles.
 */
public class ShareInviteListener implements View.OnClickListener {
    final Apinv activity;

    public ShareInviteListener(Apinv activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new AppInviteInvitation.IntentBuilder("Invite friends")
                .setMessage(activity.getString(com.lorviza.wordsplash.R.string.share_message))
                .build();
        activity.startActivityForResult(intent, 123);
    }
}
