// Stand-in for the ixbevan pay server, which does not exist: a JDK HttpServer on 127.0.0.1 that
// verifies users, creates orders (kept in memory) and takes crash reports.
// Form-encoded POST in, JSON out.
package com.ixbevan.pay.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;

public class PayServerStub {
	private final HttpServer server;
	private final String appkeyId;
	private final AtomicLong orderCount = new AtomicLong();
	private final Map<String, Map<String, String>> orders = new ConcurrentHashMap<String, Map<String, String>>();
	private final List<Map<String, String>> crashReports = new CopyOnWriteArrayList<Map<String, String>>();

	/** Listens on 127.0.0.1:port and accepts logins for the one app key id given. */
	public PayServerStub(int port, long appkeyId) throws IOException {
		this.appkeyId = String.valueOf(appkeyId);
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/", new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws IOException {
				answer(exchange);
			}
		});
		server.start();
	}

	public void stop() {
		server.stop(0);
	}

	/** The form of an order this server made, or null. */
	public Map<String, String> getOrder(String orderId) {
		return orders.get(orderId);
	}

	public int getOrderCount() {
		return orders.size();
	}

	public List<Map<String, String>> getCrashReports() {
		return crashReports;
	}

	private void answer(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		Map<String, String> form = readForm(exchange.getRequestBody());
		JSONObject json = new JSONObject();
		try {
			if (path.endsWith("/verify")) {
				boolean ok = !isEmpty(form.get("token")) && appkeyId.equals(form.get("appkey_id"));
				json.put("success", ok);
				if (ok) {
					json.put("userId", form.get("uid"));
					json.put("userName", "玩家" + form.get("uid"));
					json.put("token", form.get("token"));
				}
			} else if (path.endsWith("/order")) {
				String orderId = "";
				String amount = form.get("amount");
				if (!isEmpty(form.get("uid")) && amount != null && amount.matches("\\d{1,9}")
						&& Integer.parseInt(amount) > 0) {
					orderId = "IX" + System.currentTimeMillis() + "-" + orderCount.incrementAndGet();
					orders.put(orderId, form);
				}
				json.put("orderId", orderId);
			} else if (path.endsWith("/crash")) {
				crashReports.add(form);
				json.put("success", true);
			} else {
				exchange.sendResponseHeaders(404, -1);
				exchange.close();
				return;
			}
		} catch (Exception e) {
			throw new IOException(e);
		}
		byte[] body = json.toString().getBytes("UTF-8");
		exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
		exchange.sendResponseHeaders(200, body.length);
		OutputStream out = exchange.getResponseBody();
		out.write(body);
		out.close();
	}

	private static boolean isEmpty(String value) {
		return value == null || value.length() == 0;
	}

	private static Map<String, String> readForm(InputStream in) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		for (int n; (n = in.read(buffer)) != -1;) {
			bytes.write(buffer, 0, n);
		}
		Map<String, String> form = new HashMap<String, String>();
		for (String pair : bytes.toString("UTF-8").split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"),
						URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
			}
		}
		return form;
	}
}
