// Stands in for android-saripaar's ConversionException: a field's value could not be read for a rule.
package com.mobsandgeeks.saripaar.exception;

public class ConversionException extends RuntimeException {
    public ConversionException(String message) {
        super(message);
    }
}
