/*
 * Holds one row's id, one-letter type, title and content in final fields, set once by the
 * constructor.
 */
package org.galrano.leyes.free.db;

/**
 * One row of the items table.
 */
class ItemRecord {

    final int id;
    final char type;
    final String title;
    final String content;

    ItemRecord(int id, int id_padre, char type, String title, String content) {
        this.id = id;
        this.type = type;
        this.title = title;
        this.content = content;
    }
}
