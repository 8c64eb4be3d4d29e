/*
 * Shows ListItem entries as rows of the main list, using five layouts. Each public add method
 * appends an entry and, for titles, full-view entries and articles, first records its id in the
 * matching set. addPlain records nothing. getItemViewType maps a row's id through those sets to a
 * type from 0 to 4, and getView sends each type to its own builder. Every builder reuses a
 * compatible convertView or inflates its layout, then sets text and visibility for the entry. The
 * same text may land in different views depending on the layout.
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

public class MainListAdapter extends BaseAdapter{
	// layout inflater
	private LayoutInflater inflater;
	private ArrayList items;
	/**
	 * Sets of Integer ids that decide each row's layout. Entries added through addPlain appear in
	 * none of them.
	 */
	private TreeSet titleIds, fullViewIds, articleIds, articleMaxIds;
	
	@Override
	public Object getItem(int position) {
		return getEntry(position);
	}

	public MainListAdapter(Context context) {
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		items = new ArrayList();
		titleIds = new TreeSet();
		fullViewIds = new TreeSet();
		articleIds = new TreeSet();
		articleMaxIds = new TreeSet();
	}
	
	/**
	 * This shared final step of every add method appends the entry and tells the list to redraw.
	 */
	private void appendEntry(ListItem entry) {
		items.add(entry);
		notifyDataSetChanged();
	}
	
	public void addArticle(ListItem entry) {
		if (entry != null){
		    articleIds.add(entry.id);
		    appendEntry(entry);
		}
	}
	
	/**
	 * A plain entry gets no set, so it renders as an item row (type 2) unless its id was already
	 * added through another method.
	 */
	public void addPlain(ListItem entry) {
		if (entry != null){
			appendEntry(entry);
		}
	}
	
	public void addTitle(ListItem entry) {
		if (entry != null){
			titleIds.add(entry.id);
			appendEntry(entry);
		}
	}
	
	public void addFullView(ListItem entry) {
		if (entry != null){
			fullViewIds.add(entry.id);
			appendEntry(entry);
		}
	}
	
	@Override
	public int getCount() {
		return items.size();
	}

	public ListItem getEntry(int pos) {
		return (ListItem)items.get(pos);
	}

	@Override
	public long getItemId(int position) {
		return getEntry(position).id;
	}
	
	@Override
	public int getItemViewType(int position) {
		// The id is narrowed to int so the lookup matches the Integer values stored in the sets.
		int idx = (int)getItemId(position);
		
		int type = 2;
		
		// If an id is in several sets, the first match wins: title, then full view, then article,
		// then articleMax. Ids in no set default to type 2.
		if (titleIds.contains(idx)){
			type = 0;
		}else if (fullViewIds.contains(idx)){
			type = 1;
		}else if (articleIds.contains(idx)){
			type = 3;
		}else if (articleMaxIds.contains(idx)){
			type = 4;
		}
		
		return type;
	}
	
	@Override
	public int getViewTypeCount() {
		// Five layouts match the type values 0 to 4 returned above, so the list recycles views
		// only within one layout.
		return 5;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View aRow;
		
		switch (getItemViewType(position)) {
		case 0:
			aRow = titleView(position, convertView);
			break;
			
		case 1:
			aRow = fullView(position, convertView);
			break;

		case 2:
			aRow = itemView(position, convertView);
			break;

		case 3:
			aRow = articleView(position, convertView);
			break;

		case 4:
			aRow = articleMaxView(position, convertView);
			break;

		default:
			aRow = convertView;
			break;
		}
		return aRow;
	}
		
	
	
	/**
	 * The title goes into txt_subtitle_1. The second line shows subtitle1 if it is non-empty,
	 * otherwise subtitle2, otherwise it is hidden. For example, with subtitle1 "" and subtitle2
	 * "Vigente" the line reads "Vigente".
	 */
	private View articleView(int position, View convertView) {
		View result = convertView;
		ListItem entry = getEntry(position);
	
		
		if (result == null)
			result = inflater.inflate(R.layout.row_main_article, null);
		
		
		((TextView) result.findViewById(R.id.txt_subtitle_1)).setText(entry.title);

		if (entry.subtitle1.length() > 0){
			result.findViewById(R.id.txt_subtitle_2).setVisibility(View.VISIBLE);
			((TextView) result.findViewById(R.id.txt_subtitle_2)).setText(entry.subtitle1);
	   }else{
			 if (entry.subtitle2.length() > 0){
				result.findViewById(R.id.txt_subtitle_2).setVisibility(View.VISIBLE);
			    ((TextView) result.findViewById(R.id.txt_subtitle_2)).setText(entry.subtitle2);
			}else{
				result.findViewById(R.id.txt_subtitle_2).setVisibility(View.GONE);
			}
		}
		
		return result;
	}
	
	/**
	 * Here the text is swapped around: title fills txt_subtitle_1, subtitle1 fills txt_subtitle_2
	 * or hides it, and subtitle2 always fills txt_title, even when it is "".
	 */
	private View articleMaxView(int position, View convertView) {
		View result = convertView;
		ListItem entry = getEntry(position);
	
		
		if (result == null)
			result = inflater.inflate(R.layout.row_main_article_max, null);
		
		
		((TextView) result.findViewById(R.id.txt_subtitle_1)).setText(entry.title);
		
		if (entry.subtitle1.length() > 0){
			result.findViewById(R.id.txt_subtitle_2).setVisibility(View.VISIBLE);
			((TextView) result.findViewById(R.id.txt_subtitle_2)).setText(entry.subtitle1);
	   }else{
				result.findViewById(R.id.txt_subtitle_2).setVisibility(View.GONE);
		}
		
		((TextView) result.findViewById(R.id.txt_title)).setText(entry.subtitle2);

		return result;
	}
	
	/**
	 * A full-view row shows only the title.
	 */
	private View fullView(int position, View convertView) {
		View result = convertView;
		ListItem entry = getEntry(position);
	
		
		if (result == null)
			result = inflater.inflate(R.layout.row_main_view_full, null);
		
		((TextView) result.findViewById(R.id.txt_title)).setText(entry.title);

		return result;
	}


	/**
	 * Builds an item row. The title is always set, and the extra block holding both subtitle lines
	 * appears only when at least one subtitle is non-empty.
	 */
	private View itemView(int position, View convertView) {
		View result = convertView;
		ListItem entry = getEntry(position);
	
		
		if (result == null)
			result = inflater.inflate(R.layout.row_main_item, null);
		
		((TextView) result.findViewById(R.id.txt_title)).setText(entry.title);

		// When both subtitles are empty the whole container is hidden, so there is no need to
		// touch the individual lines inside it.
		if ((entry.subtitle1.length() == 0) && (entry.subtitle2.length() == 0)){
			result.findViewById(R.id.linearlayout_extra).setVisibility(View.GONE);
		}else{
			result.findViewById(R.id.linearlayout_extra).setVisibility(View.VISIBLE);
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
		}
		
		return result;
	}
	
	/**
	 * Same subtitle handling as itemView, but it inflates the title layout.
	 */
	private View titleView(int position, View convertView) {
		View result = convertView;
		ListItem entry = getEntry(position);
	
		
		if (result == null)
			result = inflater.inflate(R.layout.row_main_title, null);
		
		((TextView) result.findViewById(R.id.txt_title)).setText(entry.title);

		if ((entry.subtitle1.length() == 0) && (entry.subtitle2.length() == 0)){
			result.findViewById(R.id.linearlayout_extra).setVisibility(View.GONE);
		}else{
			result.findViewById(R.id.linearlayout_extra).setVisibility(View.VISIBLE);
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
		}
		
		return result;
	}

}
