/*
 * Relays every progress change of the deck's seek bar to the card pager, which scrolls smoothly to
 * the page whose index equals the new progress.
 */
package support.words.data;

import android.widget.SeekBar;

import com.lorviza.wordsplash.ActivityDeckCards;

/**
 * Moves the deck's card pager to the seek bar's position.
 */
public class SeekBarProgressListener implements SeekBar.OnSeekBarChangeListener {
    public ActivityDeckCards activity;

    public SeekBarProgressListener(ActivityDeckCards activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // fromUser is not checked, so progress set from code moves the pager too; the deck test
        // relies on this when it calls setProgress(5).
        activity.viewPager.setCurrentItem(progress, true);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) { }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) { }
}
