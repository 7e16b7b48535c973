/*
 * Toggles an installed app's selection when its list row is tapped. It keeps the shared state's
 * selected-package set and per-row check flags in step, then redraws the list.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.lorviza.wordsplash.c.Pc;

public class AppSelectClickListener implements AdapterView.OnItemClickListener {
    final AppListAdapter adapter;
    final Pc state;

    public AppSelectClickListener(Pc state, AppListAdapter appAdapter) {
        this.state = state;
        this.adapter = appAdapter;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Rows map to installedApps by position; a package that is already selected is deselected,
        // otherwise it is added.
        if (this.state.selectedPackages.contains(this.state.installedApps.get(position).packageName)) {
            this.state.selectedPackages.remove(this.state.installedApps.get(position).packageName);
            // Removing and then adding at the same index replaces the flag in place, so the list
            // length is unchanged.
            this.state.checkStates.remove(position);
            this.state.checkStates.add(position, Boolean.valueOf(false));
        } else {
            this.state.selectedPackages.add(this.state.installedApps.get(position).packageName);
            this.state.checkStates.remove(position);
            this.state.checkStates.add(position, Boolean.valueOf(true));
        }
        this.adapter.notifyDataSetChanged();
    }
}
