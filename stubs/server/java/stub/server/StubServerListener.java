package stub.server;

import org.junit.runner.Description;
import org.junit.runner.notification.RunListener;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;

/**
 * Before the first test of a run (surefire's listener), picks the port that the stand-in server will take and
 * puts its URL into the app's host settings. Some classes of the app keep the host that they first read (e.g. the
 * service pool's UrlManager), so every Application of the test JVM must see the server's URL, not only those of
 * tests that start it. The server itself is started by the tests (StubServer.start()) inside Robolectric's
 * sandbox, so that they and the server share the endpoints' state.
 */
public class StubServerListener extends RunListener {

    @Override
    public void testRunStarted(Description description) throws IOException {
        if (System.getProperty("smt.server.port") == null) {
            try (ServerSocket free = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
                System.setProperty("smt.server.port", String.valueOf(free.getLocalPort()));
            }
        }
        String url = "http://localhost:" + System.getProperty("smt.server.port");
        setIfAbsent("smt.host", url);
        setIfAbsent("smt.config.host", url + "/");
        setIfAbsent("smt.push.url", url + "/push");
        setIfAbsent("paf.host", url + "/");
        setIfAbsent("carplugin.host", url + "/");
    }

    private static void setIfAbsent(String key, String value) {
        if (System.getProperty(key) == null) {
            System.setProperty(key, value);
        }
    }
}
