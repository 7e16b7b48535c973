/*
 * Pages through a word list in a ViewPager. The arguments give the list series, list name and
 * start page. onStart binds a fresh WordEditPagerAdapter and jumps to the start page, while
 * onPause and onResume keep the page the user was on.
 */
package unnamed;

import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lorviza.wordsplash.R;

import java.util.ArrayList;

public class WordPagerFragment extends Fragment {

	ArrayList<String> listSeries;
	String listName;
	private int position;
	ViewPager pager;
	WordEditPagerAdapter pagerAdapter;
	/**
	 * -1 means the fragment has not paused yet, so there is no page to restore.
	 */
	private int savedPosition = -1;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Arguments are kept across a restore, so they are read on every creation.
		// get bundle
		Bundle bundle = getArguments();

		listSeries = bundle.getStringArrayList("listseries");
		listName = bundle.getString("listname");
		position = bundle.getInt("position");

	}

	@Override
	public View onCreateView(
			LayoutInflater inflater,
			android.view.ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.activity_collection_demo, container, false);

		pager = (ViewPager) view.findViewById(R.id.pager);

		return view;

	}

	@Override
	public void onPause() {
		super.onPause();

		savedPosition = pager.getCurrentItem();

	}

	@Override
	public void onResume() {
		super.onResume();

		if (savedPosition != -1) {
			// onStart runs before onResume, so after a pause the start page set there is
			// overridden by the saved one. E.g. with start page 2 and a pause on page 5, the user
			// returns to page 5.
			pager.setCurrentItem(savedPosition);

		}

	}

	@Override
	public void onStart() {
		super.onStart();

		// init pager adapter
		pagerAdapter = new WordEditPagerAdapter(this, getChildFragmentManager());

		// bind pager adapter
		pager.setAdapter(pagerAdapter);
		pager.setCurrentItem(position);

	}

}
