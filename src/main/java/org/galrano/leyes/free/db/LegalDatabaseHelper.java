package org.galrano.leyes.free.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Handler;
import android.text.TextUtils;

import libs.faustoiocchi.log.Logger;
import libs.faustoiocchi.util.DateFormatter;

import org.galrano.leyes.free.adapter.ContentAdapter;
import org.galrano.leyes.free.adapter.ListItem;
import org.galrano.leyes.free.adapter.MainListAdapter;
import org.galrano.leyes.free.adapter.SearchAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Asistente de base de datos.
 */
public
class LegalDatabaseHelper extends SQLiteOpenHelper {
	/**
	 * The same file name is used for the asset inside the package and for the file in the app's
	 * database folder.
	 */
	static final String DATABASE_FILENAME = "segurosocial.db";
	/**
	 * Raising this number makes SQLiteOpenHelper call onUpgrade, and that makes DatabaseCopyTask
	 * copy the asset again.
	 */
	private static final int DATABASE_VERSION = 2;
	/**
	 * Static, and overwritten by every constructor; DatabaseCopyTask writes the copied file to
	 * this path.
	 */
	static String databasePath;
	final Context context;
	/**
	 * Set by onCreate and onUpgrade, and cleared by DatabaseCopyTask when it copies the asset.
	 */
	boolean created = false;
	boolean upgraded = false;
	SQLiteDatabase database = null;

	public LegalDatabaseHelper(Context context) {
		super(context, DATABASE_FILENAME, null, DATABASE_VERSION);
		this.context = context;
		LegalDatabaseHelper.databasePath = context.getDatabasePath(DATABASE_FILENAME)
				.getAbsolutePath();
	}

	/**
	 * Marca la creación de una nueva base de datos, se forzará la recarga.
	 *
	 * @param db Base de datos recien creada.
	 * @see android.database.sqlite.SQLiteOpenHelper#onCreate(android.database.sqlite.SQLiteDatabase)
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
		// This only sets a flag. The tables come from the asset file that DatabaseCopyTask copies,
		// not from SQL run here.
		created = true;
	}

	/**
	 * Marca la actualiación de una base de datos, se forzará la recarga.
	 *
	 * @param db         Base de datos.
	 * @param oldVersion Versión actual.
	 * @param newVersion Versión solicitada.
	 * @see android.database.sqlite.SQLiteOpenHelper#onUpgrade(android.database.sqlite.SQLiteDatabase,
	 * int, int)
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Both versions are ignored; any upgrade replaces the whole file with the asset copy.
		upgraded = true;
	}

	/**
	 * Prepara la base de datos y notifica al finalizar.
	 *
	 * @param listener Escuchador de progreso.
	 */
	public void open(ProgressListener listener) {
		// When the database is already open, no task runs, but the listener is still notified
		// through the same delayed path.
		if (database != null && database.isOpen()) {
			notifyListener(listener);
		} else {
			// Prepara la base de datos en el subproceso de carga
			DatabaseCopyTask dbc = new DatabaseCopyTask(this, listener);
			dbc.execute(new Void[]{null});
		}
	}

	/**
	 * Cerrar la base de datos y todo lo demás.
	 *
	 * @see android.database.sqlite.SQLiteOpenHelper#close()
	 */
	@Override
	synchronized public void close() {

		// Each close has its own try, so an exception from one does not skip the other.
		if (database != null) {
			try {
				database.close();
			} catch (Exception error) {
				Logger.logException(error);
			}
		}

		try {
			super.close();
		} catch (Exception error) {
			Logger.logException(error);
		}
	}

	/**
	 * Marca el progreso completo y notifica que está todo dispuesto.
	 *
	 * @param listener    Escuchador de progreso.
	 */
	void notifyListener(final ProgressListener listener) {
		if (listener != null) {
			listener.setProgress(100);
			// new Handler() uses the looper of the calling thread, which is the main thread when
			// called from onPostExecute or onCancelled. The runnable runs 500 ms after progress is
			// set to 100.
			new Handler().postDelayed(new NotifyRunnable(this, listener), 500);
		}
	}

