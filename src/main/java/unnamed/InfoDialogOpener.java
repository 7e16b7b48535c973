package unnamed;

import android.view.View;

import com.lorviza.wordsplash.app.FragmentHost;

public class InfoDialogOpener implements View.OnClickListener {
    final FragmentHost activity;

    public InfoDialogOpener(FragmentHost activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        new HowitworksWidgetDialog().show(this.activity.getSupportFragmentManager().beginTransaction(), "snitchingdialog");
    }
}
