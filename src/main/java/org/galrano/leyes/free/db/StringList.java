/*
 * A list of strings under its own name; it adds nothing to ArrayList.
 */
package org.galrano.leyes.free.db;

import java.util.ArrayList;

class StringList extends ArrayList<String> {
}
