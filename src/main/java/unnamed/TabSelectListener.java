package unnamed;

import android.support.v4.view.ViewPager;

import com.lorviza.wordsplash.app.FragmentHost;

public class TabSelectListener implements TabListener {
    final FragmentHost activity;
    final ViewPager pager;

    public TabSelectListener(FragmentHost activity, ViewPager pager) {
        this.activity = activity;
        this.pager = pager;
    }

    @Override
    public void onTabSelected(TabInfo tab) {
        this.pager.setCurrentItem(tab.getPosition());
    }

    @Override
    public void onTabUnselected(TabInfo tab) {
    }

    @Override
    public void onTabReselected(TabInfo tab) {
    }
}
