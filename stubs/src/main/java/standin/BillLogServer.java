// Stands in for the purchase log server that com.evvolia.util.BillLog sends to: TCP on loopback.
// A record is a 4-byte tag ("MXG" ...), a 4-byte big-endian length and that many bytes XORed
// with 109: phone/MAC (12), game id (4), charge code (12), money (4, big-endian). Kept in memory.
// In a test: new BillLogServer(0), start(), getPort(), stop().
package standin;

import java.io.DataInputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class BillLogServer {
	public record Record(String tag, String phone, String gameId, String chargeCode, int money) {
	}

	public final List<Record> records = new CopyOnWriteArrayList<>();
	private final ServerSocket server;

	public BillLogServer(int port) throws IOException {
		server = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
	}

	public int getPort() {
		return server.getLocalPort();
	}

	public void start() {
		Thread thread = new Thread(this::serve, "BillLogServer");
		thread.setDaemon(true);
		thread.start();
	}

	public void stop() throws IOException {
		server.close();
	}

	private void serve() {
		while (!server.isClosed()) {
			try (Socket s = server.accept()) {
				DataInputStream in = new DataInputStream(s.getInputStream());
				byte[] tag = new byte[4];
				in.readFully(tag);
				byte[] data = new byte[in.readInt()];
				in.readFully(data);
				for (int i = 0; i < data.length; i++) data[i] ^= 109;
				Record r = new Record(str(tag, 0, 4), str(data, 0, 12), str(data, 12, 4), str(data, 16, 12),
						ByteBuffer.wrap(data, 28, 4).getInt());
				records.add(r);
				System.out.println("bill log: " + r);
			} catch (IOException e) {
				// closed by stop(), or a short record
			}
		}
	}

	private static String str(byte[] b, int off, int len) {
		int end = off;
		while (end < off + len && b[end] != 0) end++;
		return new String(b, off, end - off, StandardCharsets.UTF_8);
	}
}
