/*
 * Builds a SOAP request as one XML string. toXml picks the envelope namespace from version, then
 * writes the operation element in its own namespace with one child element per parameter. setBody
 * must come before toXml, which reads the body's name, namespace and properties.
 */
package app.soap;

import java.util.Map;

/**
 * The SOAP envelope around a {@link SoapRequest}. version 110 is SOAP 1.1, 120 SOAP 1.2. The
 * parameters are written as plain child elements of the operation (no xsi:type adornments).
 */
public class RequestEnvelope {
    public final int version;
    public boolean dotNet;
    public boolean addAdornments = true;
    public SoapRequest body;

    public RequestEnvelope(int version) {
        this.version = version;
    }

    public void setBody(SoapRequest body) {
        this.body = body;
    }

    public void setAddAdornments(boolean addAdornments) {
        this.addAdornments = addAdornments;
    }

    /** The envelope as XML text. */
    public String toXml() {
        // Any version of 120 or more gets the SOAP 1.2 namespace; 110, or anything lower, gets
        // 1.1.
        String env = version >= 120 ? "http://www.w3.org/2003/05/soap-envelope" : "http://schemas.xmlsoap.org/soap/envelope/";
        StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>");
        sb.append("<soap:Envelope xmlns:soap=\"").append(env).append("\"><soap:Body>");
        sb.append('<').append(body.name).append(" xmlns=\"").append(escape(body.namespace)).append("\">");
        for (Map.Entry<String, Object> p : body.properties.entrySet()) {
            sb.append('<').append(p.getKey()).append('>');
            // A null parameter gives an empty element such as <amount></amount>.
            if (p.getValue() != null) sb.append(escape(String.valueOf(p.getValue())));
            sb.append("</").append(p.getKey()).append('>');
        }
        sb.append("</").append(body.name).append("></soap:Body></soap:Envelope>");
        return sb.toString();
    }

    static String escape(String s) {
        // Ampersand is replaced first so the entities added by later replacements are not escaped
        // twice; null becomes an empty string.
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
