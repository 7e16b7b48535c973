/*
 * Supplies a ViewPager with one ViewEditWordFragment per entry of the host WordPagerFragment's
 * listSeries. Each page gets the word and the host's listName as arguments, and the word is also
 * the page title. The constructor registers the adapter as the pager's page-change listener, so
 * host.pager must already be set. The three page-change callbacks are empty.
 */
package unnamed;

import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

class WordEditPagerAdapter extends FragmentPagerAdapter implements ViewPager.OnPageChangeListener {
    final WordPagerFragment outer;

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public int getCount() {
        // The page count and titles read listSeries directly, so each position maps one-to-one
        // onto an entry.
        return outer.listSeries.size();
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter calls getItem only when it holds no fragment for that position yet.
        // Each call builds a new fragment.
        Fragment fragment = new ViewEditWordFragment();
        Bundle bundle = new Bundle();
        bundle.putString("word", outer.listSeries.get(position));
        bundle.putString("listname", outer.listName);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public CharSequence getPageTitle(int position){
        return outer.listSeries.get(position);
    }

    public WordEditPagerAdapter(WordPagerFragment host, FragmentManager fm){
        super(fm);
        outer = host;
        host.pager.setOnPageChangeListener(this);
    }

}
