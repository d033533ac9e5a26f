/*
 * Carries a client's name parts and birthday between screens as one Serializable value. The
 * constructor fills the five public fields in a fixed order and the getters read them back. The
 * fields are public and not final, so a holder can change them after construction.
 */
package app.model;

import java.io.Serializable;

/**
 * A client's name parts and birthday (yyyy-MM-dd), passed between screens as an extra.
 */
public class NameBirthday implements Serializable {
    public String firstName;
    public String middleName;
    public String lastName;
    public String suffix;
    public String birthday;

    /**
     * Stores each argument as given: null or empty parts stay as they are, and the birthday text
     * is not parsed.
     */
    public NameBirthday(String firstName, String middleName, String lastName, String suffix, String birthday) {
        this.firstName = firstName;
        this.middleName = middleName;
        this.lastName = lastName;
        this.suffix = suffix;
        this.birthday = birthday;
    }

    public String getFirstName() {
        return this.firstName;
    }

    public String getMiddleName() {
        return this.middleName;
    }

    public String getLastName() {
        return this.lastName;
    }

    public String getSuffix() {
        return this.suffix;
    }

    public String getBirthday() {
        return this.birthday;
    }
}
