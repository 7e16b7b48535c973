package unnamed;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorviza.wordsplash.R;
import com.lorviza.wordsplash.c.Pc;

/**
 * Adapter which inflates list of packages descriptions to list view.
 */
public class AppListAdapter extends BaseAdapter {
	final Pc selectActivity;
	private LayoutInflater inflater;

	public AppListAdapter(Pc pc, Context context) {
		selectActivity = pc;
		inflater = LayoutInflater.from(context);
	}

	/**
	 * One row per entry in the list of apps; the list of checked flags is read by the same index,
	 * so it must be at least as long.
	 */
	public int getCount() {
		return selectActivity.installedApps.size();
	}

	/**
	 * Returns <code>null</code>, real application information object is
	 * retrieved in the {@link #getView(int, View, ViewGroup)} method.
	 */
	public Object getItem(int position) {
		return null;
	}

	public long getItemId(int position) {
		return 0;
	}

	/**
	 * Each item of list view is inflated from <code>packagerl.xml</code>
	 * layout. View is cached in the view holder to optimize rendering.
	 */
	public View getView(int position, View convertView, ViewGroup parent) {
		AppViewHolder holder;

		if (convertView == null) {
			convertView = inflater.inflate(R.layout.packagerl, parent, false);

			holder = new AppViewHolder(this);

			holder.nameView = (TextView) convertView
					.findViewById(R.id.tvpackagename);
			holder.iconView = (ImageView) convertView
					.findViewById(R.id.imgpackage);
			holder.checkBox = (CheckBox) convertView
					.findViewById(R.id.cbpackage);

			convertView.setTag(holder);
		} else {
			holder = (AppViewHolder) convertView.getTag();
		}

		// Label and icon come from the package manager on every bind, so recycled rows never show
		// a stale app.
		holder.nameView.setText(selectActivity.installedApps.get(position).loadLabel(
				selectActivity.getPackageManager()));
		holder.iconView.setImageDrawable(selectActivity.installedApps.get(position)
				.loadIcon(selectActivity.getPackageManager()));
		// Set the check state on every bind, because a reused row still carries the state of its
		// last position.
		holder.checkBox.setChecked(selectActivity.checkStates.get(position));

		return convertView;
	}

}
