/*
 * Holds one string key and one string value; the public fields can also be read or reassigned
 * directly.
 */
package pairs;

public class KeyValuePair {
    public String key;
    public String value;

    public KeyValuePair(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }
}
