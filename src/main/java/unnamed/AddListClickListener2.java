package unnamed;

import android.view.View;

import com.google.android.gms.analytics.HitBuilders;
import com.lorviza.wordsplash.c.Wsa;

/**
 * Logs an analytics event, then shows the add-list dialog in a fragment transaction.
 */
class AddListClickListener2 implements View.OnClickListener{

	final WordListFragment fragment;
	AddListClickListener2( WordListFragment frag){
		fragment = frag;
	}
	@Override
	public void onClick(View vw) {
    	Wsa.getTracker().send(new HitBuilders.EventBuilder()
    	   .setCategory("Other")
    	   .setAction("3.Addlist")
    	   .build());
		
		// The dialog is added and committed under the tag "dialog".
		AddListDialogFragment addList = new AddListDialogFragment();
		gp fragmentManager = fragment.getFragmentManager().a();
		fragmentManager.a(addList, "dialog");
	    fragmentManager.b();

	}

}
