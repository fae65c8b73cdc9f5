// Stands in for the banner download server that com.evvolia.util.netThread reads (for CommonDL):
// TCP on loopback, one file a connection. The request is a file's path and a line feed; the reply
// is its length (4 bytes, big-endian, -1 when absent) and its bytes, read from the root folder.
// The root holds e.g. board/info_gookr.dat (a yyyyMMdd version line, then path/file.png,product
// lines) and the banners those lines name.
package standin;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class DownloadServer {
	private final File root;
	private final ServerSocket socket;

	public DownloadServer(File root, int port) throws IOException {
		this.root = root;
		socket = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
	}

	public void start() {
		Thread thread = new Thread(this::serve, "DownloadServer");
		thread.setDaemon(true);
		thread.start();
	}

	public int getPort() {
		return socket.getLocalPort();
	}

	public void stop() throws IOException {
		socket.close();
	}

	private void serve() {
		while (!socket.isClosed()) {
			try (Socket s = socket.accept()) {
				String name = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.UTF_8)).readLine();
				File file = new File(root, name);
				DataOutputStream out = new DataOutputStream(s.getOutputStream());
				if (file.isFile()) {
					byte[] data = Files.readAllBytes(file.toPath());
					out.writeInt(data.length);
					out.write(data);
				} else {
					out.writeInt(-1);
				}
				out.flush();
			} catch (IOException e) {
				// closed by stop(), or the client went away
			}
		}
	}
}
