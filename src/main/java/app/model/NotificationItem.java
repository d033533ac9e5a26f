package app.model;

import java.io.Serializable;

/**
 * One notification as the inbox list and the details screen show it; passed between them as an
 * Intent extra.
 */
public class NotificationItem implements Serializable {
    private final int id;
    private final int type;
    private final long timestamp;
    private final String title;
    private final String message;
    private final long dateMillis;
    private boolean read;

    public NotificationItem(int id, int type, long timestamp, String title, String message, long dateMillis, boolean read) {
        this.id = id;
        this.type = type;
        this.timestamp = timestamp;
        this.title = title;
        this.message = message;
        this.dateMillis = dateMillis;
        this.read = read;
    }

    public int getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public String getTitle() {
        return title;
    }

    public String getMessage() {
        return message;
    }

    public long getDateMillis() {
        return dateMillis;
    }

    public boolean isRead() {
        return read;
    }

    public void setRead(boolean read) {
        this.read = read;
    }

    /** The list row's first line. */
    public String getAmount() {
        return title;
    }

    /** The list row's second line. */
    public String getDescription() {
        return message;
    }
}
