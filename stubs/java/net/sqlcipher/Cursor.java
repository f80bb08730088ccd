// Stand-in for SQLCipher's net.sqlcipher.Cursor (the SQLCipher for Android library is not used
// here): a cursor over a plain Android SQLite query, opened by the stand-in SQLiteDatabase.
package net.sqlcipher;

import android.database.CursorWrapper;

public class Cursor extends CursorWrapper {

	public Cursor(android.database.Cursor cursor) {
		super(cursor);
	}
}
