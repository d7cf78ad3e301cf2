/*
 * Network helpers: a connectivity check and a fire-and-forget page download. downloadWebPage
 * starts a new thread per call, reads the whole response into memory, decodes it as UTF-8 and
 * posts the result through a Handler bound to the main looper. The callback runs only after a
 * successful read, so a caller waiting on it hears nothing when the fetch fails.
 */
package talravan.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class DbLibNetwork {

    public interface DownloadLisener {
        void onDownload(String response);
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        // No active network gives null and counts as offline, as does a network that exists but
        // isn't connected.
        return networkInfo != null && networkInfo.isConnected();
    }

    /**
     * Fetches the page off the main thread and hands its body to the listener on the main thread.
     * A failed fetch is only logged.
     */
    public static void downloadWebPage(final String url, final DownloadLisener listener) {
        // Built on the caller's thread but bound to the main looper, so the listener runs on the
        // UI thread whichever thread called.
        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                    // An HTTP error status makes this throw IOException, which ends in the catch
                    // below.
                    InputStream in = connection.getInputStream();
                    ByteArrayOutputStream body = new ByteArrayOutputStream();
                    byte[] buffer = new byte[4096];
                    // read returns -1 at the end of the stream, which ends the loop.
                    for (int n; (n = in.read(buffer)) > 0; ) {
                        body.write(buffer, 0, n);
                    }
                    in.close();
                    final String response = body.toString("UTF-8");
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onDownload(response);
                        }
                    });
                } catch (Exception e) {
                    Log.e("DbLibNetwork", "Download failed: " + url, e);
                }
            }
        }).start();
    }
}
