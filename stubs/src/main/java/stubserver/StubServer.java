// Stand-in for the app's servers, which can't be had here: the config host (config.example), the
// app server (appserver.example, thumbs.appserver.example), the asset, fuel and paper hosts and the
// mirror host the PDF links are rewritten to (sites.google.com). The JVM is pointed at 127.0.0.1
// for these names by -Djdk.net.hosts.file=stubs/server/hosts and trusts this server through
// -Djavax.net.ssl.trustStore=target/stub-server.p12 (password changeit).
//
// It serves files only: GET http(s)://HOST/PATH answers with the file ROOT/HOST/PATH (the Host
// header without its port) of the first root that has it, or 404. HTTP on 127.0.0.1:80, HTTPS on
// 127.0.0.1:443.
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class StubServer {

    private static final String KEY_STORE_PASSWORD = "changeit";
    /** Set once this JVM holds the ports: each Robolectric sandbox loads this class anew. */
    private static final String BOUND = "stubserver.bound";

    private final File[] roots;

    private StubServer(File[] roots) {
        this.roots = roots;
    }

    /**
     * Serves the roots on ports 80 and 443, with the key of the PKCS12 store keyStore (password
     * changeit), unless this JVM serves them already. Ports held by anything else are an error.
     */
    public static synchronized void start(File keyStore, File... roots)
            throws IOException, GeneralSecurityException {
        if (System.getProperty(BOUND) != null) {
            return;
        }
        SSLContext ssl = SSLContext.getInstance("TLS");
        KeyStore store = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(keyStore)) {
            store.load(in, KEY_STORE_PASSWORD.toCharArray());
        }
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(store, KEY_STORE_PASSWORD.toCharArray());
        ssl.init(keys.getKeyManagers(), null, null);

        InetAddress loopback = InetAddress.getLoopbackAddress();
        HttpServer http = null;
        HttpsServer https;
        try {
            http = HttpServer.create(new InetSocketAddress(loopback, 80), 0);
            https = HttpsServer.create(new InetSocketAddress(loopback, 443), 0);
        } catch (BindException taken) {
            if (http != null) {
                http.stop(0);
            }
            throw new BindException("stub server: 127.0.0.1 ports 80 and 443 must be free ("
                    + taken.getMessage() + ")");
        }
        System.setProperty(BOUND, "true");
        https.setHttpsConfigurator(new HttpsConfigurator(ssl));
        // Daemon threads, so a server nobody stops doesn't keep the JVM alive.
        ExecutorService executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        });
        StubServer server = new StubServer(roots);
        for (HttpServer s : new HttpServer[]{http, https}) {
            s.createContext("/", server::serve);
            s.setExecutor(executor);
            s.start();
        }
    }

    private void serve(HttpExchange exchange) throws IOException {
        try {
            String host = exchange.getRequestHeaders().getFirst("Host");
            host = host == null ? "" : host.replaceFirst(":\\d+$", "").toLowerCase(Locale.ROOT);
            Path file = null;
            for (File root : roots) {
                Path hostDir = root.getCanonicalFile().toPath().resolve(host).normalize();
                Path candidate = hostDir.resolve("." + exchange.getRequestURI().getPath()).normalize();
                if (file == null && candidate.startsWith(hostDir) && Files.isRegularFile(candidate)) {
                    file = candidate;
                }
            }
            boolean head = "HEAD".equals(exchange.getRequestMethod());
            if (file == null) {
                exchange.sendResponseHeaders(404, -1);
                return;
            }
            long length = Files.size(file);
            exchange.getResponseHeaders().set("Content-Type", contentType(file.toString()));
            // A known length (no chunking): NativePdf computes its progress from it.
            exchange.sendResponseHeaders(200, head || length == 0 ? -1 : length);
            if (!head) {
                try (OutputStream out = exchange.getResponseBody()) {
                    Files.copy(file, out);
                }
            }
        } finally {
            exchange.close();
        }
    }

    private static String contentType(String name) {
        String n = name.toLowerCase(Locale.ROOT);
        if (n.endsWith(".json")) return "application/json; charset=utf-8";
        if (n.endsWith(".pdf")) return "application/pdf";
        if (n.endsWith(".png")) return "image/png";
        if (n.endsWith(".jpg") || n.endsWith(".jpeg")) return "image/jpeg";
        return "application/octet-stream";
    }

    /** Starts it alone: StubServer [ROOT], default stubs/server. Runs until killed. */
    public static void main(String[] args) throws Exception {
        File root = new File(args.length > 0 ? args[0] : "stubs/server");
        start(new File(root, "../../target/stub-server.p12"), root);
        System.out.println("stub server: serving " + root + " on 127.0.0.1 ports 80 (http) and 443 (https)");
        Thread.currentThread().join();
    }
}