	/**
	 * Cuenta cuántas filas de una tabla siendo la especificada.
	 *
	 * @param table Nombre de la tabla de donde se cuentan las filas.
	 * @return Número de filas.
	 */
	int countRowsOf(String table) {
		return countRows(table, null);
	}

	/**
	 * Cuenta cuántas filas cumplen con una condición, todas si esta es null.
	 *
	 * @param table  Nombre de la tabla de donde se cuentan las filas.
	 * @param filter Una expresión SQL tipo WHERE
	 * @return Número de filas.
	 */
	private int countRows(String table, String filter) {
		// A null or empty filter counts every row in the table.
		String q = "SELECT COUNT(*) FROM " + table + (TextUtils.isEmpty(filter) ? "" : " WHERE " + filter);
		String count = queryString(q);
		int rows = 0;
		try {
			// When the query fails or returns no rows, queryString gives "", which fails to parse,
			// so the count is 0.
			rows = Integer.parseInt(count);
		} catch (Exception error) {
		}
		return rows;
	}

	/**
	 * Ejecuta una consulta SQL y retorna su cursor.
	 *
	 * @param query Sentencia SQL.
	 * @return El cursor de la consulta o null si falla.
	 */
	private Cursor rawQuery(String query) {
		Cursor cur = null;
		if (ensureOpen()) {
			try {
				cur = database.rawQuery(query, null);
			} catch (Exception error) {
				try {
					Logger.log("HelperDB.getCursor.1: " + error.getMessage());
				} catch (Exception error2) {
					Logger.log("HelperDB.getCursor.2: " + error2.getMessage());
				}
			}
		}
		// Returns null when the database could not be opened or the query threw; every caller
		// checks for null.
		return cur;
	}

	/**
	 * Ejecuta una función SQL querida, retorna un valor único.
	 *
	 * @param query Sentencia SQL normalmente parecida a SELECT count(*) from table WHERE ...
	 * @return El primer valor de la consulta.
	 */
	private String queryString(String query) {
		Cursor cur = rawQuery(query);
		// Stays "" when there is no cursor or no rows.
		String result = "";
		if (cur != null) {
			if (cur.getCount() > 0) {
				cur.moveToFirst();
				result = cur.getString(0);
			}
			cur.close();
		}
		return result;
	}

	/**
	 * Asegura de que la base de datis esté iniciada.
	 */
	private boolean ensureOpen() {
		// Opens lazily. getWritableDatabase can run onCreate or onUpgrade here, but those only set
		// flags.
		if (database == null || !database.isOpen())
			database = this.getWritableDatabase();
		return database.isOpen();
	}

	/**
	 * Ayuda a formar el texto del numero de filas en text con sufijo en plural para n rows !=1
	 *
	 * @param rows   Número de filas
	 * @param suffix Plural del texto.
	 * @return "rows suffix"
	 */
	private String formatCount(int rows, String suffix) {
		// Example: 1 gives "1 Capítulo", 3 gives "3 Capítulos", and 0 gives "0 Capítulos".
		String text = (rows != 1 ? suffix + "s" : suffix);
		return rows + " " + text;
	}

	/**
	 * Ayuda a formar el texto del numero de filas en text con sufijo en plural para n rows >=1 y "" de lo contrario.
	 *
	 * @param rows   Número de filas.
	 * @param suffix Plural del texto.
	 * @return "rows suffix" o "".
	 * @see #formatCount(int, String)
	 */
	private String formatCountOrEmpty(int rows, String suffix) {

		// Example: 0 gives "", so counts of zero show nothing.
		return (rows < 1 ? "" : formatCount(rows, suffix));
	}

	/**
	 * Nombre de la ley para un ID_LEY.
	 *
	 * @param id_ley Id de ley en la tabla instrumentos.
	 * @return Nombre de la ley o una cadena vacía.
	 */
	private String getLawName(int id_ley) {
		String q = "SELECT ley FROM instrumentos WHERE (_id = " + id_ley + ")";
		return queryString(q);
	}

