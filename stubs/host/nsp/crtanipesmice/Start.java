// The host launcher: `mvn -q test-compile exec:java` starts the app under Robolectric.
package nsp.crtanipesmice;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;

public class Start {
    public static void main(String[] args) throws Exception {
        System.out.println("YouTube Data API stand-in at " + YouTubeApiServer.start());
        Result result = JUnitCore.runClasses(LaunchApp.class);
        result.getFailures().forEach(f -> System.err.println(f.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
