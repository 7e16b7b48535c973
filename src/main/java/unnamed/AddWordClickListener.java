/*
 * Click handler that logs an analytics event, then shows the add-word dialog by adding it to the
 * activity's support fragment manager under the tag "worddialog".
 */
package unnamed;

import android.view.View;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.gms.analytics.HitBuilders.EventBuilder;
import com.lorviza.wordsplash.activities.AnalyticsTracker;
import com.lorviza.wordsplash.c.Mtma;

public class AddWordClickListener implements View.OnClickListener {
    final Mtma activity;

    public AddWordClickListener(Mtma activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        AnalyticsTracker.getTracker().send(new EventBuilder().setCategory("Other").setAction("3.Addword").build());
        AddWordDialogFragment addWordFragment = new AddWordDialogFragment();
        FragmentTransaction ft = this.activity.getSupportFragmentManager().beginTransaction();
        ft.add(addWordFragment, "worddialog");
        // This commit is allowed after the activity has saved its state, which avoids the
        // exception a plain commit would throw at that point.
        ft.commitAllowingStateLoss();
    }
}
