// Stand-in for the B4A SQL library (no registry serves it): a database file opened with Android's SQLiteDatabase.
package anywheresoftware.b4a.sql;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import anywheresoftware.b4a.AbsObjectWrapper;

import java.util.List;

public class SQL extends AbsObjectWrapper<SQLiteDatabase> {
    /** Opens the database file dir/fileName; each call opens it anew (earlier cursors keep their own handle). */
    public void Initialize(String dir, String fileName, boolean createIfNecessary) {
        String path = new java.io.File(dir, fileName).getPath();
        int flags = createIfNecessary ? SQLiteDatabase.CREATE_IF_NECESSARY : SQLiteDatabase.OPEN_READWRITE;
        setObject(SQLiteDatabase.openDatabase(path, null, flags));
    }

    /** Runs a statement that returns no rows, as given. */
    public void ExecNonQuery(String statement) {
        getObject().execSQL(statement);
    }

    /** Runs a statement whose ? placeholders take the values of args, in order. */
    public void ExecNonQuery2(String statement, List<?> args) {
        getObject().execSQL(statement, args.toArray());
    }

    /** Runs a query as given and returns its rows. */
    public Cursor ExecQuery(String query) {
        return getObject().rawQuery(query, null);
    }

    /** Runs a query whose ? placeholders take the strings of args, in order. */
    public Cursor ExecQuery2(String query, String[] args) {
        return getObject().rawQuery(query, args);
    }

    /** The rows of a query, read by column name at the current position. */
    public static class CursorWrapper extends AbsObjectWrapper<Cursor> {
        public int getRowCount() {
            return getObject().getCount();
        }

        public void setPosition(int position) {
            getObject().moveToPosition(position);
        }

        /** The column's value as text, or null when it is NULL. */
        public String GetString(String column) {
            Cursor cursor = getObject();
            return cursor.getString(cursor.getColumnIndexOrThrow(column));
        }

        public int GetInt(String column) {
            Cursor cursor = getObject();
            return cursor.getInt(cursor.getColumnIndexOrThrow(column));
        }

        public void Close() {
            getObject().close();
        }
    }
}
