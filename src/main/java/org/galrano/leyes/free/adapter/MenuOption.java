/*
 * Holds one menu entry: an id, an icon resource, a title and a subtitle. An icon value of 0 is
 * replaced with the launcher icon. The title-only constructors build header entries with id 0 and
 * an empty subtitle.
 */
package org.galrano.leyes.free.adapter;

import org.galrano.segurosocial.free.R;

public class MenuOption {
	private int id;
	private String title;
	private String subtitle;
	
	private int iconRes;
	
	public MenuOption(){
		this("");
	}
	
	public MenuOption(String head) {
		this(0,0, head, "");
	}

	public MenuOption(int id, int iconRes, String top, String bottom) {
		this.id = id;
		this.title = top;
		this.subtitle = bottom;
		// Resource id 0 means no icon was given, so the launcher drawable is used instead and
		// every row has an image to show.
		if (iconRes == 0){
			this.iconRes = R.drawable.ic_launcher;
		}else{
			this.iconRes = iconRes;
		}
	}

	public int getId(){
		return id;
	}
	
	public int getIconRes(){
		return iconRes;
	}
	
	public String getTitle() {
		return title;
	}

	public String getSubtitle() {
		return subtitle;
	}	
}
