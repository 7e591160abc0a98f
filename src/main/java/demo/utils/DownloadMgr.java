/*
 * Streams a file over HTTP on a new thread into the app-specific Downloads folder, named after the
 * appid with an .apk ending. Progress and the final result are posted to the listener on the main
 * thread. Each call starts its own thread, and the shared instance keeps no record of running
 * downloads.
 */
package demo.utils;

import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads a game's package off the main thread into the app's download folder; progress and
 * failure are told on the main thread.
 */
public class DownloadMgr {
    private static final String TAG = "DownloadMgr";
    private static DownloadMgr _inst;
    private final Handler m_Handler = new Handler(Looper.getMainLooper());

    public interface OnProgressListener {
        /** percent from 0 to 1; 1 once the file is complete. */
        void onProgress(float percent);

        void onFail();
    }

    public static DownloadMgr getInstance() {
        if (_inst == null) {
            _inst = new DownloadMgr();
        }
        return _inst;
    }

    public void downloadByHttps(final Context context, final String url, final String appid, final String title,
                                final OnProgressListener listener) {
        // Resolved on the calling thread. It can be null when external storage is unavailable; the
        // download then fails on the worker thread and ends in onFail.
        final File dir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        new Thread(() -> {
            try {
                HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                conn.setConnectTimeout(10000);
                conn.setReadTimeout(10000);
                // Any final status other than 200 is treated as a failure.
                if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                    throw new java.io.IOException("HTTP " + conn.getResponseCode());
                }
                // This is -1 when the server sends no length, and progress then stays at 0 until
                // the end.
                long total = conn.getContentLengthLong();
                dir.mkdirs();
                File file = new File(dir, appid + ".apk");
                try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                    byte[] buffer = new byte[8192];
                    long done = 0;
                    int lastPercent = 0;
                    int len;
                    while ((len = in.read(buffer)) != -1) {
                        out.write(buffer, 0, len);
                        done += len;
                        // For example, 4096 bytes done out of 16384 gives 25, which is posted as
                        // 0.25.
                        int percent = total > 0 ? (int) (done * 100 / total) : 0;
                        // Only rising whole percents below 100 are posted, so there are at most 99
                        // progress posts. 100 is kept for the completion post after the file is
                        // closed.
                        if (percent > lastPercent && percent < 100) {
                            lastPercent = percent;
                            final float p = percent / 100f;
                            m_Handler.post(() -> listener.onProgress(p));
                        }
                    }
                }
                Log.d(TAG, title + " downloaded to " + file);
                // Posted after try-with-resources has closed the file, so the file is complete
                // when the listener sees 1.
                m_Handler.post(() -> listener.onProgress(1f));
            } catch (Exception e) {
                Log.e(TAG, "download failed: " + url + " " + e);
                // A failure after some progress still ends in onFail, and the partial file stays
                // where it is.
                m_Handler.post(listener::onFail);
            }
        }).start();
    }
}
