// Stand-in for the game's TCP game server (the one GGClient/GClientBase talk to, signature "GGST"):
// login, lobby counts, rooms, in-room relays and user records, kept in memory.
// Run: java standin.GameServer <port>; in a test: new GameServer(0), start(), getPort().
package standin;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GameServer {
	private static final int SIGNATURE = 0x47475354, SEED = 654321, PING_MS = 10000;
	private static final Charset EUC_KR = Charset.forName("EUC-KR");
	// The 56 fields VarListData.setVarAll requires, then the optional ones up to the free-charge switch;
	// those after it take the client's defaults.
	private static final String VARALL = "1,0,OA00000000,10,"
			+ "100,500,1000,5000,100,0,100,500,1000,5000,100,0," // cue gold, 3-ball then 4-ball
			+ "5,7,10,15,5,3,5,7,10,15,5,3," // goals
			+ "3,30,40,10,10," // free charges, cue time 3-ball then 4-ball, dress-up
			+ "3,15,50,5,25,80,10,50,150," // member items
			+ "2,10,30,2,10,30,2,10,30,2,10,30,10,5," // spin, win, line, level, reset, nickname
			+ "0,0,0,0,0,0,0,0,0,0,0,0,0," // added goals, level-0 win limit
			+ "7000,34000,90000,4,3,5,7,0,0,0," // secret items, pass length, goals, cue gold
			+ "30,50,70,90,20,40,60,80,0,0,1"; // penalty and reward rates, member buy, TNK ads off, free charge on

	private static final class User {
		final long id;
		final String phone;
		String gameId = "", nick = "", userData = "";
		int level, cash, win, loose, tie, ping;
		long gamePoint;
		final int[] data = new int[4];
		Session session;
		Room room;

		User(long id, String phone) {
			this.id = id;
			this.phone = phone;
		}
	}

	private static final class Room {
		final int number, max, level;
		final String name;
		final List<User> members = new ArrayList<>();

		Room(int number, int max, int level, String name) {
			this.number = number;
			this.max = max;
			this.level = level;
			this.name = name;
		}
	}

	// The key stream of GClientBase._URandom: one per direction, seeded at connect.
	private static final class Key {
		private int seed = SEED;

		private int next() {
			seed = 8253729 * seed + 2396403;
			if (seed < 0) seed *= -1;
			return seed % 32767;
		}

		void xor(byte[] b, int n) {
			for (int i = 0; i < n; i++) b[i] ^= ((next() << 16) | next()) % 256;
		}
	}

	private final class Session implements Runnable {
		final Socket socket;
		final Key in = new Key(), out = new Key();
		User user;

		Session(Socket socket) {
			this.socket = socket;
		}

		public void run() {
			try {
				DataInputStream din = new DataInputStream(socket.getInputStream());
				send(10, 10, new byte[0], 0);
				byte[] head = new byte[16];
				while (true) {
					din.readFully(head);
					in.xor(head, 16);
					ByteBuffer h = ByteBuffer.wrap(head);
					int size = h.getInt(8);
					if (h.getInt(0) != SIGNATURE || size < 0 || size > 4096) break;
					byte[] p = new byte[size];
					din.readFully(p);
					in.xor(p, size);
					synchronized (GameServer.this) {
						handle(this, h.getShort(4), h.getShort(6), p);
					}
				}
			} catch (IOException e) {
			} finally {
				synchronized (GameServer.this) {
					drop(this);
				}
			}
		}

		synchronized void send(int job, int cmd, byte[] p, int size) {
			byte[] b = new byte[16 + size];
			ByteBuffer.wrap(b).putInt(SIGNATURE).putShort((short) job).putShort((short) cmd).putInt(size);
			System.arraycopy(p, 0, b, 16, size);
			out.xor(b, b.length);
			try {
				OutputStream o = socket.getOutputStream();
				o.write(b);
				o.flush();
			} catch (IOException e) {
				close();
			}
		}

		void close() {
			try {
				socket.close();
			} catch (IOException e) {
			}
		}
	}

	private final ServerSocket server;
	private Thread acceptThread;
	private final Map<String, User> users = new HashMap<>();
	private final Map<Long, User> byId = new HashMap<>();
	private final List<Room> rooms = new ArrayList<>();
	private int nextRoom = 1;

	public GameServer(int port) throws IOException {
		server = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
	}

	public int getPort() {
		return server.getLocalPort();
	}

	public void start() {
		acceptThread = new Thread(() -> {
			try {
				while (true) {
					Thread t = new Thread(new Session(server.accept()), "game-server-session");
					t.setDaemon(true);
					t.start();
				}
			} catch (IOException e) {
			}
		}, "game-server");
		acceptThread.setDaemon(true);
		acceptThread.start();
	}

	/** The nickname, user data and penalty count saved for the player with this phone number, or null. */
	public synchronized String[] player(String phone) {
		for (User u : users.values())
			if (u.phone.equals(phone)) return new String[] { u.nick, u.userData, String.valueOf(u.level) };
		return null;
	}

	public static void main(String[] args) throws Exception {
		GameServer s = new GameServer(Integer.parseInt(args[0]));
		s.start();
		System.out.println("game server stand-in on 127.0.0.1:" + s.getPort());
		s.acceptThread.join();
	}

	private void handle(Session s, int job, int cmd, byte[] p) {
		ByteBuffer b = ByteBuffer.wrap(p);
		User u = s.user;
		if (job == 0 && cmd == 0) {
			if (u != null) u.ping = b.getInt(0);
			s.send(0, 0, p, p.length);
		} else if (job == 10 && cmd == 21) {
			login(s, str(p, 8, 20), str(p, 20, 42), str(p, 42, 64));
		} else if (u != null) {
			switch (job * 100 + cmd) {
			case 2021: lobby(s); break;
			case 2051: enter(u, b.getInt(0), "", 2, false); break;
			case 2055: leave(u); s.send(30, 22, p, 0); break;
			case 2057: enter(u, b.getInt(4), str(p, 8, 40), b.getInt(0), true); break;
			case 3041: case 3043: case 3047: relay(u, cmd, p); break;
			case 4021: case 4031: case 4033: case 4035: case 4037: user(s, cmd, b, p); break;
			case 5021: System.out.println("statistics " + str(p, 4, p.length) + " " + b.getInt(0)); break;
			}
		}
	}

	private void login(Session s, String gameId, String phone, String serial) {
		User u = users.get(phone + "#" + serial);
		if (u == null) {
			u = new User(byId.size() + 1, phone);
			users.put(phone + "#" + serial, u);
			byId.put(u.id, u);
		}
		if (u.session != null) drop(u.session);
		u.session = s;
		s.user = u;
		u.gameId = gameId;
		byte[] v = new byte[4096];
		s.send(10, 40, v, putStr(v, 4, VARALL, 4092));
		s.send(10, 34, ByteBuffer.allocate(16).putInt(PING_MS).putInt(1234).putLong(System.currentTimeMillis()).array(), 16);
		byte[] r = new byte[4096];
		r[1] = 1;
		s.send(10, 22, r, putUserInfo(r, 42, u));
	}

	private void drop(Session s) {
		User u = s.user;
		if (u != null && u.session == s) {
			leave(u);
			u.session = null;
		}
		s.user = null;
		s.close();
	}

	private void lobby(Session s) {
		s.send(20, 30, new byte[0], 0);
		for (Room r : rooms) {
			byte[] b = new byte[4096];
			s.send(20, 32, b, putRoom(b, r, r.members, 68));
		}
		ByteBuffer t = ByteBuffer.allocate(8 + 13 * 12);
		int online = 0, lobby = 0;
		for (User u : byId.values()) {
			if (u.session != null) online++;
			if (u.session != null && u.room == null) lobby++;
		}
		t.putInt(online).putInt(13).putInt(-1).putInt(0).putInt(lobby);
		for (int level = 0; level < 12; level++) {
			int n = 0, users = 0;
			for (Room r : rooms) {
				if (r.level == level) {
					n++;
					users += r.members.size();
				}
			}
			t.putInt(level).putInt(n).putInt(users);
		}
		s.send(20, 39, t.array(), t.capacity());
		s.send(20, 34, new byte[0], 0);
	}

	// Quick enter joins a room with space at the level; a secret room is found by level and password.
	private void enter(User u, int level, String name, int max, boolean secret) {
		leave(u);
		Room r = null;
		for (Room x : rooms) {
			if (x.level == level && x.name.equals(name) && (secret || x.members.size() < x.max)) {
				r = x;
				break;
			}
		}
		if (r != null && r.members.size() >= r.max) {
			u.session.send(30, 21, ByteBuffer.allocate(4).putInt(r.number).array(), 4);
			return;
		}
		if (r == null) rooms.add(r = new Room(nextRoom++, max, level, name));
		byte[] b = new byte[4096];
		u.session.send(30, 20, b, putRoom(b, r, r.members, 48));
		for (User m : r.members) m.session.send(30, 24, putSimple(new byte[72], 0, u), 72);
		r.members.add(u);
		u.room = r;
	}

	private void leave(User u) {
		Room r = u.room;
		if (r == null) return;
		r.members.remove(u);
		u.room = null;
		if (r.members.isEmpty()) rooms.remove(r);
		for (User m : r.members) m.session.send(30, 26, putSimple(new byte[72], 0, u), 72);
	}

	// 41 goes to every member, the sender too; 43 and 47 go to the member named by their first 8 bytes.
	private void relay(User u, int cmd, byte[] p) {
		if (u.room == null) return;
		long to = cmd == 41 ? 0 : ByteBuffer.wrap(p).getLong(0);
		for (User m : u.room.members) {
			if (cmd == 41) m.session.send(30, 42, p, p.length);
			else if (m.id == to) m.session.send(30, cmd + 1, Arrays.copyOfRange(p, 8, p.length), p.length - 8);
		}
	}

	// Every user message names its user first, which need not be the sender.
	private void user(Session s, int cmd, ByteBuffer b, byte[] p) {
		User t = byId.get(b.getLong(0));
		if (t == null) return;
		switch (cmd) {
		case 21:
			byte[] r = new byte[4096];
			s.send(40, 22, r, putUserInfo(r, 0, t));
			break;
		case 31:
			t.nick = str(p, 8, p.length);
			break;
		case 33:
			t.level = b.getInt(8);
			t.gamePoint = b.getLong(12);
			t.win = b.getInt(20);
			t.loose = b.getInt(24);
			t.tie = b.getInt(28);
			break;
		case 35:
			t.cash += b.getInt(12);
			break;
		case 37:
			for (int i = 0; i < 4; i++) t.data[i] = b.getInt(8 + i * 4);
			t.userData = str(p, 24, p.length);
			break;
		}
	}

	private static int putUserInfo(byte[] b, int o, User u) {
		ByteBuffer w = ByteBuffer.wrap(b);
		w.putLong(o, u.id);
		putStr(b, o + 8, u.gameId, 12);
		putStr(b, o + 20, u.nick, 32);
		putStr(b, o + 52, u.phone, 22);
		w.putInt(o + 96, u.level).putInt(o + 100, u.cash).putLong(o + 104, u.gamePoint);
		w.putInt(o + 112, u.win).putInt(o + 116, u.loose).putInt(o + 120, u.tie);
		for (int i = 0; i < 4; i++) w.putInt(o + 124 + i * 4, u.data[i]);
		w.putInt(o + 140, u.ping);
		return putStr(b, o + 144, u.userData, b.length - o - 144);
	}

	private static byte[] putSimple(byte[] b, int o, User u) {
		ByteBuffer w = ByteBuffer.wrap(b);
		w.putLong(o, u.id).putInt(o + 8, u.level).putLong(o + 12, u.gamePoint);
		putStr(b, o + 20, u.nick, 32);
		for (int i = 0; i < 4; i++) w.putInt(o + 52 + i * 4, u.data[i]);
		w.putInt(o + 68, u.ping);
		return b;
	}

	// Users follow the 48-byte header at the given stride, each 72 bytes, so a later one overwrites
	// the tail of the one before, as the client reads them.
	private static int putRoom(byte[] b, Room r, List<User> list, int stride) {
		ByteBuffer.wrap(b).putInt(0, r.number).putInt(4, r.max).putInt(8, r.level).putInt(44, list.size());
		putStr(b, 12, r.name, 32);
		for (int i = 0; i < list.size(); i++) putSimple(b, 48 + i * stride, list.get(i));
		return list.isEmpty() ? 48 : 48 + (list.size() - 1) * stride + 72;
	}

	// NUL-terminated EUC-KR in a slot of the given size; returns the end after the terminator.
	private static int putStr(byte[] b, int o, String s, int slot) {
		byte[] t = s.getBytes(EUC_KR);
		int n = Math.min(t.length, slot - 1);
		System.arraycopy(t, 0, b, o, n);
		b[o + n] = 0;
		return o + n + 1;
	}

	private static String str(byte[] p, int o, int end) {
		end = Math.min(end, p.length);
		int e = o;
		while (e < end && p[e] != 0) e++;
		return o < e ? new String(p, o, e - o, EUC_KR) : "";
	}
}
