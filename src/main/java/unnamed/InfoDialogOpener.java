/*
 * Click handler that shows the how-it-works dialog fragment, using the same "snitchingdialog" tag
 * as SnitchingDialogOpener.
 */
package unnamed;

import android.view.View;

import com.lorviza.wordsplash.c.Mtma;

public class InfoDialogOpener implements View.OnClickListener {
    final Mtma activity;

    public InfoDialogOpener(Mtma activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        new HowitworksWidgetDialog().show(this.activity.getSupportFragmentManager().beginTransaction(), "snitchingdialog");
    }
}
