/*
 * Holds one list row: an int id, a one-character type code, a title and two subtitles, all final.
 * Each shorter constructor passes its values on to the five-argument one, using "" for any missing
 * string and 0 for a missing id. Several adapters read these fields directly.
 */
package org.galrano.leyes.free.adapter;

import java.io.Serializable;

public class ListItem implements Serializable {

	public final char type;
	public final String title, subtitle1, subtitle2;
	public final int id;
	
    public ListItem(int id, char type) {
    	this(id, type, "");
    }
    
    /**
     * Builds an entry with id 0. The adapters classify rows by id, so every id-0 entry shares one
     * layout decision.
     */
    public ListItem(char type, String title) {
    	this(0, type, title);
    }
    
    public ListItem(int id, char type, String title) {
    	this(id, type, title, "");
    }
    
    public ListItem(int id, char type, String title, String subtitle1) {
    	this(id, type, title, subtitle1, "");
    }

	public ListItem(int id, char type, String title, String subtitle1, String subtitle2) {
		this.id = id;
		this.type = type;
		this.title = title;
		this.subtitle1 = subtitle1;
		this.subtitle2 = subtitle2;
	}
	
	/**
	 * Copies type, title and subtitles from another entry but gives the copy a new id, which lets
	 * the adapters place it differently.
	 */
	public ListItem(int id, ListItem listItem){
		this(id,listItem.type, listItem.title, listItem.subtitle1, listItem.subtitle2);
	}
	
	public ListItem(char type, String title, String subtitle1, String subtitle2) {
		this(0, type , title, subtitle1, subtitle2);
	}
}
