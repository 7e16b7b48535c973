package unnamed;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.lorviza.wordsplash.app.WordPagerActivity;

public class WordPagerAdapter extends BasePagerAdapter {
    final WordPagerActivity activity;

    public WordPagerAdapter(WordPagerActivity activity, FragmentManagerRef fm) {
        super(fm);
        this.activity = activity;
    }

    @Override
    public int getCount() {
        if (this.activity.getIntent().getIntExtra("alarm", 0) == 1) {
            return this.activity.words.size();
        }
        return (WordPagerActivity.getMaxPosition(this.activity) - WordPagerActivity.getMinPosition(this.activity)) + 1;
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
