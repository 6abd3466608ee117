/*
 * Stand-in for the two servers the app talks to (neither can be had here), as one small HTTP
 * server on 127.0.0.1:80; the JVM's hosts-file setting (stubs/hosts) points reports.example and
 * specs.example at it.
 * - Spec server: POST /api/ainfo/<model>&i=7 answers the JSON line of that model in specs.tsv
 *   beside this file, or {"status":404} for a model it does not know.
 * - Report server: POST /android.php with the form field raw (the hex of the AES-encrypted record)
 *   decrypts it with the app's key, checks that it splits into the fields the app writes, keeps it
 *   and answers "K" and an id made from it; otherwise "E" and the reason. GET /a/<id> shows a kept
 *   record.
 */
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class StandInServer {
	/** Fields of a validation record, as the app writes them, separated by ';'. */
	public static final int RECORD_FIELDS = 51;

	public final Map<String, String> records = new LinkedHashMap<String, String>();
	private final byte[] key;
	private final HttpServer http;

	public StandInServer(byte[] key) throws IOException {
		this.key = key;
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
		http.createContext("/api/ainfo/", this::specs);
		http.createContext("/android.php", this::report);
		http.createContext("/a/", this::page);
		http.start();
	}

	public void stop() {
		http.stop(0);
	}

	private void specs(HttpExchange exchange) throws IOException {
		String model = exchange.getRequestURI().getPath().substring("/api/ainfo/".length());
		if (model.lastIndexOf('&') >= 0)
			model = model.substring(0, model.lastIndexOf('&'));
		String answer = "{\"status\":404}";
		for (String line : Files.readAllLines(Paths.get("stubs/server/specs.tsv"), StandardCharsets.UTF_8))
			if (line.startsWith(model + "\t"))
				answer = line.substring(model.length() + 1);
		send(exchange, 200, answer);
	}

	private void report(HttpExchange exchange) throws IOException {
		String form = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
		String answer;
		try {
			String hex = URLDecoder.decode(form.substring(form.indexOf("raw=") + 4), "UTF-8");
			byte[] encrypted = new byte[hex.length() / 2];
			for (int i = 0; i < encrypted.length; i++)
				encrypted[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
			Cipher cipher = Cipher.getInstance("AES");
			cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"));
			String record = new String(cipher.doFinal(encrypted), StandardCharsets.UTF_8);
			int fields = record.split(";", -1).length;
			if (fields != RECORD_FIELDS) {
				answer = "E: the record has " + fields + " fields, not " + RECORD_FIELDS;
			} else {
				byte[] digest = MessageDigest.getInstance("SHA-1").digest(record.getBytes(StandardCharsets.UTF_8));
				String id = String.format("%02x%02x%02x", digest[0], digest[1], digest[2]);
				synchronized (records) {
					records.put(id, record);
				}
				answer = "K" + id;
			}
		} catch (Exception e) {
			answer = "E: cannot read the record: " + e;
		}
		send(exchange, 200, answer);
	}

	private void page(HttpExchange exchange) throws IOException {
		String record;
		synchronized (records) {
			record = records.get(exchange.getRequestURI().getPath().substring("/a/".length()));
		}
		send(exchange, record != null ? 200 : 404, record != null ? record : "unknown id");
	}

	private static void send(HttpExchange exchange, int code, String body) throws IOException {
		byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
		exchange.sendResponseHeaders(code, bytes.length);
		OutputStream out = exchange.getResponseBody();
		out.write(bytes);
		out.close();
	}
}
