package org.obmetor.utils.sustainability;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import org.junit.Assert;

// Puts the tests' rows into obmetor over JDBC, with the URL, user and password of the code.
class Rows {

	/**
	 * Records are deleted before the projects their second column names, so no record is left
	 * naming a project that is gone.
	 */
	static void clear() throws Exception {
		update("DELETE FROM obmetor.sustainability");
		update("DELETE FROM obmetor.project");
	}

	static void project(int id, String name) throws Exception {
		update("INSERT INTO obmetor.project (Project_ID, PROJECT_NAME) VALUES (?, ?)", id, name);
	}

	/**
	 * The values follow the table's column order: id, project id, event date, then the ten scores.
	 * Fewer than ten scores throws; any beyond ten are ignored.
	 */
	static void record(int id, int projectId, String eventDate, int... scores) throws Exception {
		Object[] values = new Object[13];
		values[0] = id;
		values[1] = projectId;
		values[2] = java.sql.Date.valueOf(eventDate);
		for (int i = 0; i < 10; i++)
			values[3 + i] = scores[i];
		update("INSERT INTO obmetor.sustainability VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)", values);
	}

	static int[] all(int code) {
		int[] scores = new int[10];
		Arrays.fill(scores, code);
		return scores;
	}

	static final java.sql.Date START = java.sql.Date.valueOf("2009-01-10");
	static final java.sql.Date END = java.sql.Date.valueOf("2009-03-01");

	// Projects CAP, CAPITAL and OTHER; four records from START to END, not stored in date order, and one of CAP just outside each end.
	static void rangeRows() throws Exception {
		clear();
		project(1, "CAP");
		project(2, "CAPITAL");
		project(3, "OTHER");
		// Records 1 and 3 sit on END and START themselves, so a range that left out either end
		// would lose an event.
		record(1, 1, "2009-03-01", all(0));
		record(2, 3, "2009-02-01", all(2));
		record(3, 1, "2009-01-10", all(1));
		record(4, 2, "2009-02-15", all(2));
		record(5, 1, "2009-03-02", all(9));
		record(6, 1, "2009-01-09", all(9));
	}

	// The ids of db_user's open connections, this query's own one left out.
	private static Set<Long> connections() throws Exception {
		Set<Long> ids = new HashSet<>();
		try (Connection con = DriverManager.getConnection("jdbc:mysql://db.example:3306/obmetor", "db_user", "DB_PASSWORD");
				ResultSet rs = con.createStatement().executeQuery("SELECT ID FROM information_schema.PROCESSLIST WHERE USER = 'db_user' AND ID <> CONNECTION_ID()")) {
			while (rs.next())
				ids.add(rs.getLong(1));
		}
		return ids;
	}

	// Fails if, a fifth of a second after the retrieves, db_user still holds a connection that it did not hold before them.
	// The garbage is collected first, as that closes the sockets of dropped connections, and no collection should come in between.
	static void assertClosesItsConnections(Runnable retrieves) throws Exception {
		System.gc();
		Set<Long> before = connections();
		retrieves.run();
		Set<Long> left = connections();
		// Polls every 20 ms, ten times at most, and stops as soon as every id seen was already
		// there before.
		for (int i = 0; i < 10 && !before.containsAll(left); i++) {
			Thread.sleep(20);
			left = connections();
		}
		// Only new ids count, so a connection that closed while the retrieves ran does not fail
		// the test.
		left.removeAll(before);
		Assert.assertTrue("connections left open: " + left, left.isEmpty());
	}

	/**
	 * Each update opens and closes its own connection. JDBC parameters are numbered from 1.
	 */
	private static void update(String sql, Object... values) throws Exception {
		try (Connection con = DriverManager.getConnection("jdbc:mysql://db.example:3306/obmetor", "db_user", "DB_PASSWORD");
				PreparedStatement ps = con.prepareStatement(sql)) {
			for (int i = 0; i < values.length; i++)
				ps.setObject(i + 1, values[i]);
			ps.executeUpdate();
		}
	}
}
