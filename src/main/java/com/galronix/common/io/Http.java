package com.galronix.common.io;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

public class Http {
    /**
     * GETs the URL and returns the body. Throws on a failed connection or a status other than 2xx.
     */
    public static byte[] download(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try (InputStream in = connection.getInputStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) > 0)
                out.write(buffer, 0, len);
            return out.toByteArray();
        } finally {
            connection.disconnect();
        }
    }

    /**
     * Returns the body as UTF-8 text, or null on any failure or after 5 s without an answer. The
     * download runs on its own thread and is waited for that long at most, so it may be called on
     * Android's main thread.
     */
    public static String downloadString(String url) {
        FutureTask<byte[]> task = new FutureTask<>(() -> download(url));
        new Thread(task).start();
        try {
            return new String(task.get(5, TimeUnit.SECONDS), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }
}
