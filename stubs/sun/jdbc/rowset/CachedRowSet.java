/*
 * Stand-in for the old Sun rowset class sun.jdbc.rowset.CachedRowSet that dbConnPool and
 * multidbConnPool create and fill with populate(ResultSet). No registry serves it; the JDK's
 * com.sun.rowset.CachedRowSetImpl does the real work (compile and run with
 * --add-exports java.sql.rowset/com.sun.rowset=ALL-UNNAMED).
 */
package sun.jdbc.rowset;

import java.sql.SQLException;

import com.sun.rowset.CachedRowSetImpl;

public class CachedRowSet extends CachedRowSetImpl {

	private static final long serialVersionUID = 1L;

	public CachedRowSet() throws SQLException {
		super();
	}
}