	/**
	 * Nombre y fecha de la ley para un ID_LEY, unidos por un separador.
	 *
	 * @param id_ley Id de ley en la tabla instrumentos.
	 * @return Nombre, separador y fecha formateada, o solo el separador si no existe.
	 */
	private String getLawTitle(int id_ley) {
		// addItemsOfType splits the result on this marker. If no row is found, the marker alone is
		// returned.
		String title = "añañaña";
		// IFNULL keeps the date column from being null, so the length check below always gets a
		// string.
		String q = "SELECT ley, IFNULL(fecha, '') FROM instrumentos WHERE (_id = " + id_ley + ")";
		Cursor cur = rawQuery(q);
		if (cur != null) {
			if (cur.moveToFirst()) {
				// The result is the name, then the marker, then the formatted date if there is
				// one.
				title = cur.getString(0) + title;
				String fch = cur.getString(1);
				if (fch.length() > 0) {
					fch = DateFormatter.format(fch);
					title += fch;
				}
			}
			cur.close();
		}
		return title;
	}

	/**
	 * ListItem para el Preamble y el Postfix de la tabla instrumentos.
	 *
	 * @param id_ley Id de ley en la tabla instrumentos.
	 * @return La ley.
	 */
	private ListItem getPrePostItem(int id_ley) {
		ListItem item = null;
		String q = "SELECT pre, post FROM instrumentos WHERE (_id = " + id_ley + ")";
		Cursor cur = rawQuery(q);
		if (cur != null) {
			if (cur.moveToFirst()) {
				String pre = cur.getString(0);
				String post = cur.getString(1);
				item = new ListItem(0, 'R', pre, post);
			}
			cur.close();
		}
		return item;
	}

	/**
	 * Cuenta las ramas de un ítem.
	 *
	 * @param id_ley   Id de ley dueña del ítem.
	 * @param id_padre Id del ítem buscado.
	 * @param tipo     Tipo de ítem a contar.
	 * @return Número de ítems si ninguno, 0.
	 */
	private int countItems(int id_ley, int id_padre, char tipo) {
		// The type is compared as a one-character SQL literal. Only direct children of id_padre
		// are counted.
		String q = "(tipo = '" + tipo + "') AND (id_ley = " + id_ley + ") AND (id_padre = " + id_padre
				+ ")";
		return countRows("items", q);
	}

	/**
	 * Parte de un item y lo examina recursivamente construyendo una cadena de descendientes hasta
	 * el último padre.
	 *
	 * @param id_padre Id del ítem padre.
	 * @return la ListItem con los datos recuperados.
	 */
	private ListItem buildItemPath(int id_padre) {
		StringList items = new StringList();
		String q;
		int id_ley = 0;

		// Walks up through id_padre until the parent id is 0 or less. items[0] is the starting
		// item and the last entry is the item nearest the root.
		do {
			q = "SELECT id_padre, descripcion, contenido, id_ley FROM items WHERE (_id = "
					+ id_padre + ")";
			Cursor cur = rawQuery(q);
			if (cur == null)
				break;
			if (cur.moveToFirst()) {
				id_padre = cur.getInt(0);
				id_ley = cur.getInt(3);
				String item = cur.getString(2) + ": " + cur.getString(1);
				items.add(item);
			}
			cur.close();
		} while (id_padre > 0);

		ListItem li = null;
		if (items.size() > 0) {
			// The law name goes last, so a chain of three items gives four entries.
			items.add(getLawName(id_ley));
			// Example: [article, chapter, title, law] gives a header of law, then "title.
			// chapter", then article.
			if (items.size() == 4)
				li = new ListItem('X', items.get(3), items.get(2) + ". " + items.get(1), items.get(0));
			else {
				// Other lengths are reversed so the law name comes first. A single item plus the
				// law name leaves the second subtitle empty.
				StringList l2 = new StringList();
				for (int i = items.size() - 1; i >= 0; i--)
					l2.add(items.get(i));
				li = new ListItem('X', l2.get(0), l2.get(1), l2.size() > 2 ? l2.get(2) : "");
			}
		}
		return li;
	}

