package stub.server;

import org.junit.runner.Description;
import org.junit.runner.notification.RunListener;

/**
 * Starts the stand-in server before the first test of a run (surefire's listener). Some classes of
 * the app keep the host that they first read (e.g. the service pool's UrlManager), so every
 * Application of the test JVM must already see the server, not only those of tests that start it.
 */
public class StubServerListener extends RunListener {

    @Override
    public void testRunStarted(Description description) {
        StubServer.start();
    }
}
