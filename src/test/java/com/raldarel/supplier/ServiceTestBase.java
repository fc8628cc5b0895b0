/*
 * Starts the full service together with three stub server processes, an in-process SMTP server and
 * a PostgreSQL test database, and gives subclasses helpers to call it. The static block picks free
 * ports, creates the database if absent and launches the stubs before Spring reads the dynamic
 * properties that point the service at those ports. Requests go through exchange, which turns any
 * answer into a JsonNode; mailTo, stubLine and startStub all wait through await, which polls until
 * a value appears or 20 seconds pass.
 */
package com.raldarel.supplier;

import static org.assertj.core.api.Assertions.assertThat;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.fasterxml.jackson.databind.node.TextNode;
import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetup;

import jakarta.mail.MessagingException;
import jakarta.mail.internet.MimeMessage;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Properties;
import java.util.UUID;
import java.util.function.Supplier;

import org.junit.jupiter.api.extension.ExtendWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.system.OutputCaptureExtension;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpMethod;
import org.springframework.http.ResponseEntity;
import org.springframework.test.context.DynamicPropertyRegistry;
import org.springframework.test.context.DynamicPropertySource;

/**
 * Runs the whole service on its own port (its mock callbacks post to localhost:8080) against
 * PostgreSQL, Redis, the stand-ins from stubs/ and an SMTP server. Every test class shares this one
 * context, so tests keep apart by using their own ids, codes and e-mail addresses.
 */
@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.DEFINED_PORT, properties = {
		"spring.datasource.url=jdbc:postgresql://127.0.0.1:5432/supplier_test" })
@ExtendWith(OutputCaptureExtension.class)
public abstract class ServiceTestBase {

	// Also passed to the network stub, and used whole by tests that bypass the rest template.
	protected static final String BASE_URL = "http://localhost:8080/service/buyer/supplier/rest";
	protected static final Properties SETTINGS = new Properties();
	// Each freePort call asks the OS for an unused port and releases it, so every stub and the
	// mail server get their own number before anything binds.
	protected static final int NETWORK_PORT = freePort();
	protected static final int OPENSEARCH_PORT = freePort();
	protected static final int PUNCHOUT_PORT = freePort();
	protected static final GreenMail MAIL = new GreenMail(new ServerSetup(freePort(), "127.0.0.1", "smtp"));
	// Set once in the static block; stubLine reads the stub logs from this directory.
	private static final Path STUB_LOGS;

	static {
		// Loads application.properties for the signing public key, and connects to the default
		// postgres database with no password, because the test database may not exist yet.
		try (InputStream in = ServiceTestBase.class.getResourceAsStream("/application.properties");
				Connection db = DriverManager.getConnection("jdbc:postgresql://127.0.0.1:5432/postgres", "postgres", "")) {
			SETTINGS.load(in);
			// PostgreSQL has no CREATE DATABASE IF NOT EXISTS, so pg_database is checked first;
			// later runs reuse the same database.
			if (!db.createStatement().executeQuery("SELECT 1 FROM pg_database WHERE datname = 'supplier_test'").next()) {
				db.createStatement().execute("CREATE DATABASE supplier_test");
			}
			STUB_LOGS = Files.createTempDirectory("stubs");
			// The network stub gets the service base URL and the signing public key from the
			// properties; tests look for verified=true in its log lines.
			startStub("NetworkStub", NETWORK_PORT, BASE_URL, SETTINGS.getProperty("ondc.signing-public-key"));
			startStub("OpenSearchStub", OPENSEARCH_PORT);
			startStub("PunchoutStub", PUNCHOUT_PORT);
		} catch (IOException e) {
			// Checked exceptions cannot leave a static initializer, so they are rethrown
			// unchecked; the class then fails to load and each of its tests errors.
			throw new UncheckedIOException(e);
		} catch (SQLException e) {
			throw new IllegalStateException(e);
		}
		// SMTP starts after the stubs, on the port fixed when MAIL was built.
		MAIL.start();
	}

	// Runs before the context starts, so the service's network URL, search index URL and mail port
	// point at the processes started above.
	@DynamicPropertySource
	static void standIns(DynamicPropertyRegistry registry) {
		registry.add("service.ondc.url", () -> "http://localhost:" + NETWORK_PORT);
		registry.add("opensearch.url", () -> "http://localhost:" + OPENSEARCH_PORT + "/inlabs-index/");
		registry.add("spring.mail.port", () -> MAIL.getSmtp().getPort());
	}

	@Autowired
	protected TestRestTemplate rest;

	protected final ObjectMapper json = new ObjectMapper();

	/** Answers are read as JSON; a text answer becomes a text node. */
	protected ResponseEntity<JsonNode> post(String path, Object body) {
		return exchange(HttpMethod.POST, path, body);
	}

	protected ResponseEntity<JsonNode> get(String path) {
		return exchange(HttpMethod.GET, path, null);
	}

	// An HttpEntity body passes through as is so callers can set headers; any other body, null
	// included, is wrapped without headers. The answer is read as a String first so a non-JSON
	// body does not fail the call.
	protected ResponseEntity<JsonNode> exchange(HttpMethod method, String path, Object body) {
		HttpEntity<?> entity = body instanceof HttpEntity<?> given ? given : new HttpEntity<>(body);
		ResponseEntity<String> res = rest.exchange(path, method, entity, String.class);
		JsonNode answer;
		try {
			// An empty body yields null, which await treats as not ready yet.
			answer = res.getBody() == null ? null : json.readTree(res.getBody());
		} catch (JsonProcessingException e) {
			// A body that is not JSON, such as plain error text, becomes a TextNode instead of
			// throwing.
			answer = TextNode.valueOf(res.getBody());
		}
		// Only the status code is kept; response headers are dropped.
		return new ResponseEntity<>(answer, res.getStatusCode());
	}

