/*
 * An ArrayList that only keeps references to its adapter and activity and adds no behaviour of its
 * own.
 */
package unnamed;

import com.lorviza.wordsplash.c.Mtma;

import java.util.ArrayList;

class PageList extends ArrayList {
    final MainPagerAdapter owner;
    final Mtma activity;

    PageList(MainPagerAdapter owner, final Mtma activity) {
        this.owner = owner;
        this.activity = activity;
    }
}
