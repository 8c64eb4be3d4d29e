package org.galrano.leyes.free.db;

/**
 * Splits an article for display: its label ("Artículo 3") is the title, the first line of its
 * text is the heading (subtitle1) when the text has more than one line, and the rest is the body
 * (subtitle2).
 */
class ContentSplitter {

    final String title;
    final String subtitle1;
    final String subtitle2;

    ContentSplitter(LegalDatabaseHelper helper, String descripcion, String contenido) {
        this.title = contenido;
        int lineEnd = descripcion.indexOf('\n');
        if (lineEnd < 0) {
            this.subtitle1 = "";
            this.subtitle2 = descripcion;
        } else {
            this.subtitle1 = descripcion.substring(0, lineEnd).trim();
            this.subtitle2 = descripcion.substring(lineEnd + 1).trim();
        }
    }
}
