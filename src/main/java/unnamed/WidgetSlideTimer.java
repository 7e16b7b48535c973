/*
 * Drives the HowitworksWidgetDialog slideshow. Each tick shows the help text at the current index,
 * checks the radio button tagged "radiox" plus that index, and moves the flipper on, cycling
 * through indices 0 to 3. onFinish restarts the countdown so the cycle keeps going.
 */
package unnamed;

import android.os.CountDownTimer;
import android.widget.RadioButton;

class WidgetSlideTimer extends CountDownTimer {
        int index = 0;
        int firstTick = 0;

        @Override
        public void onFinish() {
            start();
        }

        @Override
        public void onTick(long millisUntilFinished) {
            if (index < 4) {
                outer.textSwitcher.setText(outer.helpTexts[index]);
                ((RadioButton) outer.radioGroup.findViewWithTag("radiox" + index)).setChecked(true);
                // The first tick only sets the text and the radio, so the flipper stays on its
                // first child to match index 0. Example: the ticks show indices 0,1,2,3,0, and the
                // flipper advances on every tick after the first.
                if (firstTick == 0) {
                    firstTick = 1;
                } else {
                    outer.flipper.showNext();
                }
                if (index == 3) {
                    index = 0;
                } else
                    index++;
            }
        }

        WidgetSlideTimer(HowitworksWidgetDialog dialog, long millisInFuture, long countDownInterval) {

            super(millisInFuture, countDownInterval);
            outer = dialog;
        }

        final HowitworksWidgetDialog outer;
}
