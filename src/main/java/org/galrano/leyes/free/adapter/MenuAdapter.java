/*
 * Shows MenuOption objects as menu rows of two kinds: options with an icon, title and subtitle,
 * and headers with only a title. A header is marked by its position in the list, not by its id.
 * addHeader stores the index where the header landed, and getItemViewType checks that index to
 * choose the row kind. Items are only ever appended, so a recorded position keeps pointing at the
 * same header.
 */
package org.galrano.leyes.free.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.TreeSet;

import org.galrano.segurosocial.free.R;

public class MenuAdapter extends BaseAdapter {
	// a context
	private Context context;
	private LayoutInflater inflater;
	
	/** The items in the menuoptions. */
	private ArrayList items;
	
	// the header positions.
	private TreeSet headerPositions;

	@Override
	public Object getItem(int position) {
		return getOption(position);
	}	
	
	/**
	 * Creates a new menuoptions adapter.
	 * @param context the context
	 */
	public MenuAdapter(Context context) {
		// set values
		this.context = context;
		items = new ArrayList();
		headerPositions = new TreeSet();
		inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	
	/**
	 * Adds an menuoptions item to the menuoptions.
	 * @param item the item to add
	 */
	public void addOption(MenuOption item) {
		items.add(item);
		notifyDataSetChanged();
	}
	
	public void addHeader(MenuOption item) {
		items.add(item);
		// After the add, size() - 1 is the new item's index. For example, a header added as the
		// third item is recorded as position 2.
		headerPositions.add(items.size() - 1);
		notifyDataSetChanged();
	}

	@Override
	public int getItemViewType(int position) {
		// Positions not in the set are ordinary options (type 0). This is why getViewTypeCount
		// returns 2.
		return headerPositions.contains(position) ? 1 : 0;
	}
	
	@Override
	public int getViewTypeCount() {
		return 2;
	}
	@Override
	public int getCount() {
		return items.size();
	}

	public MenuOption getOption(int position) {
		return (MenuOption)items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids come from the MenuOption. Headers built from a title alone have id 0.
		return getOption(position).getId();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View result = convertView;

		MenuOption entry = (MenuOption) items.get(position);
		
		switch (getItemViewType(position)) {
		case 0:
			// A recycled convertView is reused only for a row of the same type, so it already has
			// the option layout.
			if (result == null)
				result = inflater.inflate(R.layout.menuoptions_item_row_info, null);
			((ImageView) result.findViewById(R.id.icon_image)).setImageResource(entry.getIconRes());
			((TextView) result.findViewById(R.id.txt_toptext)).setText(entry.getTitle());
			((TextView) result.findViewById(R.id.txt_bottomtext)).setText(entry.getSubtitle());
			break;
		case 1:
			// A header row sets only the title. Headers have no icon or subtitle line in this
			// layout.
			if (result == null)
				result = inflater.inflate(R.layout.menuoptions_item_row_header_info, null);
			((TextView) result.findViewById(R.id.txt_toptext)).setText(entry.getTitle());
			break;
		default:
			break;
		}
		
		
				
		return result;
	}

}
