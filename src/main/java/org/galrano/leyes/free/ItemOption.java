package org.galrano.leyes.free;

import java.io.Serializable;

/**
 * Serializable so it can be put into an Intent extra.
 */
public class ItemOption 
	implements Serializable {

	public final int index;
    public final String label;

    public ItemOption(int index, String label)
    {
        this.index = index;
        this.label = label;
    }
}
