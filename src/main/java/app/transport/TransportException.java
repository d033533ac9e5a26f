package app.transport;

/** The server answered a SOAP call with an HTTP error status. */
public class TransportException extends Exception {
    public final int status;

    public TransportException(int status, String message) {
        super(message);
        this.status = status;
    }
}
