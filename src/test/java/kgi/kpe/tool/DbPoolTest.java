package kgi.kpe.tool;

import static org.junit.Assert.*;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import org.apache.commons.dbcp.BasicDataSource;
import org.junit.Before;
import org.junit.Test;

/** Runs against the local MariaDB that .ci/run sets up (database ec and the two accounts). */
public class DbPoolTest {

	@Before
	public void table() throws Exception {
		try (Connection c = DriverManager.getConnection("jdbc:mysql://127.0.0.1:3306/ec", "root", "");
				Statement s = c.createStatement()) {
			s.execute("DROP TABLE IF EXISTS pool_test");
			s.execute("CREATE TABLE pool_test (id INT AUTO_INCREMENT PRIMARY KEY, v VARCHAR(20))");
		}
	}

	static int count(ResultSet rs) throws Exception {
		int n = 0;
		while (rs.next())
			n++;
		return n;
	}

	@Test
	public void dbConnPoolUpdatesAndRetrieves() throws Exception {
		dbConnPool pool = new dbConnPool("127.0.0.1");
		// executeUpdateSQL returns the affected row count and passes SQLException on for a bad
		// statement.
		assertEquals(2, pool.executeUpdateSQL("INSERT INTO pool_test (v) VALUES ('a'),('b')"));
		assertEquals(1, pool.executeUpdateSQL("UPDATE pool_test SET v='c' WHERE v='b'"));
		try {
			pool.executeUpdateSQL("INSERT INTO no_such_table VALUES (1)");
			fail("no error for a missing table");
		} catch (SQLException e) {
		}

		ResultSet rs = pool.retrieveSQL("SELECT v FROM pool_test ORDER BY id");
		// Rows are read only after relase(), with no active connections left, so the returned
		// ResultSet must stay readable on its own.
		pool.relase();
		assertEquals(0, ((BasicDataSource) pool.dataSource).getNumActive());
		assertTrue(rs.next());
		assertEquals("a", rs.getString("v"));
		assertTrue(rs.next());
		assertEquals("c", rs.getString(1));
		assertFalse(rs.next());
	}

	static int sessions() throws Exception {
		try (Connection c = DriverManager.getConnection("jdbc:mysql://127.0.0.1:3306/ec", "root", "");
				Statement s = c.createStatement();
				ResultSet rs = s.executeQuery("SELECT COUNT(*) FROM information_schema.PROCESSLIST WHERE USER='<DB_USER>'")) {
			rs.next();
			return rs.getInt(1);
		}
	}

	static int waitForRows(multidbConnPool pool, int rows) throws Exception {
		// Queued updates land later, so this polls every 50 ms for up to 10 s and returns the last
		// count, which may still be short.
		long end = System.currentTimeMillis() + 10000;
		int n;
		while ((n = count(pool.retrieveSQL_A("SELECT * FROM pool_test"))) < rows && System.currentTimeMillis() < end)
			Thread.sleep(50);
		return n;
	}

	@Test
	public void multidbConnPoolWritesToBothHostsOrOne() throws Exception {
		// Terminated is static and shared by every pool, so it is reset before each pool is built.
		multidbConnPool.Terminated = false;
		multidbConnPool pool = new multidbConnPool("127.0.0.1", "localhost", "ec");
		pool.addUpdataSql("INSERT INTO pool_test (v) VALUES ('both')");
		// One insert queued for both hosts gives two rows, since both names reach the same table.
		assertEquals(2, waitForRows(pool, 2));
		int before = sessions();
		for (int i = 0; i < 3; i++)
			pool.retrieveSQL("localhost", "ec", "SELECT 1");
		long end = System.currentTimeMillis() + 3000;
		// Three host-addressed reads must not leave sessions open, so the count has to fall back
		// to its earlier value within 3 s.
		while (sessions() > before && System.currentTimeMillis() < end)
			Thread.sleep(50);
		assertEquals(before, sessions());
		// A second argument of 0 or 1 sends the insert to the first or second host only. Both
		// inserts are queued before CloseTerminated and are still expected to land, giving 4 rows.
		pool.addUpdataSql("INSERT INTO pool_test (v) VALUES ('a')", 0);
		pool.addUpdataSql("INSERT INTO pool_test (v) VALUES ('b')", 1);
		pool.CloseTerminated();
		assertEquals(4, waitForRows(pool, 4));

		assertEquals(1, count(pool.retrieveSQL_B("SELECT * FROM pool_test WHERE v='a'")));
		assertEquals(1, count(pool.retrieveSQL("localhost", "ec", "SELECT * FROM pool_test WHERE v='b'")));
		assertEquals(2, count(pool.retrieveSQL_A("SELECT * FROM pool_test WHERE v='both'")));

		multidbConnPool.Terminated = false;
		multidbConnPool single = new multidbConnPool("127.0.0.1", null, "ec");
		// With no second host, retrieveSQL_B yields no rows and addUpdataSql queues nothing for B.
		assertEquals(0, count(single.retrieveSQL_B("SELECT * FROM pool_test")));
		assertEquals(4, count(single.retrieveSQL_A("SELECT * FROM pool_test")));
		single.addUpdataSql("INSERT INTO pool_test (v) VALUES ('one')");
		assertTrue(single.bSqlQueue.isEmpty());
		assertEquals(5, waitForRows(single, 5));
		single.CloseTerminated();
	}
}
