/*
 * Calls RequestManager.getTournaments twice against the local app server. The first call runs with
 * the tournaments file in place and expects a successful reply with its text. The second runs with
 * the file moved away and expects a failure whose body names a ClientError, as Volley reports for
 * a 4xx answer. The callback writes the shared fields body and status, and the helper waits on the
 * main looper until body is set.
 */
package com.db.howtodrawnaruto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.android.volley.NetworkDispatcher;
import com.db.howtodrawnaruto.utils.RequestManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class RequestManagerTest {
    private String body;
    private boolean status;

    /**
     * Clearing body first makes idleUntil wait for this call's reply rather than the previous one;
     * status keeps its old value until the callback runs.
     */
    private void getTournaments() throws Exception {
        body = null;
        RequestManager.getTournaments(RuntimeEnvironment.getApplication(), (response, method, ok) -> {
            body = response;
            status = ok;
        });
        TestServer.idleUntil(() -> body != null);
    }

    @Test
    public void tournamentsReplyAndFailure() throws Exception {
        // Calling data() first also starts the server and publishes its address, before the app
        // makes any request.
        File reply = new File(TestServer.data(), "ExampleUser/API/clashroyale/clashroyale.php");
        getTournaments();
        assertTrue(status);
        assertTrue(body.contains("Winter Cup"));

        File moved = new File(reply.getPath() + ".away");
        Files.move(reply.toPath(), moved.toPath());
        try {
            getTournaments();
        } finally {
            // The file is moved back even if the wait throws, so the data copy shared by every
            // test in the JVM stays whole.
            Files.move(moved.toPath(), reply.toPath());
        }
        assertFalse(status);
        assertTrue(body, body.contains("ClientError"));
        // Both calls went through one queue and its four network threads.
        assertEquals(4, Thread.getAllStackTraces().keySet().stream().filter(t -> t instanceof NetworkDispatcher).count());
    }
}
