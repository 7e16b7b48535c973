/*
 * Click handler that shows the snitching help dialog fragment through a new transaction on the
 * activity's support fragment manager.
 */
package unnamed;

import android.view.View;

import com.lorviza.wordsplash.c.Mtma;

public class SnitchingDialogOpener implements View.OnClickListener {
    final Mtma activity;

    public SnitchingDialogOpener(Mtma activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        new HelpSnitchingDialog().show(this.activity.getSupportFragmentManager().beginTransaction(), "snitchingdialog");
    }
}
