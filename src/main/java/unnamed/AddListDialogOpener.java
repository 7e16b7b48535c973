/*
 * Handles a tap on the add-list button of a WordListFragment: it sends an analytics event, then
 * shows a new AddListDialogFragment through that fragment's manager under the tag "dialog".
 */
package unnamed;

import android.view.View;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.gms.analytics.HitBuilders;
import com.lorviza.wordsplash.activities.AnalyticsTracker;

class AddListDialogOpener implements View.OnClickListener{

	final WordListFragment fragment;
	AddListDialogOpener( WordListFragment frag){
		fragment = frag;
	}
	@Override
	public void onClick(View vw) {
    	AnalyticsTracker.getTracker().send(new HitBuilders.EventBuilder()
    	   .setCategory("Other")
    	   .setAction("3.Addlist")
    	   .build());
		
		AddListDialogFragment addList = new AddListDialogFragment();
		FragmentTransaction transaction = fragment.getFragmentManager().beginTransaction();
		transaction.add(addList, "dialog");
	    // commitAllowingStateLoss lets the dialog be added even after the host has saved its
	    // state; the addition may then be lost on restore.
	    transaction.commitAllowingStateLoss();

	}

}
