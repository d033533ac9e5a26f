/*
 * Sends one SOAP envelope per call over HttpURLConnection. The envelope is serialized, then POSTed
 * with a Content-Type that matches its SOAP version, and the whole reply is read before the status
 * is judged. requestDump and responseDump are written only while debug is set, so otherwise they
 * keep whatever they held before.
 */
package app.transport;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import app.soap.RequestEnvelope;

/**
 * Posts a SOAP envelope to one URL. With debug set, the XML sent and the text received are kept in
 * requestDump and responseDump.
 */
public class SoapHttpClient {
    public final String url;
    public final int timeout;
    public boolean debug;
    public String requestDump;
    public String responseDump;

    public SoapHttpClient(String url, int timeout) {
        this.url = url;
        this.timeout = timeout;
    }

    public void call(String soapAction, RequestEnvelope envelope) throws TransportException, IOException {
        String xml = envelope.toXml();
        if (debug) requestDump = xml;
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        try {
            c.setConnectTimeout(timeout);
            // timeout is in milliseconds and applies separately to connecting and to each read.
            c.setReadTimeout(timeout);
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", (envelope.version >= 120 ? "application/soap+xml" : "text/xml") + "; charset=utf-8");
            c.setRequestProperty("SOAPAction", soapAction);
            try (OutputStream os = c.getOutputStream()) {
                os.write(xml.getBytes(StandardCharsets.UTF_8));
            }
            int status = c.getResponseCode();
            // An error status has its body on the error stream, which can be null, hence the check
            // below.
            InputStream in = status < 400 ? c.getInputStream() : c.getErrorStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            if (in != null) {
                try (InputStream is = in) {
                    byte[] buf = new byte[8192];
                    for (int n; (n = is.read(buf)) > 0; ) out.write(buf, 0, n);
                }
            }
            if (debug) responseDump = out.toString("UTF-8");
            // The error body is read and dumped before the throw, so responseDump shows the
            // server's reply. For example, a 500 throws a TransportException with status 500 and
            // the message HTTP 500.
            if (status >= 400) throw new TransportException(status, "HTTP " + status);
        } finally {
            c.disconnect();
        }
    }
}
