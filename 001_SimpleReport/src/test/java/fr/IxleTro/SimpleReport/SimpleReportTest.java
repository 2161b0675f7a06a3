/*
 * Runs the shared jobs against the 001 plug-in, whose data folder is SimpleReport. It adds checks
 * on the fields in reportlist.yml and on reports surviving a restart.
 */
package fr.IxleTro.SimpleReport;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

/** 001: reports kept in reportlist.yml under their date. */
class SimpleReportTest extends ReportJobsTest {
	String name() {
		return "SimpleReport";
	}

	String item() {
		// The expected line stops after "Date: §c§o", so the date that follows, which changes from
		// run to run, is never compared.
		return "  0 PAPER §cBob [§7Reason: §c§ohacking fly , §7Reporter: §c§oAlice, §7Date: §c§o";
	}

	@Test
	@Override
	void reportIsSavedNotifiedAndListed() throws Exception {
		super.reportIsSavedNotifiedAndListed();
		String file = read("reportlist.yml");
		// YAML quotes the reason because of its trailing space.
		assertTrue(file.contains("Reported: Bob") && file.contains("Reason: 'hacking fly '") && file.contains("Reporter: Alice"));
	}

	@Test
	@Override
	void shiftLeftClickCompletesReport() throws Exception {
		super.shiftLeftClickCompletesReport();
		assertFalse(read("reportlist.yml").contains("Bob"));
	}

	@Test
	void restartBringsStoredReportsBack() throws Exception {
		// "stop" calls onDisable. start() then builds a new server on the same folder, where no
		// player is online, so Staff joins again.
		run(REPORT, "Staff /report Alice spam", "stop");
		assertFalse(start().contains("No report stored"));
		String menu = run(STAFF, "Staff /reportlist");
		// Bob's report was stored first and takes slot 0, and the report on Alice takes slot 1.
		assertTrue(menu.contains(item()) && menu.contains("  1 PAPER §cAlice"), menu);
	}
}
