package unnamed;

import android.view.View;

import com.google.android.gms.analytics.HitBuilders.EventBuilder;
import com.lorviza.wordsplash.app.AnalyticsTracker;
import com.lorviza.wordsplash.app.FragmentHost;

public class AddWordClickListener implements View.OnClickListener {
    final FragmentHost activity;

    public AddWordClickListener(FragmentHost activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        AnalyticsTracker.getInstance().send(new EventBuilder().setCategory("Other").setAction("3.Addword").build());
        AddWordDialogFragment addWordFragment = new AddWordDialogFragment();
        FragmentTransactionRef ft = this.activity.getSupportFragmentManager().beginTransaction();
        ft.add(addWordFragment, "worddialog");
        ft.commitAllowingStateLoss();
    }
}
