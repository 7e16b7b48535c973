/*
 * Supplies one ExamFragment per page of the word pager, each given the word at that page index in
 * the activity's list. The page count is the whole list when the activity was launched with alarm
 * extra 1, otherwise the inclusive span between the activity's range start and end.
 */
package unnamed;

import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.lorviza.wordsplash.c.Em;

public class WordPagerAdapter extends FragmentPagerAdapter {
    final Em activity;

    public WordPagerAdapter(Em activity, FragmentManager fm) {
        super(fm);
        this.activity = activity;
    }

    @Override
    public int getCount() {
        if (this.activity.getIntent().getIntExtra("alarm", 0) == 1) {
            return this.activity.words.size();
        }
        // The range is inclusive, so start 3 and end 7 give 5 pages.
        return (Em.getRangeEnd(this.activity) - Em.getRangeStart(this.activity)) + 1;
    }

    @Override
    public Fragment getItem(int pos) {
        Fragment f = new ExamFragment();
        Bundle args = new Bundle();
        args.putString("word", (String) this.activity.words.get(pos));
        f.setArguments(args);
        return f;
    }
}
