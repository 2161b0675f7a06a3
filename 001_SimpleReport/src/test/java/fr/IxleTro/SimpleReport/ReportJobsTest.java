package fr.IxleTro.SimpleReport;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.bukkit.Server;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The jobs that both parts do alike. Each test starts the module's plug-in jar in the stand-in
 * server, in a folder of its own, and plays console lines into it as the README shows them. Each
 * part's test adds what it does its own way.
 */
public abstract class ReportJobsTest {
	static final String STAFF = "join Staff simplereport.notify simplereport.list simplereport.clear simplereport.reload";
	/**
	 * The reason is stored with a trailing space, as "hacking fly ", which the expected texts in
	 * the assertions include.
	 */
	static final String REPORT = "Alice /report Bob hacking fly";

	private final ByteArrayOutputStream out = new ByteArrayOutputStream();
	@TempDir
	File dir;
	Server server;

	/** The data folder's name, from plugin.yml. */
	abstract String name();

	/** How the menu lists Alice's report of Bob in slot 0. */
	abstract String item();

	@BeforeEach
	void startWithPlayers() throws Exception {
		// A new folder holds no reports, so enabling the plug-in prints this line.
		assertTrue(start().contains("§7No report stored."));
		// The join order sets positions: each joiner stands at x = 10 times the players already
		// online. That puts Alice at 0, Bob at 10 and Staff at 20.
		run("join Alice", "join Bob", STAFF);
	}

	String start() throws Exception {
		// Autoflush makes each println reach the buffer at once. A second start() in one test
		// keeps writing to the same buffer.
		System.setOut(new PrintStream(out, true, "UTF-8"));
		// Each new Server loads the jar's classes with a loader of its own, so a later start()
		// acts like a server restart on the same folder.
		server = new Server(dir, new File("target/SimpleReport.jar"));
		// With no lines to play, this only drains what onEnable printed.
		return run();
	}

	String run(String... lines) throws Exception {
		for (String line : lines) {
			server.line(line);
		}
		// The § colour sign takes two bytes in UTF-8, so decoding must use the same charset that
		// start() printed with.
		String printed = new String(out.toByteArray(), StandardCharsets.UTF_8);
		// Resetting keeps each run() result to the output of its own lines.
		out.reset();
		return printed;
	}

	/**
	 * At 20 ticks a second, ticks(20 * 30) stands for 30 seconds of scheduled tasks.
	 */
	void ticks(int count) {
		for (int tick = 0; tick < count; tick++) {
			server.tick();
		}
	}

	File file(String name) {
		return new File(dir, "plugins/" + name() + "/" + name);
	}

	String read(String name) throws Exception {
		return new String(Files.readAllBytes(file(name).toPath()), StandardCharsets.UTF_8);
	}

	@Test
	void startWritesFilesAndHelpItem() throws Exception {
		assertTrue(file("reportlist.yml").exists());
		assertTrue(read("config.yml").contains("DateFormat"));
		// Slot 49 holds the help book even while no report is stored.
		assertTrue(run("Staff /reportlist").contains("\n  49 BOOK §eHelp [§7Right-click"));
	}

	@Test
	void reportIsSavedNotifiedAndListed() throws Exception {
		String printed = run(REPORT);
		assertTrue(printed.startsWith("[Alice] §aYour report on Bob is saved.\n[Staff] §cAlice reported Bob: hacking fly \n"));
		assertFalse(printed.contains("/report <player>"));
		assertTrue(run("Staff /reportlist").contains(item()));
	}

	@Test
	void reportRefusals() throws Exception {
		// The order matters. REPORT comes before the last two lines, so Staff meets Bob's fresh
		// report cooldown and Alice her own wait between reports.
		String printed = run("/report Bob x", "Alice /report", "Alice /report Bob", "Alice /report Alice me", REPORT, "Staff /report Bob x", "Alice /report Staff x");
		for (String refusal : new String[] {"[CONSOLE] §cOnly a player", "[Alice] §cName a player", "[Alice] §cGive a reason", "[Alice] §cYou cannot report yourself", "[Staff] §cThis player has just been reported", "[Alice] §cWait before your next report"}) {
			assertTrue(printed.contains(refusal), refusal);
		}
	}