	/**
	 * Lee y agrega todos los items que coinciden: ley, tipo y carece de padre.
	 *
	 * @param adapter     Con los ítems.
	 * @param id_ley      Id de ley cuyos ítems se buscan.
	 * @param tipo        Tipo de ítem.
	 * @param cap_caption Nombre del ítem.
	 * @param crt_caption Un nombre como "Artículo".
	 * @return Número de ítems procesados.
	 */
	private int addItemsOfType(MainListAdapter adapter, int id_ley, char tipo, String cap_caption,
							   String crt_caption) {
		int rows = 0;
		String q = "SELECT _id, descripcion, contenido FROM items WHERE (tipo = '" + tipo
				+ "') AND (id_ley = " + id_ley + ") ORDER BY _id";
		Cursor cur = rawQuery(q);
		if (cur != null) {
			if (cur.moveToFirst()) {

				// The header and the "Ver completo" entry are added only when the type has at
				// least one row.
				String lawname = "Ver completo";
				String lawtitle = getLawTitle(id_ley);
				// split drops trailing empty strings, so with no date partir has one element and
				// s2 falls back to "".
				String[] partir = lawtitle.split("añañaña");
				String s1 = partir[0];
				String s2 = partir.length > 1 ? partir[1] : "";

				adapter.addTitle(new ListItem('X', s1, s2, ""));
				adapter.addFullView(new ListItem(-id_ley, 'X', lawname));

				do {
					int id = cur.getInt(0);

					// The first letter of each caption is the type counted: "Capítulo" gives 'C',
					// "Artículo" gives 'A', and "XXX" gives 'X'.
					int caps = countItems(id_ley, id, cap_caption.charAt(0));
					int crts = countItems(id_ley, id, crt_caption.charAt(0));

					String title = cur.getString(2) + "\n"
							+ cur.getString(1);

					adapter.addPlain(new ListItem(
							id,
							tipo,
							title,
							formatCountOrEmpty(caps, cap_caption),
							formatCountOrEmpty(crts, crt_caption)
					));
					rows++;
				} while (cur.moveToNext());
			}
			cur.close();
		}
		return rows;
	}

	/**
	 * Obtiene todos los hijos de un ítem padre, por ejemplo los títulos de un instrumento o
	 * capítulos de un título.
	 *
	 * @param adapter Adaptador de arreglos listview que se va a llenar de ListItem.
	 * @param id_ley Id de la ley.
	 * @see #fillLawItems
	 */
	public void fillChapters(MainListAdapter adapter, int id_ley) {
		int rows = addItemsOfType(adapter, id_ley, 'T', "Capítulo", "Artículo"); // Títulos con artículos
		// This fallback runs only when the law has no items of type 'T'.
		if (rows == 0)
			addItemsOfType(adapter, id_ley, 'C', "Artículo", "XXX"); // Títulos sin artículos
	}

	/**
	 * Lee todos los hijos de un padre y los añade como ListItem los artículos son diferenciados.
	 *
	 * @param adapter  MainListAdapter destino para los ListItem
	 * @param id_padre Ítem cabeza desde donde se leen los hijos.
	 */
	public void fillChildren(MainListAdapter adapter, int id_padre) {

		String q = "SELECT _id, tipo, descripcion, contenido FROM items WHERE (id_padre = "
				+ id_padre + ") ORDER BY _id";
		Cursor cur = rawQuery(q); // Leer todos los items interiores
		if (cur != null) {
			if (cur.moveToFirst()) {

				char mainType = cur.getString(1).charAt(0);
				// The header is built from the parent's ancestor chain, and only when the parent
				// has at least one child.
				adapter.addTitle(this.buildItemPath(id_padre));
				adapter.addFullView(new ListItem(-id_padre, 'X', "Ver completo"));

				do {
					int id = cur.getInt(0);
					char tipo = cur.getString(1).charAt(0);
					// Articles are split by ContentSplitter, and their ids are negated, unlike
					// other types.
					if (tipo == 'A') {
						ContentSplitter spl = new ContentSplitter(this, cur.getString(2),
								cur.getString(3));
						adapter.addArticle(new ListItem(
								-id,
								tipo,
								spl.title,
								spl.subtitle1,
								spl.subtitle2
						));
					} else {
						adapter.addPlain(new ListItem(
								id,
								tipo,
								cur.getString(3),
								cur.getString(2)
						));
					}

				} while (cur.moveToNext());
			}
			cur.close();
		}
	}

