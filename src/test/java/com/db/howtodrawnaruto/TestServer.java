/*
 * Shares one local app server among all tests in the JVM. data() copies the source data to a
 * temporary folder, starts AppServer on it and records the folder and address in system
 * properties, so later calls return the same folder without starting another server. idleUntil
 * gives tests a bounded wait that keeps the main looper moving.
 */
package com.db.howtodrawnaruto;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import appserver.AppServer;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.concurrent.Callable;
import java.util.stream.Stream;

/**
 * Starts the app server stand-in once per test JVM, on a copy of its shipped data that tests may
 * overwrite, and points the app at it (the app reads the setting once).
 */
final class TestServer {

    static File data() throws IOException {
        // The URL property is both the setting the app reads and the sign that the server is
        // already running.
        if (System.getProperty("appserver.url") == null) {
            Path source = Paths.get("stubs/appserver/data").toAbsolutePath();
            Path copy = Files.createTempDirectory("appserver");
            try (Stream<Path> files = Files.walk(source)) {
                // Files.walk lists a folder before its contents, so target folders exist before
                // files are copied into them.
                for (Path p : (Iterable<Path>) files::iterator) {
                    Path target = copy.resolve(source.relativize(p).toString());
                    if (Files.isDirectory(p)) Files.createDirectories(target);
                    else Files.copy(p, target, StandardCopyOption.REPLACE_EXISTING);
                }
            }
            // Port 0 lets the system choose a free port; the chosen one is read back from the
            // bound address.
            int port = AppServer.start(copy.toFile(), 0).getAddress().getPort();
            System.setProperty("appserver.data", copy.toString());
            System.setProperty("appserver.url", "http://127.0.0.1:" + port);
        }
        return new File(System.getProperty("appserver.data"));
    }

    /** Runs the main looper until the condition holds, for at most ten seconds. */
    static void idleUntil(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        // The condition is checked before each sleep, so a condition that already holds returns at
        // once; after ten seconds the loop gives up without failing and leaves the assertions to
        // report.
        while (!condition.call() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