	@Test
	void cooldownsEndAfterTheirSecondsOrWhenTheReportedQuits() throws Exception {
		run("join Carl", REPORT);
		// After 600 ticks Alice still waits, and after 620 she may report. Her cooldown therefore
		// ends after 30 seconds and within 31.
		ticks(20 * 30);
		assertTrue(run("Alice /report Carl x").contains("Wait before"));
		ticks(20);
		assertTrue(run("Alice /report Carl x").contains("saved"));
		assertTrue(run("Staff /report Bob x").contains("just been reported"));
		// The quit fires PlayerQuitEvent. The new Bob equals the old one by name.
		run("quit Bob", "join Bob");
		assertTrue(run("Staff /report Bob x").contains("saved"));
	}

	@Test
	void reportListOpensOnlyForHolders() throws Exception {
		assertFalse(run("Alice /reportlist").contains("opens"));
		assertTrue(run("Staff /reportlist").contains("[Staff] opens §cReports List"));
	}

	@Test
	void rightClickTeleportsToTargetOrSaysOffline() throws Exception {
		run(REPORT, "Staff /reportlist");
		// Bob joined second, so a teleport to him lands at x 10.
		assertTrue(run("Staff click 0 RIGHT").contains("[Staff] stands at 10.0, 64.0, 0.0\n[Staff] §aTeleported to §cBob§a."));
		run("quit Bob", "Staff /reportlist");
		assertTrue(run("Staff click 0 RIGHT").contains("[Staff] §cBob §cis offline."));
	}

	@Test
	void shiftLeftClickCompletesReport() throws Exception {
		run(REPORT, "Staff /reportlist");
		assertTrue(run("Staff click 0 SHIFT_LEFT").contains("[Staff] §aReport completed."));
		assertFalse(run("Staff /reportlist").contains("  0 PAPER"));
	}

	@Test
	void otherClicksLeaveTheMenuAlone() throws Exception {
		run(REPORT, "Staff give PAPER", "Staff /reportlist", "Staff click 0 LEFT", "Staff click 49 LEFT", "Staff click 5 LEFT", "Staff click 54 SHIFT_LEFT", "Staff click 54 RIGHT");
		String menu = run("Staff /reportlist");
		assertTrue(menu.contains(item()) && menu.contains("  49 BOOK"));
	}

	@Test
	void clearEmptiesMenu() throws Exception {
		assertTrue(run("Staff /reportlist clear").contains("§cThere is no report to clear."));
		run(REPORT);
		assertTrue(run("Alice /reportlist clear").contains("§cYou do not have the permission."));
		assertTrue(run("Staff /reportlist clear").contains("[Staff] §aReports cleared."));
		String menu = run("Staff /reportlist");
		assertTrue(!menu.contains("  0 PAPER") && menu.contains("  49 BOOK"));
		// Clearing removes the REPORTS section from the file, not just the menu items.
		assertFalse(read("reportlist.yml").contains("REPORTS"));
		assertTrue(run("Staff /reportlist clear").contains("§cThere is no report to clear."));
	}

	@Test
	void reloadReadsConfigAgain() throws Exception {
		assertTrue(run("Alice /reportlist reload").contains("§cYou do not have the permission."));
		// Rewriting the message on disk shows that reload reads config.yml again, not a copy held
		// in memory.
		Files.write(file("config.yml").toPath(), read("config.yml").replace("Config reloaded.", "Reloaded!").getBytes("UTF-8"));
		assertTrue(run("Staff /reportlist reload").contains("[Staff] §aReloaded!"));
	}
}
