/*
 * Serializable first and last name pair; there is no constructor, so both names stay null until
 * assigned.
 */
package app.model;

import java.io.Serializable;

public class NamePair implements Serializable {
    public String firstName;
    public String lastName;

    public String getLastName() {
        return this.lastName;
    }

    public String getFirstName() {
        return this.firstName;
    }
}
