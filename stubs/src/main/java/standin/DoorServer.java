// Stands in for the maker's door web service that com.evvolia.door.WSEvvoliaDoor calls: plain HTTP
// on loopback, everything in memory. GET /Call?phone=...&... is answered with lines
// NAME=field,field,... whose fields are URL-encoded.
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class DoorServer {
	/** Global variables by name: VARALL (up,down[,message] connect gate), VARMSG (chat lines split by "/"), PRM. */
	public final Map<String, String> vars = new HashMap<>();
	/** Free-charge offers: title, info, points, store product. */
	public final List<String[]> offers = new ArrayList<>();
	private long giftId = 1;
	private String gift = "100r,500g";
	private String comment = "환영 선물";
	private int notifyId;
	private String notify = "";

	private final HttpServer server;
	private final Set<String> users = new HashSet<>();
	private final Set<String> giftsReceived = new HashSet<>();
	private final Map<String, Integer> points = new HashMap<>();
	private final Map<Integer, Map<String, Score>> ranks = new HashMap<>();

	private record Score(String phone, String nick, long score) {
	}

	public DoorServer(int port) throws IOException {
		vars.put("VARALL", "1,1,서버 점검 중입니다.");
		vars.put("VARMSG", "안녕하세요/잘 부탁드립니다/좋은 게임이었습니다/다음에 또 만나요");
		vars.put("PRM", "0");
		offers.add(new String[] { "퍼즐 게임", "설치 후 실행하면 300원", "300", "com.example.puzzle" });
		offers.add(new String[] { "레이싱 게임", "설치 후 실행하면 500원", "500", "com.example.racing" });
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/", this::handle);
	}

	public void start() {
		server.start();
	}

	public int getPort() {
		return server.getAddress().getPort();
	}

	/** giftId 0 means no gift. */
	public synchronized void setGift(long giftId, String gift, String comment) {
		this.giftId = giftId;
		this.gift = gift;
		this.comment = comment;
	}

	/** notifyId 0 means no notice. */
	public synchronized void setNotice(int notifyId, String notify) {
		this.notifyId = notifyId;
		this.notify = notify;
	}

	/** Credits free-charge points to a player (by phone), as an offer's completion would. */
	public synchronized void credit(String phone, int point) {
		points.merge(phone, point, Integer::sum);
	}

	private void handle(HttpExchange ex) throws IOException {
		Map<String, String> q = new HashMap<>();
		String query = ex.getRequestURI().getRawQuery();
		for (String pair : query == null ? new String[0] : query.split("&")) {
			int eq = pair.indexOf('=');
			q.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
		}
		String answer = answer(ex.getRequestURI().getPath().substring(1), q);
		byte[] body = answer == null ? new byte[0] : answer.getBytes(StandardCharsets.UTF_8);
		ex.getResponseHeaders().set("Content-Type", "text/plain; charset=utf-8");
		ex.sendResponseHeaders(answer == null ? 404 : 200, body.length == 0 ? -1 : body.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(body);
		}
	}

	private synchronized String answer(String call, Map<String, String> q) {
		String phone = q.get("phone");
		StringBuilder out = new StringBuilder();
		if (call.equals("UserInfo")) {
			users.add(phone);
			return line(out, "RET", 1);
		}
		if (!users.contains(phone)) {
			return line(out, "RET", -1);
		}
		switch (call) {
		case "DoorInfo":
			line(out, "RET", 1);
			if ("true".equals(q.get("notify"))) {
				line(out, "NOTIFY", notifyId, notify);
			}
			if ("true".equals(q.get("gift")) && giftId > 0 && !giftsReceived.contains(phone + "/" + giftId)) {
				line(out, "GIFT", giftId, gift, comment);
			}
			return var(out, q.get("var"));
		case "VarGet":
			line(out, "RET", vars.containsKey(q.get("var")) ? 1 : 0);
			return var(out, q.get("var"));
		case "GiftReceived":
			giftsReceived.add(phone + "/" + q.get("gift"));
			return line(out, "RET", 1);
		case "RankRegister":
			ranks.computeIfAbsent(Integer.valueOf(q.get("index")), k -> new HashMap<>())
					.put(phone, new Score(phone, q.get("nick"), Long.parseLong(q.get("score"))));
			return rankList(out, Integer.parseInt(q.get("index")), phone, 0, Integer.MAX_VALUE);
		case "RankNext":
			return rankList(out, Integer.parseInt(q.get("index")), phone, Integer.parseInt(q.get("start")), Integer.parseInt(q.get("count")));
		case "AdsGet":
			line(out, "RET", 1);
			return line(out, "COUNT", 0);
		case "ChargeList":
			line(out, "RET", 1);
			line(out, "POINT", points.getOrDefault(phone, 0));
			for (String[] offer : offers) {
				line(out, "OFFER", (Object[]) offer);
			}
			return out.toString();
		case "ChargeComplete":
			line(out, "RET", 1);
			Integer point = points.remove(phone);
			return line(out, "POINT", point == null ? 0 : point);
		default:
			return null;
		}
	}

	private String var(StringBuilder out, String name) {
		if (vars.containsKey(name)) {
			line(out, "VAR", name, vars.get(name));
		}
		return out.toString();
	}

	private String rankList(StringBuilder out, int index, String phone, int start, int count) {
		List<Score> list = new ArrayList<>(ranks.getOrDefault(index, Map.of()).values());
		list.sort((a, b) -> Long.compare(b.score(), a.score()));
		int myRank = 0;
		for (int i = 0; i < list.size(); i++) {
			if (list.get(i).phone().equals(phone)) {
				myRank = i + 1;
			}
		}
		line(out, "RET", 1);
		line(out, "MYRANK", myRank);
		for (int i = start; i < list.size() && i - start < count; i++) {
			line(out, "ROW", i + 1, list.get(i).score(), list.get(i).nick());
		}
		return out.toString();
	}

	private static String line(StringBuilder out, String name, Object... fields) {
		out.append(name).append('=');
		for (int i = 0; i < fields.length; i++) {
			out.append(i > 0 ? "," : "").append(URLEncoder.encode(String.valueOf(fields[i]), StandardCharsets.UTF_8));
		}
		return out.append('\n').toString();
	}
}