	/**
	 * Descarga recursivamente todos los hijos de un ítem y los coloca en una lista. Basta con
	 * inicia con el id de padre de la ley y se traficará toda la jerarquía.
	 *
	 * @param id_ley  ID de la ley que almacena los ítems.
	 * @param id_padre ID del ítem padre
	 * @param items   Colección en donde se depositan los elementos hijos.
	 */
	private void collectDescendants(int id_ley, int id_padre, List<ItemRecord> items) {
		// This runs one query per node, with no ORDER BY.
		String q = "SELECT _id, id_padre, tipo, descripcion, contenido FROM items WHERE (id_ley = " + id_ley + ") AND (id_padre = " + id_padre + ")";
		Cursor cur = rawQuery(q);
		if (cur != null) {
			if (cur.moveToFirst()) {
				do {
					int id = cur.getInt(0);
					int pdr = cur.getInt(1);
					char tipo = cur.getString(2).charAt(0);
					String title = cur.getString(3);
					String content = cur.getString(4);
					items.add(new ItemRecord(id, pdr, tipo, title, content));

					// Recursing right after each add gives depth-first pre-order: every item is
					// followed by its whole subtree. The outer cursor stays open meanwhile, so the
					// number of open cursors grows with tree depth.
					collectDescendants(id_ley, id, items);
				} while (cur.moveToNext());
			}
			cur.close();
		}
	}

	/**
	 * Obtiene un ítem junto con todo su árbol de descendientes.
	 *
	 * @param entries Adaptador de la lista a llenar.
	 * @param id_item Raiz buscada.
	 * @see #collectDescendants(int, int, List) Método encargado de buscar los hijos.
	 */
	public void fillLawTree(ContentAdapter entries, int id_item) {

		List<ItemRecord> items = new ArrayList<ItemRecord>();

		String q = "SELECT id_ley, id_padre, tipo, descripcion, contenido FROM items WHERE (_id = "
				+ id_item + ")";

		Cursor cur = rawQuery(q); // Leer todos los items interiores
		if (cur != null) {
			if (cur.moveToFirst()) {
				int lid = cur.getInt(0);
				int pdr = cur.getInt(1);
				char ptp = cur.getString(2).charAt(0);
				String ptl = cur.getString(3);
				String cnt = cur.getString(4);
				// The requested item goes first, ahead of its descendants.
				items.add(new ItemRecord(id_item, pdr, ptp, ptl, cnt));

				this.collectDescendants(lid, id_item, items); // traer los hijos

				String title = this.getLawName(lid);
				// The law name entry comes before the root and all descendants.
				entries.addEntry(new ListItem('L', title));

				for (ItemRecord rec : items) {
					if (rec.type == 'A') {
						// split article
						ContentSplitter spl = new ContentSplitter(this, rec.title, rec.content);
						entries.addEntry(new ListItem(
								rec.id,
								rec.type,
								spl.title,
								spl.subtitle1,
								spl.subtitle2
						));

					} else {
						// default
						entries.addEntry(new ListItem(
								rec.id,
								rec.type,
								rec.title,
								rec.content,
								""
						));
					}
				}
			}
			cur.close();
		}
	}

