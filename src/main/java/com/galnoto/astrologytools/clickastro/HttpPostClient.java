/*
 * Sends the body as UTF-8, reads the whole reply into memory, and decodes it as UTF-8.
 */
package com.galnoto.astrologytools.clickastro;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Blocking HTTP POST of a body to a URL; gives the reply text, or "" when the request fails.
 */
final class HttpPostClient {

    static String postSync(String body, String url) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            // Connecting may take up to 5 s, and each read may wait up to 10 s.
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(10000);
            // Asking for output switches the request from GET to POST.
            connection.setDoOutput(true);
            OutputStream out = connection.getOutputStream();
            out.write(body.getBytes("UTF-8"));
            out.close();
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream reply = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            // read returns -1 at the end of the stream, which stops the loop.
            for (int n; (n = in.read(buffer)) > 0; ) {
                reply.write(buffer, 0, n);
            }
            in.close();
            return reply.toString("UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        } finally {
            // The connection is released on both the success and the failure path.
            if (connection != null) connection.disconnect();
        }
    }
}
