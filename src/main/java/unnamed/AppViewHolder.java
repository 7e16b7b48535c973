package unnamed;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Holder for cached view elements of package entry row.
 * 
 * @see AppListAdapter#getView(int, android.view.View,
 *      android.view.ViewGroup)
 */
public class AppViewHolder {
	/**
	 * Holds the adapter that created this holder.
	 */
	final AppListAdapter owner;
	TextView nameView;
	ImageView iconView;
	CheckBox checkBox;
    
    public AppViewHolder(AppListAdapter owner) {
			this.owner = owner;
		}
}
