/*
 * An immutable id and query pair. It is Serializable so it can travel as an intent extra.
 */
package org.galrano.leyes.free;

import java.io.Serializable;

public class ItemOption 
	implements Serializable {

	public final int id;
    public final String query;

    public ItemOption(int id, String query)
    {
        this.id = id;
        this.query = query;
    }
}
