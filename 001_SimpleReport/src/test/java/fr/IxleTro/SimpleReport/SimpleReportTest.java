package fr.IxleTro.SimpleReport;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class SimpleReportTest {
	static final String STAFF = "join Staff simplereport.notify simplereport.list simplereport.clear simplereport.reload";
	static final String REPORT = "Alice /report Bob hacking fly";
	static final String ITEM = "  0 PAPER §cBob [§7Reason: §c§ohacking fly , §7Reporter: §c§oAlice, §7Date: §c§o";

	@TempDir
	File dir;
	ServerConsole console;

	@BeforeEach
	void start() throws Exception {
		console = new ServerConsole(dir, "SimpleReport");
		assertTrue(console.start().contains("§7No report stored."));
		console.run("join Alice", "join Bob", STAFF);
	}

	@Test
	void startWritesFilesAndHelpItem() throws Exception {
		assertTrue(console.file("reportlist.yml").exists());
		assertTrue(console.read("config.yml").contains("DateFormat"));
		assertTrue(console.run("Staff /reportlist").contains("\n  49 BOOK §eHelp [§7Right-click"));
	}

	@Test
	void reportIsSavedNotifiedStoredAndListed() throws Exception {
		String out = console.run(REPORT);
		assertTrue(out.startsWith("[Alice] §aYour report on Bob is saved.\n[Staff] §cAlice reported Bob: hacking fly \n"));
		assertTrue(out.endsWith("[Alice] /report <player> <reason...>\n"));
		assertFalse(out.contains("[Bob] §cAlice"));
		String file = console.read("reportlist.yml");
		assertTrue(file.contains("Reported: Bob") && file.contains("Reason: 'hacking fly '") && file.contains("Reporter: Alice"));
		assertTrue(console.run("Staff /reportlist").contains(ITEM));
	}

	@Test
	void reportRefusals() throws Exception {
		String out = console.run("/report Bob x", "Alice /report", "Alice /report Bob", "Alice /report Alice me", REPORT, "Staff /report Bob x", "Alice /report Staff x");
		for (String refusal : new String[] {"[CONSOLE] §cOnly a player", "[Alice] §cName a player", "[Alice] §cGive a reason", "[Alice] §cYou cannot report yourself", "[Staff] §cThis player has just been reported", "[Alice] §cWait before your next report"}) {
			assertTrue(out.contains(refusal), refusal);
		}
	}

	@Test
	void cooldownsEndAfterTheirSecondsOrWhenTheReportedQuits() throws Exception {
		console.run("join Carl", REPORT);
		console.ticks(20 * 30);
		assertTrue(console.run("Alice /report Carl x").contains("Wait before"));
		console.ticks(20);
		assertTrue(console.run("Alice /report Carl x").contains("saved"));
		assertTrue(console.run("Staff /report Bob x").contains("just been reported"));
		console.run("quit Bob", "join Bob");
		assertTrue(console.run("Staff /report Bob x").contains("saved"));
	}

	@Test
	void reportListOpensOnlyForHolders() throws Exception {
		assertFalse(console.run("Alice /reportlist").contains("opens"));
		assertTrue(console.run("Staff /reportlist").contains("[Staff] opens §cReports List"));
	}

	@Test
	void rightClickTeleportsToTargetOrSaysOffline() throws Exception {
		console.run(REPORT, "Staff /reportlist");
		assertTrue(console.run("Staff click 0 RIGHT").contains("[Staff] stands at 10.0, 64.0, 0.0\n[Staff] §aTeleported to §cBob§a."));
		console.run("quit Bob", "Staff /reportlist");
		assertTrue(console.run("Staff click 0 RIGHT").contains("[Staff] §cBob §cis offline."));
	}

	@Test
	void shiftLeftClickCompletesAndRemovesReport() throws Exception {
		console.run(REPORT, "Staff /reportlist");
		assertTrue(console.run("Staff click 0 SHIFT_LEFT").contains("[Staff] §aReport completed."));
		assertFalse(console.read("reportlist.yml").contains("Bob"));
		assertFalse(console.run("Staff /reportlist").contains("  0 PAPER"));
	}

	@Test
	void otherClicksOnMenuItemsAreCancelled() throws Exception {
		console.run(REPORT, "Staff /reportlist", "Staff click 0 LEFT", "Staff click 49 LEFT");
		String menu = console.run("Staff /reportlist");
		assertTrue(menu.contains(ITEM) && menu.contains("  49 BOOK"));
	}

	@Test
	void clearEmptiesMenuAndFile() throws Exception {
		assertTrue(console.run("Staff /reportlist clear").contains("§cThere is no report to clear."));
		console.run(REPORT);
		assertTrue(console.run("Alice /reportlist clear").contains("§cYou do not have the permission."));
		assertTrue(console.run("Staff /reportlist clear").contains("[Staff] §aReports cleared."));
		assertFalse(console.read("reportlist.yml").contains("REPORTS"));
		String menu = console.run("Staff /reportlist");
		assertTrue(!menu.contains("  0 PAPER") && menu.contains("  49 BOOK"));
	}

	@Test
	void reloadReadsConfigAgain() throws Exception {
		assertTrue(console.run("Alice /reportlist reload").contains("§cYou do not have the permission."));
		Files.write(console.file("config.yml").toPath(), console.read("config.yml").replace("Config reloaded.", "Reloaded!").getBytes("UTF-8"));
		assertTrue(console.run("Staff /reportlist reload").contains("[Staff] §aReloaded!"));
	}

	@Test
	void restartBringsStoredReportsBack() throws Exception {
		console.run(REPORT, "stop");
		String out = console.start();
		assertFalse(out.contains("No report stored"));
		assertTrue(console.run(STAFF, "Staff /reportlist").contains(ITEM));
	}
}
