/*
 * Supplies the TextSwitcher in HowitworksWidgetDialog with its views. Each call builds a top-left
 * aligned TextView with 18 sp white text, using the dialog's activity as its context, so the
 * dialog must be attached when the switcher asks for a view.
 */
package unnamed;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.ViewSwitcher;

class WidgetTextFactory implements ViewSwitcher.ViewFactory {
    @Override
    public View makeView() {
        TextView localTextView = new TextView(outer.getActivity());
        localTextView.setGravity(Gravity.TOP | Gravity.LEFT);
        localTextView.setTextSize(18.0F);
        localTextView.setTextColor(Color.parseColor("#FFFFFF"));
        return localTextView;
    }

    WidgetTextFactory(HowitworksWidgetDialog paramHowitworksWidgetDialog) {
        outer = paramHowitworksWidgetDialog;
    }

    final HowitworksWidgetDialog outer;
}
