package xyz.quaretia.cobblebank;

import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import example.Host;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * A server and client run by the example host, which loads the mod as the loader does. Lines are the example's.
 */
final class Session {
	final Path save;
	final List<String> out = new ArrayList<>();
	private final Host host;

	Session(Path save) {
		this.save = save;
		this.host = new Host(save, out::add);
	}

	/** Runs the lines and returns what they printed, one string with a line each. */
	String run(String... lines) {
		int from = out.size();
		for (String line : lines) {
			host.run(line);
		}
		return String.join("\n", out.subList(from, out.size()));
	}

	Path bank(String file) {
		return save.resolve("cobblebank").resolve(file);
	}

	/** The account file of an offline-mode player, named by the UUID the host gives that name. */
	Path accountFile(String name) {
		return bank("accounts/" + UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8)) + ".json");
	}

	JsonObject account(String name) throws IOException {
		return JsonParser.parseString(Files.readString(accountFile(name))).getAsJsonObject();
	}

	static void assertHas(String out, String... parts) {
		for (String part : parts) {
			assertTrue(out.contains(part), () -> "missing '" + part + "' in:\n" + out);
		}
	}

	/** Rewrites config.json with one value changed, then reloads it as an operator would. */
	void config(String key, Object value) throws IOException {
		run("console: bank config");
		JsonObject config = JsonParser.parseString(Files.readString(bank("config.json"))).getAsJsonObject();
		config.add(key, new Gson().toJsonTree(value));
		Files.writeString(bank("config.json"), config.toString());
		run("console: bank reload");
	}
}
