/*
 * Replacement for the update-check server VersionCheckTask asks (that server cannot be had here).
 * It listens on this machine's loopback address and answers every request with the latest version
 * code it was given. A run points VersionCheckTask at it by storing getUrl() under the WSPrefs
 * setting "versionserver".
 */
package unnamed;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

public class UpdateServer implements Runnable {
    private final ServerSocket serverSocket;
    private final String latestVersion;

    public UpdateServer(int latestVersion) throws IOException {
        this.latestVersion = String.valueOf(latestVersion);
        serverSocket = new ServerSocket(0, 10, InetAddress.getLoopbackAddress());
        new Thread(this).start();
    }

    public String getUrl() {
        return "http://127.0.0.1:" + serverSocket.getLocalPort() + "/";
    }

    @Override
    public void run() {
        while (!serverSocket.isClosed()) {
            try (Socket socket = serverSocket.accept()) {
                BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream()));
                int bodyLength = 0;
                String line;
                while ((line = in.readLine()) != null && !line.isEmpty()) {
                    if (line.toLowerCase().startsWith("content-length:")) {
                        bodyLength = Integer.parseInt(line.substring(15).trim());
                    }
                }
                in.skip(bodyLength);
                OutputStream out = socket.getOutputStream();
                out.write(("HTTP/1.1 200 OK\r\nContent-Type: text/plain\r\nContent-Length: "
                        + latestVersion.length() + "\r\nConnection: close\r\n\r\n" + latestVersion).getBytes());
                out.flush();
            } catch (IOException e) {
                return;
            }
        }
    }

    public void close() throws IOException {
        serverSocket.close();
    }
}
