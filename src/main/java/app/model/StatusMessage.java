/*
 * Set by its only constructor and read via getters; both fields are public, so callers can also
 * overwrite them directly.
 */
package app.model;

/**
 * A numeric code together with a message.
 */
public class StatusMessage {
    public int code;
    public String message;

    public StatusMessage(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return this.code;
    }

    public String getMessage() {
        return this.message;
    }
}