	/**
	 * Llena un adaptador con todos los ítems y hermanos de una ley.
	 *
	 * @param adapter ContentAdapter en donde se insertan los encontrados.
	 * @param id_ley  ID de la ley que almacena los ítems.
	 */
	public void fillLawItems(ContentAdapter adapter, int id_ley) {

		String q =
				"SELECT _id, descripcion, contenido, tipo FROM items WHERE (id_ley = " + id_ley + ")"
						+ " ORDER BY _id";
		Cursor cur = rawQuery(q); // Leer todos los items interiores
		if (cur != null) {

			ListItem miley = getPrePostItem(id_ley); // <- preamble, elemenet added later
			// Nothing is added when the law has no items or no instrumentos row.
			if (cur.moveToFirst() && miley != null) {
				adapter.addEntry(new ListItem('R', miley.title));
				do {
					char t = cur.getString(3).charAt(0);
					if (t == 'A') {
						ContentSplitter spl = new ContentSplitter(this, cur.getString(1), cur.getString(2));
						adapter.addEntry(new ListItem(
								cur.getInt(0),
								t,
								spl.title,
								spl.subtitle1,
								spl.subtitle2
						));
					} else {
						// default
						adapter.addEntry(new ListItem(
								cur.getInt(0),
								t,
								cur.getString(1),
								cur.getString(2),
								""
						));
					}
				} while (cur.moveToNext());
				// The postfix closes the list after every item, in _id order.
				adapter.addEntry(new ListItem('R', miley.subtitle1));
			}
			cur.close();
		}
	}

	private static String buildTextCondition(String value) {
		// Escapa las comillas simples para que el texto buscado no altere la sentencia SQL
		String escaped = value.replace("'", "''");
		return "((it.descripcion LIKE '%" + escaped + "%')"
				+ " OR (it.contenido LIKE '%" + escaped + "%'))";
	}

	private static String buildSearchQuery(int id_ley, int id_padre, String words) {
		StringBuilder cond = new StringBuilder();
		// Splits on single spaces, and the empty parts left by repeated spaces are skipped. Every
		// word must match descripcion or contenido, so "seguro social" gives two conditions joined
		// by AND.
		String[] parts = words.trim().split(" ");
		for (int i = 0; i < parts.length; i++) {
			String word = parts[i].trim();
			if (word.length() > 0) {
				// After trim, parts[0] is non-empty unless the input is blank, so the string never
				// starts with AND.
				if (i > 0)
					cond.append(" AND ");
				cond.append(LegalDatabaseHelper.buildTextCondition(word));
			}
		}
		// Blank input gives "", and search then runs no query.
		if (cond.length() > 0) {
			cond.insert(0,
					"SELECT it._id, it.tipo, it.descripcion, it.contenido FROM items it INNER JOIN instrumentos ins ON (it.id_ley = ins._id) WHERE (");
			StringBuilder sub = new StringBuilder();
			// A value of 0 or less applies no filter here.
			if (id_ley > 0)
				sub.append(" AND (id_ley = ").append(id_ley).append(")");
			if (id_padre > 0)
				sub.append(" AND (id_padre = ").append(id_padre).append(")");
			// Hits are ordered by law name, then by item id.
			cond.append(")").append(sub).append(" ORDER BY ins.ley, it._id");
		}
		return cond.toString();
	}

	public void search(String value, SearchAdapter adapter) {
		// Passing zeros searches every law and every item.
		String q = buildSearchQuery(0, 0, value);
		if (q.length() > 0) {
			Logger.log("SQL SEARCH: " + q);
			Cursor cur = rawQuery(q);
			if (cur != null) {
				if (cur.moveToFirst()) {
					do {
						char type = cur.getString(1).charAt(0);
						if (type == 'A') {
							ContentSplitter spl = new ContentSplitter(this, cur.getString(2), cur.getString(3));
							adapter.addHit(new SearchHit(
									cur.getInt(0), // Id
									0,
									spl.title,
									type,
									spl.subtitle1,
									spl.subtitle2
							));
						} else {
							adapter.addHit(new SearchHit(
									cur.getInt(0), // Id
									0,
									cur.getString(2),
									type,
									cur.getString(3),
									""
							));
						}
					} while (cur.moveToNext());
				}
				cur.close();
			}
		}
	}
}
