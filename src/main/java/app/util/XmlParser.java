package app.util;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;

import java.io.StringReader;

import javax.xml.parsers.DocumentBuilderFactory;

/**
 * Reads the XML error bodies of the card-application upload service (errorCode, errorMessage).
 */
public class XmlParser {

    /** Parses the text as an XML document; text that is not XML throws IllegalArgumentException. */
    public Document parse(String xml) {
        try {
            return DocumentBuilderFactory.newInstance().newDocumentBuilder()
                    .parse(new InputSource(new StringReader(xml)));
        } catch (Exception e) {
            throw new IllegalArgumentException("Not an XML document", e);
        }
    }

    /** The element's text, or "" when the element is missing. */
    public String getText(Node node) {
        return node == null ? "" : node.getTextContent();
    }
}
