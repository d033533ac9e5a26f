package app.model;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/** Carries a partner-code to QR-count map in an Intent extra. */
public class SerializableHashMap implements Serializable {
    private static final long serialVersionUID = 1L;
    private final HashMap<String, Integer> map;

    public SerializableHashMap(Map<String, Integer> map) {
        this.map = new HashMap<>(map);
    }

    public HashMap<String, Integer> getMap() {
        return map;
    }
}
