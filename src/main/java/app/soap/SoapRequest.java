package app.soap;

import java.util.LinkedHashMap;
import java.util.Map;

/** One SOAP operation: its namespace and name, and its parameters in the order they were added. */
public class SoapRequest {
    public final String namespace;
    public final String name;
    public final Map<String, Object> properties = new LinkedHashMap<>();

    public SoapRequest(String namespace, String name) {
        this.namespace = namespace;
        this.name = name;
    }

    public SoapRequest addProperty(String name, Object value) {
        properties.put(name, value);
        return this;
    }
}
