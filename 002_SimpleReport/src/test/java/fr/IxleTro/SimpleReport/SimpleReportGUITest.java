/*
 * Runs the shared jobs against the 002 plug-in, whose data folder is SimpleReportGUI. It checks
 * the numbered entries with their Complete flag in reportlist.yml, the next number after a
 * restart, and the MySQL table.
 */
package fr.IxleTro.SimpleReport;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;

import org.junit.jupiter.api.Test;

/** 002: numbered reports with a Complete flag, and the MySQL table while UseMySql is on. */
class SimpleReportGUITest extends ReportJobsTest {
	String name() {
		return "SimpleReportGUI";
	}

	String item() {
		// Each report carries its number. Alice's report of Bob is the first, so it is ID 1.
		return "  0 PAPER §cBob [§7ID: §c1, §7Reason: §c§ohacking fly , §7Reporter: §c§oAlice, §7Date: §c§o";
	}

	@Test
	@Override
	void reportIsSavedNotifiedAndListed() throws Exception {
		super.reportIsSavedNotifiedAndListed();
		String file = read("reportlist.yml");
		assertTrue(file.contains("'1':\n    Complete: false\n    Reported: Bob\n    Reason: 'hacking fly '\n    Reporter: Alice"), file);
	}

	@Test
	@Override
	void shiftLeftClickCompletesReport() throws Exception {
		super.shiftLeftClickCompletesReport();
		// Completing keeps the entry in the file and sets its flag.
		assertTrue(read("reportlist.yml").contains("Complete: true"));
	}

	@Test
	void restartBringsBackOpenReportsAndTakesNextNumber() throws Exception {
		// Trace: REPORT is number 1 and is cleared. Staff's report on Alice is 2 and Bob's on
		// Staff is 3. With the menu emptied by the clear, slot 0 is number 2, and the click
		// completes it.
		run(REPORT, "Staff /reportlist clear", "Staff /report Alice spam", "Bob /report Staff x", "Staff /reportlist", "Staff click 0 SHIFT_LEFT", "stop");
		start();
		String menu = run("join Alice", STAFF, "Alice /report Staff y", "Staff /reportlist");
		// Only number 3 is still open after the restart, and Alice's new report takes the next
		// number, 4.
		assertTrue(menu.contains("  0 PAPER §cStaff [§7ID: §c3,") && menu.contains("  1 PAPER §cStaff [§7ID: §c4,"), menu);
		assertTrue(read("reportlist.yml").contains("'4':"));
	}

	@Test
	void mySqlTableGetsReportsAndCompletes() throws Exception {
		// This needs a MySQL server on localhost with a simplereport database and user. The test
		// reads the table through a connection of its own.
		try (Connection connection = DriverManager.getConnection("jdbc:mysql://localhost/simplereport", "simplereport", "simplereport")) {
			// Dropping the table makes the plug-in create it again on its next start.
			connection.createStatement().execute("DROP TABLE IF EXISTS reports");
			// The running plug-in is stopped, so the next start() reads the edited config.
			run("stop");
			Files.write(file("config.yml").toPath(), read("config.yml").replace("UseMySql: false", "UseMySql: true").getBytes("UTF-8"));
			assertTrue(start().contains("UseMySql: §2TRUE"));
			// The new server has no one online, so the players join again.
			run("join Alice", "join Bob", STAFF, REPORT);
			ResultSet row = connection.createStatement().executeQuery("SELECT id, reported, reason, reporter, complete FROM reports");
			assertTrue(row.next());
			// The trailing space of the reason gives two spaces before Alice.
			assertEquals("1 Bob hacking fly  Alice false", row.getInt(1) + " " + row.getString(2) + " " + row.getString(3) + " " + row.getString(4) + " " + row.getBoolean(5));
			run("Staff /reportlist", "Staff click 0 SHIFT_LEFT", "Staff /reportlist clear", "stop");
			row = connection.createStatement().executeQuery("SELECT complete FROM reports WHERE id = 1");
			// The clear leaves the table rows, so number 1 is still there, completed.
			assertTrue(row.next() && row.getBoolean(1));
			// After the clear and a restart, number 1 is given again: its row is the new report's.
			start();
			run("join Alice", "join Bob", STAFF, "Bob /report Alice x");
			row = connection.createStatement().executeQuery("SELECT reported, complete FROM reports WHERE id = 1");
			// REPLACE gave the new report's row, with complete back to false.
			assertTrue(row.next() && row.getString(1).equals("Alice") && !row.getBoolean(2));
		}
	}
}
