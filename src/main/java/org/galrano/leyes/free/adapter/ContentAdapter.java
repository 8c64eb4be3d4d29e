/*
 * Turns a sequence of ListItem entries into list rows that use five different layouts. addEntry
 * appends each entry and files its id into a set chosen by the entry's type character.
 * getItemViewType later finds the row's id in those sets to get a view type, and getView uses that
 * type to choose a row builder. The layout therefore follows the id and not the stored type, so
 * two entries that share an id always get the same layout. Each builder reuses convertView when
 * one is given, otherwise inflates its own layout, and then fills in the title and any non-empty
 * subtitles.
 */
package org.galrano.leyes.free.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.TreeSet;

import org.galrano.segurosocial.free.R;

public class ContentAdapter extends BaseAdapter {
	// layout inflater
	private LayoutInflater inflater;
	private ArrayList items;
	/**
	 * These sets hold Integer ids that autoboxing produces from ListItem.id. Being in a set is the
	 * only thing that picks a non-default row layout.
	 */
	private TreeSet lawIds, prePostIds, titleIds, sectionIds;
	
	@Override
	public Object getItem(int position) {
		return getEntry(position);
	}

	public ContentAdapter(Context context) {
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		items = new ArrayList();
		lawIds = new TreeSet();
		prePostIds = new TreeSet();
		titleIds = new TreeSet();
		sectionIds = new TreeSet();
	}
	
	/**
	 * A null entry is ignored. An entry whose type is not L, R, T, C or S goes into no set, so it
	 * renders as a content row unless its id is already in a set.
	 */
	public void addEntry(ListItem entry) {
		if (entry != null){
			if (entry.type == 'L'){
				lawIds.add(entry.id);
			}else if (entry.type == 'R'){
				prePostIds.add(entry.id);
			}else if (entry.type == 'T'){
				titleIds.add(entry.id);
			}else if (entry.type == 'C'){
				// 'C' entries share titleIds with 'T' entries, so both render with the title
				// layout.
				titleIds.add(entry.id);
			}else if (entry.type == 'S'){
				sectionIds.add(entry.id);
			}
			
			items.add(entry);
			// Without this call an attached list would not redraw to show the new row.
			notifyDataSetChanged();
		}
	}

	
	@Override
	public int getCount() {
		return items.size();
	}

	public ListItem getEntry(int pos) {
		// Throws IndexOutOfBoundsException for any position outside 0 to getCount() - 1.
		return (ListItem)items.get(pos);
	}

	@Override
	public long getItemId(int position) {
		return getEntry(position).id;
	}
	
	@Override
	public int getItemViewType(int position) {
		// The id is narrowed back to int because the sets hold Integer values, and a boxed Long
		// would never equal them. The value came from an int field, so nothing is lost.
		int idx = (int)getItemId(position);
		
		// Ids found in no set fall through to 4, the content row.
		int type = 4;
		
		// If an id is in several sets, the first match wins: law, pre/post, title, section.
		if (lawIds.contains(idx)){
			type = 0;
		}else if (prePostIds.contains(idx)){
			type = 1;
		}else if (titleIds.contains(idx)){
			type = 2;
		}else if (sectionIds.contains(idx)){
			type = 3;
		}
		
		return type;
	}
	
	@Override
	public int getViewTypeCount() {
		// This must cover every value 0 to 4 that getItemViewType returns. The list hands back a
		// recycled convertView only from a row of the same type, and that is why each builder can
		// assume a reused view already has its own layout.
		return 5;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View aRow;
		
		switch (getItemViewType(position)) {
		case 0:
			aRow = lawView(position, convertView);
			break;
			
		case 1:
			aRow = prePostView(position, convertView);
			break;

		case 2:
			aRow = titleView(position, convertView);
			break;

		case 3:
			aRow = sectionView(position, convertView);
			break;

		case 4:
			aRow = contentView(position, convertView);
			break;

		default:
			aRow = convertView;
			break;
		}
		return aRow;
	}

	/**
	 * Builds a content row with a title and up to two subtitle lines. Each subtitle must be
	 * non-null, because length() is called on it.
	 */
	private View contentView(int position, View convertView) {
		View result = convertView;
		ListItem entry = getEntry(position);
	
		
		if (result == null)
			result = inflater.inflate(R.layout.row_full_content_articulo, null);
		
		
		((TextView) result.findViewById(R.id.txt_title)).setText(entry.title);
		
		// Visibility is set in both branches because a recycled row may still show the last
		// entry's subtitle. For example, after a row with subtitle1 "Art. 5", an entry with ""
		// hides the line instead of leaving the old text visible.
		if (entry.subtitle1.length() > 0){
			result.findViewById(R.id.txt_subtitle_1).setVisibility(View.VISIBLE);
			((TextView) result.findViewById(R.id.txt_subtitle_1)).setText(entry.subtitle1);
	    }else{
			result.findViewById(R.id.txt_subtitle_1).setVisibility(View.GONE);
		}
		if (entry.subtitle2.length() > 0){
			result.findViewById(R.id.txt_subtitle_2).setVisibility(View.VISIBLE);
			((TextView) result.findViewById(R.id.txt_subtitle_2)).setText(entry.subtitle2);
		}else{
			result.findViewById(R.id.txt_subtitle_2).setVisibility(View.GONE);
		}
		
		return result;
	}
	
	/**
	 * A law row shows only the title. Any subtitles on the entry are ignored.
	 */
	private View lawView(int position, View convertView) {
		View result = convertView;
		ListItem entry = getEntry(position);
	
		
		if (result == null)
			result = inflater.inflate(R.layout.row_full_content_ley, null);
		
		((TextView) result.findViewById(R.id.txt_title)).setText(entry.title);

		return result;
	}

	/**
	 * A pre/post row shows only the title, in its own layout.
	 */
	private View prePostView(int position, View convertView) {
		View result = convertView;
		ListItem entry = getEntry(position);
	
		
		if (result == null)
			result = inflater.inflate(R.layout.row_full_content_pre_post, null);
		
		((TextView) result.findViewById(R.id.txt_title)).setText(entry.title);

		return result;
	}

	/**
	 * A section row shows the title and an optional subtitle1. subtitle2 is never shown.
	 */
	private View sectionView(int position, View convertView) {
		View result = convertView;
		ListItem entry = getEntry(position);
	
		
		if (result == null)
			result = inflater.inflate(R.layout.row_full_content_seccion, null);
		
		((TextView) result.findViewById(R.id.txt_title)).setText(entry.title);
		if (entry.subtitle1.length() > 0){
			result.findViewById(R.id.txt_subtitle_1).setVisibility(View.VISIBLE);
			((TextView) result.findViewById(R.id.txt_subtitle_1)).setText(entry.subtitle1);
	   }else{
			result.findViewById(R.id.txt_subtitle_1).setVisibility(View.GONE);
		}

		return result;
	}
	
	/**
	 * Same filling as sectionView, but it inflates the title layout.
	 */
	private View titleView(int position, View convertView) {
		View result = convertView;
		ListItem entry = getEntry(position);
	
		if (result == null)
			result = inflater.inflate(R.layout.row_full_content_titulo, null);
		
		((TextView) result.findViewById(R.id.txt_title)).setText(entry.title);
		if (entry.subtitle1.length() > 0){
			result.findViewById(R.id.txt_subtitle_1).setVisibility(View.VISIBLE);
			((TextView) result.findViewById(R.id.txt_subtitle_1)).setText(entry.subtitle1);
	   }else{
			result.findViewById(R.id.txt_subtitle_1).setVisibility(View.GONE);
		}

		return result;
	}




}
