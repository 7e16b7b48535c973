package unnamed;

import com.lorviza.wordsplash.app.FragmentHost;

import java.util.ArrayList;

class PageList extends ArrayList {
    final MainPagerAdapter owner;
    final FragmentHost activity;

    PageList(MainPagerAdapter owner, final FragmentHost activity) {
        this.owner = owner;
        this.activity = activity;
    }
}
