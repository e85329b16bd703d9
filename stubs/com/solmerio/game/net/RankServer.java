package com.solmerio.game.net;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the game's rank server (HttpRequester posts to the "rank.server" setting, by
 * default http://203.0.113.57:888/). It binds 127.0.0.1, keeps in memory what is posted to it and
 * answers {"resultCode":"1","resultData":[...]} to form-urlencoded UTF-8 POSTs:
 * pphChart stores a score (the best per device and gameModule); phName gives the device's last
 * userName, or nothing; phChart gives page "page" (15 rows, best first) of "gameModule", each row
 * with rank, name, date, count (players in that mode), stage (never submitted, so 0) and score.
 * refuse(true) makes it answer resultCode "0" to everything and store nothing.
 */
public final class RankServer {

	private static final int PAGE_SIZE = 15;
	private final HttpServer server;
	private final Map<String, JSONObject> rows = new LinkedHashMap<String, JSONObject>();
	private final Map<String, String> names = new HashMap<String, String>();
	private volatile boolean refusing;

	public RankServer() throws IOException {
		this(0);
	}

	public RankServer(int port) throws IOException {
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/", this::handle);
	}

	public void start() {
		server.start();
	}

	public void stop() {
		server.stop(0);
	}

	/** "http://127.0.0.1:PORT/", the value for the "rank.server" setting. */
	public String getBaseUrl() {
		return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
	}

	public void refuse(boolean on) {
		refusing = on;
	}

	private void handle(HttpExchange ex) throws IOException {
		Map<String, String> form = new HashMap<String, String>();
		for (String pair : new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
			}
		}
		String act = ex.getRequestURI().getPath().substring(1);
		byte[] body;
		try {
			JSONArray data = new JSONArray();
			if (!refusing) {
				synchronized (this) {
					if ("pphChart".equals(act)) {
						store(form);
					} else if ("phName".equals(act) && names.containsKey(form.get("deviceId"))) {
						data.put(new JSONObject().put("userName", names.get(form.get("deviceId"))));
					} else if ("phChart".equals(act)) {
						data = page(form.get("gameModule"), Integer.parseInt(form.get("page")));
					}
				}
			}
			body = new JSONObject().put("resultCode", refusing ? "0" : "1").put("resultData", data)
					.toString().getBytes(StandardCharsets.UTF_8);
		} catch (JSONException | RuntimeException e) {
			body = "{\"resultCode\":\"0\",\"resultData\":[]}".getBytes(StandardCharsets.UTF_8);
		}
		ex.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
		ex.sendResponseHeaders(200, body.length);
		ex.getResponseBody().write(body);
		ex.close();
	}

	private void store(Map<String, String> form) throws JSONException {
		String device = form.get("deviceId");
		names.put(device, form.get("userName"));
		int score = Integer.parseInt(form.get("sumitScore"));
		String key = device + "/" + form.get("gameModule");
		JSONObject old = rows.get(key);
		if (old == null || old.getInt("score") < score) {
			rows.put(key, new JSONObject().put("gameModule", form.get("gameModule")).put("name", form.get("userName"))
					.put("score", score).put("date", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date())));
		}
	}

	private JSONArray page(String module, int page) throws JSONException {
		List<JSONObject> board = new ArrayList<JSONObject>();
		for (JSONObject row : rows.values()) {
			if (row.getString("gameModule").equals(module)) {
				board.add(row);
			}
		}
		board.sort((a, b) -> b.optInt("score") - a.optInt("score"));
		JSONArray data = new JSONArray();
		for (int i = (page - 1) * PAGE_SIZE; i >= 0 && i < Math.min(page * PAGE_SIZE, board.size()); i++) {
			JSONObject row = board.get(i);
			data.put(new JSONObject().put("rank", i + 1).put("name", row.getString("name")).put("date", row.getString("date"))
					.put("count", board.size()).put("stage", 0).put("score", row.getInt("score")));
		}
		return data;
	}
}