	/** A network context for an action on the network stand-in's seller app. */
	protected static Map<String, Object> context(String action, String transactionId) {
		// LinkedHashMap keeps key order in the posted JSON and, unlike Map.of, lets callers change
		// entries such as bpp_uri.
		Map<String, Object> context = new LinkedHashMap<>();
		context.put("domain", "ONDC:RET10");
		context.put("location", Map.of("city", Map.of("code", "std:080"), "country", Map.of("code", "IND")));
		context.put("action", action);
		context.put("bpp_id", "seller-app.localhost");
		// Seller calls go to the network stub under /seller, where tests look for POST
		// /seller/<action> lines.
		context.put("bpp_uri", "http://localhost:" + NETWORK_PORT + "/seller");
		context.put("transaction_id", transactionId);
		// A fresh message id per call; transaction_id is what tests use to find their own stub
		// lines and callbacks.
		context.put("message_id", UUID.randomUUID().toString());
		return context;
	}

	/** The shipped on_search catalog, for the given city. */
	protected ObjectNode catalog(String city) throws IOException {
		// Read fresh on each call so every test edits its own copy.
		ObjectNode catalog = (ObjectNode) json.readTree(getClass().getResourceAsStream("/json/onSearchRequest.json"));
		((ObjectNode) catalog.at("/context/location/city")).put("code", city);
		return catalog;
	}

	protected String signUp(String email) {
		// Posts a new user with a fixed password and returns the id from the answer; the e-mail
		// must be unused, so callers pass unique addresses.
		return post("/user", Map.of("firstName", "Test", "lastName", email, "email", email, "password", "secret"))
				.getBody().get("id").asText();
	}

	protected static String unique(String prefix) {
		// Eight hex characters of a random UUID, so unique("PR") gives something like PR-1a2b3c4d.
		return prefix + "-" + UUID.randomUUID().toString().substring(0, 8);
	}

	/** The first mail to the address whose subject holds the text, waited for. */
	protected static MimeMessage mailTo(String email, String subject) {
		// Scans every received mail on each poll; only the first recipient is compared, and the
		// subject match is a substring test.
		return await(() -> Arrays.stream(MAIL.getReceivedMessages()).filter(message -> {
			try {
				return message.getAllRecipients()[0].toString().equals(email) && message.getSubject().contains(subject);
			} catch (MessagingException e) {
				throw new IllegalStateException(e);
			}
		}).findFirst().orElse(null), "mail to " + email);
	}

	/** The first line of a stand-in's log that holds every given text, waited for. */
	protected static String stubLine(String stub, String... texts) {
		return await(() -> {
			try {
				// The whole log is reread on each poll since the stub keeps appending; a line must
				// contain every text, in any order.
				return Files.readAllLines(STUB_LOGS.resolve(stub + ".log")).stream()
						.filter(line -> Arrays.stream(texts).allMatch(line::contains)).findFirst().orElse(null);
			} catch (IOException e) {
				throw new UncheckedIOException(e);
			}
		}, stub + " line with " + String.join(", ", texts));
	}

	/** Polls for up to 20 seconds until the supplier gives something other than null or false. */
	protected static <T> T await(Supplier<T> supplier, String what) {
		// The deadline is fixed once; with 200 ms sleeps between polls there are at most about 100
		// polls.
		long end = System.currentTimeMillis() + 20_000;
		while (true) {
			T value = supplier.get();
			// Boolean.FALSE counts as not ready so predicates can be awaited; any other value, an
			// empty string or 0 included, ends the wait.
			if (value != null && !Boolean.FALSE.equals(value)) {
				return value;
			}
			// Fails the test with the what text once the deadline passes, instead of looping
			// forever.
			assertThat(System.currentTimeMillis()).as("waiting for " + what).isLessThan(end);
			try {
				Thread.sleep(200);
			} catch (InterruptedException e) {
				throw new IllegalStateException(e);
			}
		}
	}

	private static void startStub(String name, int port, String... args) throws IOException {
		// Uses the running JVM's java binary, or java on the PATH, to launch the single-file
		// source stubs/<name>.java; the relative path needs the project root as working directory.
		List<String> command = new ArrayList<>(List.of(ProcessHandle.current().info().command().orElse("java"),
				"stubs/" + name + ".java", String.valueOf(port)));
		command.addAll(List.of(args));
		// stdout and stderr share the stub's log file, which stubLine reads.
		Process process = new ProcessBuilder(command).redirectErrorStream(true)
				.redirectOutput(STUB_LOGS.resolve(name + ".log").toFile()).start();
		// The hook stops the stub when the test JVM exits.
		Runtime.getRuntime().addShutdownHook(new Thread(process::destroy));
		// Waits until the port accepts a TCP connection, so no test runs before the stub listens.
		await(() -> {
			try (Socket socket = new Socket("127.0.0.1", port)) {
				return true;
			} catch (IOException e) {
				return false;
			}
		}, name + " on port " + port);
	}

	private static int freePort() {
		// Port 0 lets the OS choose; the socket closes on return, freeing the port for its user.
		try (ServerSocket socket = new ServerSocket(0)) {
			return socket.getLocalPort();
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}
}
