/*
 * Opens HTTP connections for the SDK and posts forms over them. openConnection gives https
 * connections a socket factory from a TLS SSLContext whose only trust manager is a
 * PlatformTrustManager, and returns plain http connections unchanged. postForm builds a UTF-8 form
 * body, opens the connection through openConnection and returns the body of a 200 answer as a
 * string. LogUploadTask and NetUtils both post through postForm.
 */
package com.brarofen.mariosdk.plugin.api.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.security.GeneralSecurityException;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;

/** Opens the SDK's connections; https ones go through an SSL context over PlatformTrustManager. */
public class HttpsHelper {

  /** Hook for a caller's own trust decisions; nothing hands one in yet. */
  public interface TrustDelegate {
  }

  public static HttpURLConnection openConnection(String address) throws IOException {
    HttpURLConnection connection = (HttpURLConnection) new URL(address).openConnection();
    if (connection instanceof HttpsURLConnection) {
      try {
        SSLContext sslContext = SSLContext.getInstance("TLS");
        // Null key managers and a null random source leave those to the SSLContext defaults; the
        // one trust manager passed is a PlatformTrustManager built with a null argument.
        sslContext.init(null, new TrustManager[] {new PlatformTrustManager(null)}, null);
        ((HttpsURLConnection) connection).setSSLSocketFactory(sslContext.getSocketFactory());
      } catch (GeneralSecurityException e) {
        // Wrapping the exception keeps IOException as the method's only checked exception, so
        // callers handle a TLS setup failure the same way as a network failure.
        throw new IOException(e);
      }
    }
    return connection;
  }

  /** Posts the form (UTF-8, form-encoded) and returns the answer's body; throws unless HTTP 200. */
  public static String postForm(String address, Map<String, String> form) throws IOException {
    StringBuilder body = new StringBuilder();
    for (Map.Entry<String, String> entry : form.entrySet()) {
      // A '&' goes before every pair except the first, in the map's iteration order: a→"1" then
      // b→"x y" gives a=1&b=x+y.
      if (body.length() > 0) {
        body.append('&');
      }
      // A null value is sent as an empty value, so {b=null} becomes "b=".
      body.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
          .append(URLEncoder.encode(entry.getValue() == null ? "" : entry.getValue(), "UTF-8"));
    }
    HttpURLConnection connection = openConnection(address);
    try {
      // Ten seconds each for connecting and for reading, so a silent server ends in an IOException
      // instead of blocking the caller's thread.
      connection.setConnectTimeout(10000);
      connection.setReadTimeout(10000);
      connection.setRequestMethod("POST");
      connection.setDoOutput(true);
      connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
      OutputStream out = connection.getOutputStream();
      out.write(body.toString().getBytes("UTF-8"));
      out.close();
      // Any status other than 200 throws before the body is read; the finally block still
      // disconnects.
      if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
        throw new IOException("HTTP " + connection.getResponseCode() + " from " + address);
      }
      InputStream in = connection.getInputStream();
      ByteArrayOutputStream answer = new ByteArrayOutputStream();
      byte[] buffer = new byte[4096];
      // Copies 4096-byte chunks until read returns -1 at the end of the stream.
      for (int n; (n = in.read(buffer)) != -1;) {
        answer.write(buffer, 0, n);
      }
      in.close();
      return answer.toString("UTF-8");
    } finally {
      connection.disconnect();
    }
  }
}
