/*
 * A stand-in for the shop's server, which cannot be had here: a small working HTTP server on
 * 127.0.0.1, port 80 (the app's URL names no port), JDK only. Start it from the project root with
 * `java stubs/ShopServer.java`; the tests start it themselves.
 *   GET  /rest/allCai       the dishes of stubs/dishes.txt as a JSON array, one dish a line there:
 *                           caiUuid|caiName|comment|price|isSupply
 *   POST /rest/insertOrder  the form field "orders" (UTF-8) is appended to stubs/orders.txt and
 *                           printed, answering 200; a missing or empty field answers 400
 */
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardOpenOption;
import java.util.ArrayList;
import java.util.List;

public class ShopServer {

	private static final Path DISHES = Path.of("stubs", "dishes.txt");
	public static final Path ORDERS = Path.of("stubs", "orders.txt");
	private static final String[] FIELDS = { "caiUuid", "caiName", "comment", "price", "isSupply" };

	public static void main(String[] args) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
		server.createContext("/rest/allCai", ShopServer::allCai);
		server.createContext("/rest/insertOrder", ShopServer::insertOrder);
		server.start();
		System.out.println("Shop server stand-in listening on http://127.0.0.1:80");
	}

	private static void allCai(HttpExchange exchange) throws IOException {
		List<String> dishes = new ArrayList<String>();
		for (String line : Files.readAllLines(DISHES, StandardCharsets.UTF_8)) {
			if (line.isBlank()) {
				continue;
			}
			String[] values = line.split("\\|", -1);
			List<String> pairs = new ArrayList<String>();
			for (int i = 0; i < FIELDS.length; i++) {
				pairs.add(quote(FIELDS[i]) + ":" + quote(values[i].trim()));
			}
			dishes.add("{" + String.join(",", pairs) + "}");
		}
		answer(exchange, 200, "[" + String.join(",", dishes) + "]");
	}

	private static void insertOrder(HttpExchange exchange) throws IOException {
		String form = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
		String orders = null;
		for (String pair : form.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0 && pair.substring(0, eq).equals("orders")) {
				orders = URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
			}
		}
		if (orders == null || orders.isEmpty()) {
			answer(exchange, 400, "no orders");
			return;
		}
		Files.writeString(ORDERS, orders + "\n", StandardCharsets.UTF_8, StandardOpenOption.CREATE,
				StandardOpenOption.APPEND);
		System.out.println("Order received: " + orders);
		answer(exchange, 200, "ok");
	}

	private static String quote(String text) {
		return "\"" + text.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
	}

	private static void answer(HttpExchange exchange, int status, String body) throws IOException {
		byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
		exchange.sendResponseHeaders(status, bytes.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(bytes);
		}
	}
}
