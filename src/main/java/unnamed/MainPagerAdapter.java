/*
 * Supplies the three pages of the main screen (settings, word list, words) and lets the activity
 * swap the fragment in page 1 or 2. getItem creates the fragments lazily and keeps them in a list.
 * setFragmentAt removes the old fragment, stores the new one and sets a one-shot flag. The next
 * notifyDataSetChanged then makes getItemPosition return POSITION_NONE for that page's fragment
 * type, so the pager rebuilds only that page.
 */
package unnamed;

import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.lorviza.wordsplash.c.Mtma;

import java.util.ArrayList;

public class MainPagerAdapter extends FragmentPagerAdapter {
    final Mtma activity;
    private ArrayList fragments;
    private FragmentManager fragmentManager;
    /**
     * Set to 1 by setFragmentAt and cleared by the first matching getItemPosition call, so only
     * one refresh drops the page.
     */
    private int pageOneReady = 0;
    private int pageTwoReady = 0;
    private ViewPager pager;

    public MainPagerAdapter(Mtma activity, ViewPager pager) {
        super(activity.getSupportFragmentManager());
        this.activity = activity;
        this.fragments = new PageList(this, activity);
        // Three null slots let getItem and setFragmentAt use set(pos, ...) without index errors.
        for (int i = 0; i < 3; i++) {
            this.fragments.add(null);
        }
        this.pager = pager;
        this.fragmentManager = activity.getSupportFragmentManager();
    }

    @Override
    public int getItemPosition(Object object) {
        // A WordsFragment sits in page 2 and a WordListFragment in page 1; each is dropped once
        // after its flag is set, and every other fragment keeps its place.
        if ((object instanceof WordsFragment) && this.pageTwoReady == 1) {
            this.pageTwoReady = 0;
            return POSITION_NONE;
        } else if (!(object instanceof WordListFragment) || this.pageOneReady != 1) {
            return POSITION_UNCHANGED;
        } else {
            this.pageOneReady = 0;
            return POSITION_NONE;
        }
    }

    @Override
    public Fragment getItem(int pos) {
        // A slot is filled on first request, and the same instance is returned afterwards.
        if (this.fragments.get(pos) == null) {
            switch (pos) {
                case 0:
                    this.fragments.set(0, new SettingsFragment());
                    break;
                case 1:
                    this.fragments.set(1, new WordListFragment());
                    break;
                case 2:
                    Fragment f = new WordsFragment();
                    Bundle args = new Bundle();
                    args.putString("listname", "SnitchedWords");
                    f.setArguments(args);
                    this.fragments.set(2, f);
                    break;
            }
        }
        return (Fragment) this.fragments.get(pos);
    }

    public void setFragmentAt(int pos, Fragment replaceFragment) {
        Fragment oldFragment = null;
        if (pos == 2) {
            this.pageTwoReady = 1;
            // The title comes from the new fragment's list name, e.g. "my_words" becomes "MY
            // WORDS"; the snitched list shows "RECENT WORDS".
            String rListName = replaceFragment.getArguments().getString("listname", "MY WORDS").replaceAll("_", " ").toUpperCase();
            if (rListName.equals("SNITCHEDWORDS")) {
                rListName = "RECENT WORDS";
            }
            this.activity.setTabTitle(2, rListName);
            oldFragment = (Fragment) this.fragments.get(pos);
        }
        if (pos == 1) {
            this.pageOneReady = 1;
            oldFragment = (Fragment) this.fragments.get(pos);
        }
        // Positions other than 1 and 2, or a slot never filled by getItem, leave oldFragment null,
        // so nothing changes.
        if (oldFragment != null) {
            // The old fragment is removed with commitNow inside startUpdate/finishUpdate, so it is
            // gone before the pager asks getItemPosition and rebuilds.
            startUpdate(this.pager);
            this.fragmentManager.beginTransaction().remove(oldFragment).commitNow();
            this.fragments.set(pos, replaceFragment);
            notifyDataSetChanged();
            finishUpdate(this.pager);
            if (this.activity.pageIndex == 2) {
                this.pager.setCurrentItem(2);
            }
        }
    }

    @Override
    public int getCount() {
        return 3;
    }
}
