/*
 * Static helpers for blocking HTTP calls over HttpURLConnection. requestGet reads the whole
 * response body as text and returns it. requestPost sends a string body, reads only the status
 * code and discards the response. Both catch every exception silently, so a failed GET returns the
 * initial empty result and a failed POST leaves the caller with no signal at all.
 */
package org.soldalio.newbible.service.net;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;

public class NetworkRequestService {

    /**
     * Private so the class is only used through its static methods.
     */
    private NetworkRequestService() {
        //empty
    }

    public static String requestGet(String url) {
        // readLine strips line terminators and nothing is appended between lines, so a body of
        // "a\nb" comes back as "ab".
        StringBuffer sb = new StringBuffer();
        String responce = "";
        try {
            URL requesturl = new URL(url);
            HttpURLConnection connection = (HttpURLConnection) requesturl.openConnection();
            // Reading the stream below is what sends the request, using the default GET method.
            connection.setDoInput(true);

            InputStream in = null;
            try {
                in = connection.getInputStream();
                InputStreamReader inr = new InputStreamReader(in);
                BufferedReader bf = new BufferedReader(inr);
                String line = bf.readLine();

                while (line != null) {
                    sb.append(line);
                    line = bf.readLine();
                }

                responce = sb.toString();
            } finally {
                // Runs whether reading succeeded or threw, so the connection and stream are
                // released on every path before the outer catch swallows the error.
                connection.disconnect();
                if (in != null) {
                    in.close();
                }
            }
        } catch (Exception ex) {
        }
        return responce;
    }

    //--------------------------------------------------------------------------------------------
    //---------------------------------------POST-------------------------------------------------

    public static void requestPost(String urlString, String msg) {
        try {
            URL url = new URL(urlString);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            try {
                OutputStreamWriter out = new OutputStreamWriter(conn.getOutputStream());
                out.write(msg);
                out.flush();
                out.close();
                // Reading the status code completes the exchange after the body has been written.
                int code = conn.getResponseCode();
                // For status 400 and above getInputStream throws, so the error stream is taken
                // instead; either one is closed unread only to release the connection.
                InputStream body = code < 400 ? conn.getInputStream() : conn.getErrorStream();
                if (body != null) {
                    body.close();
                }
            } finally {
                conn.disconnect();
            }
        } catch (Exception e) {
        }
    }

}
