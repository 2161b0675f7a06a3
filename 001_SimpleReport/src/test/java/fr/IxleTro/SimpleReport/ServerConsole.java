package fr.IxleTro.SimpleReport;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.bukkit.Server;

/**
 * Starts the module's plug-in jar in the stand-in server, in a folder of the test's own, and plays
 * console lines into it as the README shows them, returning what they print.
 */
public class ServerConsole {
	private final ByteArrayOutputStream out = new ByteArrayOutputStream();
	private final File dir;
	private final File dataFolder;
	private Server server;

	public ServerConsole(File dir, String name) {
		this.dir = dir;
		this.dataFolder = new File(dir, "plugins/" + name);
	}

	public String start() throws Exception {
		System.setOut(new PrintStream(out, true, "UTF-8"));
		server = new Server(dir, new File("target/SimpleReport.jar"));
		return run();
	}

	public String run(String... lines) throws Exception {
		for (String line : lines) {
			server.line(line);
		}
		String printed = new String(out.toByteArray(), StandardCharsets.UTF_8);
		out.reset();
		return printed;
	}

	public void ticks(int count) {
		for (int i = 0; i < count; i++) {
			server.tick();
		}
	}

	public File file(String name) {
		return new File(dataFolder, name);
	}

	public String read(String name) throws Exception {
		return new String(Files.readAllBytes(file(name).toPath()), StandardCharsets.UTF_8);
	}
}
