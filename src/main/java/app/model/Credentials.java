/*
 * Holds a username and password pair as plain strings; being Serializable, both fields are written
 * out whenever an instance is serialized.
 */
package app.model;

import java.io.Serializable;

public class Credentials implements Serializable {
    public String username;
    public String password;

    public Credentials(String username, String password) {
        super();
        this.username = username;
        this.password = password;
    }

    public String getPassword() {
        return this.password;
    }

    public String getUsername() {
        return this.username;
    }
}
