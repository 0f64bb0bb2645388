// Stand-in for the app's two outside servers: the issues server (http://api.example) and the
// registration server (http://registration.example). It listens on 127.0.0.1 at the port it is
// given; the app's URLs stay as they are and reach it through the JVM's HTTP proxy settings
// (http.proxyHost=127.0.0.1, http.proxyPort=its port). Such a request comes with the whole URL on
// its request line, so it reads the request line, the Host header and the body itself. It
// answers only a POST whose Content-Type is application/json.
package standin;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class Servers implements Runnable {
    private final ServerSocket socket;
    /** Every issue posted to the issues server, as received. */
    public final List<JSONObject> issues = Collections.synchronizedList(new ArrayList<JSONObject>());
    private int lastClient = 1000;

    /** Starts listening on 127.0.0.1 at port (0: any free port) in a thread of its own. */
    public Servers(int port) throws IOException {
        socket = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        Thread thread = new Thread(this, "servers-stand-in");
        thread.setDaemon(true);
        thread.start();
    }

    public int port() {
        return socket.getLocalPort();
    }

    public void close() throws IOException {
        socket.close();
    }

    @Override
    public void run() {
        while (!socket.isClosed()) {
            try (Socket client = socket.accept()) {
                answer(client);
            } catch (IOException | JSONException e) {
                if (!socket.isClosed()) e.printStackTrace();
            }
        }
    }

    private void answer(Socket client) throws IOException, JSONException {
        InputStream in = new BufferedInputStream(client.getInputStream());
        String requestLine = readLine(in);
        String host = "";
        String type = "";
        int length = 0;
        for (String line = readLine(in); !line.isEmpty(); line = readLine(in)) {
            String name = line.substring(0, Math.max(line.indexOf(':'), 0)).trim().toLowerCase(Locale.ROOT);
            String value = line.substring(line.indexOf(':') + 1).trim();
            if (name.equals("host")) host = value.replaceFirst(":\\d+$", "");
            if (name.equals("content-length")) length = Integer.parseInt(value);
            if (name.equals("content-type")) type = value;
        }
        String body = new String(in.readNBytes(length), StandardCharsets.UTF_8);
        JSONObject reply = null;
        if (requestLine.startsWith("POST ") && type.startsWith("application/json")) {
            JSONObject request = new JSONObject(body.isEmpty() ? "{}" : body);
            if (host.equals("api.example")) reply = issue(request);
            if (host.equals("registration.example")) reply = register(request);
        }
        byte[] bytes = (reply == null ? "{}" : reply.toString()).getBytes(StandardCharsets.UTF_8);
        OutputStream out = client.getOutputStream();
        out.write(((reply == null ? "HTTP/1.1 404 Not Found" : "HTTP/1.1 200 OK")
                + "\r\nContent-Type: application/json\r\nContent-Length: " + bytes.length
                + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.US_ASCII));
        out.write(bytes);
        out.flush();
    }

    private static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        for (int b = in.read(); b != -1 && b != '\n'; b = in.read()) {
            if (b != '\r') line.write(b);
        }
        return line.toString(StandardCharsets.ISO_8859_1);
    }

    /** Keeps the issue; status 1 when it has a title and a message that are not blank, 0 otherwise. */
    private JSONObject issue(JSONObject request) throws JSONException {
        issues.add(request);
        boolean filled = !request.optString("title").trim().isEmpty() && !request.optString("message").trim().isEmpty();
        return new JSONObject().put("status", filled ? "1" : "0");
    }

    /** Registers each user of reg_data under a new client number; the status and url stay as sent. */
    private synchronized JSONObject register(JSONObject request) throws JSONException {
        JSONArray users = request.optJSONArray("reg_data");
        if (users == null) return new JSONObject().put("status", "0");
        JSONArray registered = new JSONArray();
        for (int i = 0; i < users.length(); i++) {
            JSONObject user = users.getJSONObject(i);
            registered.put(new JSONObject().put("_id", user.getString("_id"))
                    .put("client", String.valueOf(++lastClient))
                    .put("status", user.optString("status"))
                    .put("url", user.optString("url")));
        }
        return new JSONObject().put("status", "1").put("reg_data", registered);
    }

    public static void main(String[] args) throws Exception {
        Servers servers = new Servers(args.length > 0 ? Integer.parseInt(args[0]) : 8099);
        System.out.println("servers' stand-in listening on 127.0.0.1:" + servers.port());
        Thread.currentThread().join();
    }
}
