/*
 * Stand-in for the game's score server (quizscores.example), which can't be had here. It keeps the
 * entries in memory and answers on a loopback port given on the command line:
 *   POST simpanscore.php  form fields name, score, email: stores the entry and answers 1; a
 *                         missing name or a score that is not a number answers 0.
 *   POST ambilscore.php   the stored entries, highest score first, one "name : score" line each.
 * The app reaches it through the JVM's proxy setting: -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=PORT.
 */
package scoreserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ScoreServer {

	private static class Entry {
		final String name;
		final int score;
		final String email;

		Entry(String name, int score, String email) {
			this.name = name;
			this.score = score;
			this.email = email;
		}
	}

	private final List<Entry> entries = new ArrayList<Entry>();

	public static HttpServer start(int port) throws IOException {
		ScoreServer scores = new ScoreServer();
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/simpanscore.php", exchange -> reply(exchange, scores.save(form(exchange))));
		server.createContext("/ambilscore.php", exchange -> reply(exchange, scores.list()));
		server.start();
		return server;
	}

	public static void main(String[] args) throws IOException {
		HttpServer server = start(Integer.parseInt(args[0]));
		System.out.println("score server on " + server.getAddress());
	}

	private synchronized String save(Map<String, String> form) {
		String name = form.get("name");
		if (name == null || name.trim().isEmpty()) {
			return "0";
		}
		try {
			entries.add(new Entry(name, Integer.parseInt(form.get("score")), form.get("email")));
			return "1";
		} catch (NumberFormatException e) {
			return "0";
		}
	}

	private synchronized String list() {
		List<Entry> sorted = new ArrayList<Entry>(entries);
		sorted.sort(Comparator.comparingInt((Entry e) -> e.score).reversed());
		StringBuilder lines = new StringBuilder();
		for (Entry e : sorted) {
			lines.append(e.name).append(" : ").append(e.score).append('\n');
		}
		return lines.toString();
	}

	private static Map<String, String> form(HttpExchange exchange) throws IOException {
		Map<String, String> fields = new HashMap<String, String>();
		String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
		for (String pair : body.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				fields.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
						URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
			}
		}
		return fields;
	}

	private static void reply(HttpExchange exchange, String answer) throws IOException {
		byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
		exchange.sendResponseHeaders(200, bytes.length == 0 ? -1 : bytes.length);
		OutputStream out = exchange.getResponseBody();
		out.write(bytes);
		out.close();
	}
}
