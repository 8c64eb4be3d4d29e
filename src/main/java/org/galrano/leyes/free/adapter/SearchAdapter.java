/*
 * Shows SearchHit results, one per row, all with a single layout. Hits are stored and fetched
 * through BaseItemAdapter's addItem and getItem. getView fills each row with the title and shows
 * each subtitle line only when it has text.
 */
package org.galrano.leyes.free.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lib.adapter.BaseItemAdapter;

import org.galrano.leyes.free.db.SearchHit;
import org.galrano.segurosocial.free.R;

public class SearchAdapter extends BaseItemAdapter {
	private LayoutInflater inflater;
	
	public SearchAdapter(Context context){
	   super();
	   inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public void addHit(SearchHit hit) {
		// Stores the hit through the base adapter's item list. getView later reads it back from
		// there by position.
		addItem(hit);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
	    View result = convertView;
	  
	    // Every item is added as a SearchHit through addHit, which makes this cast hold.
	    SearchHit entry = (SearchHit) getItem(position);
	    if (result == null)  {
	       result = inflater.inflate(R.layout.row_search, null); 
	    }       

	    ((TextView) result.findViewById(R.id.txt_title)).setText(entry.title);

		// Visibility is set both ways so a recycled row does not keep a subtitle line from an
		// earlier hit. An empty subtitle hides its line.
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
}
