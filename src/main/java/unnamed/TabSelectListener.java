/*
 * Keeps the pager in step with the tab bar: selecting a tab moves the pager to the page at the
 * same index, while unselect and reselect do nothing.
 */
package unnamed;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.lorviza.wordsplash.c.Mtma;

public class TabSelectListener implements TabLayout.OnTabSelectedListener {
    final Mtma activity;
    final ViewPager pager;

    public TabSelectListener(Mtma activity, ViewPager pager) {
        this.activity = activity;
        this.pager = pager;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        this.pager.setCurrentItem(tab.getPosition());
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }
}
