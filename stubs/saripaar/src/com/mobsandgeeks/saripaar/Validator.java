// Stands in for android-saripaar's com.mobsandgeeks.saripaar.Validator (not served on Maven Central):
// checks the @NotEmpty and @Length fields of the controller in @Order order and reports to its listener.
package com.mobsandgeeks.saripaar;

import android.view.View;
import android.widget.TextView;

import com.mobsandgeeks.saripaar.annotation.Length;
import com.mobsandgeeks.saripaar.annotation.NotEmpty;
import com.mobsandgeeks.saripaar.annotation.Order;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class Validator {
    public interface ValidationListener {
        void onValidationSucceeded();

        void onValidationFailed(List<ValidationError> errors);
    }

    private final Object controller;
    private ValidationListener listener;

    public Validator(Object controller) {
        this.controller = controller;
        if (controller instanceof ValidationListener) {
            listener = (ValidationListener) controller;
        }
    }

    public void setValidationListener(ValidationListener listener) {
        this.listener = listener;
    }

    public void validate() {
        List<Field> fields = new ArrayList<>();
        for (Class<?> c = controller.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                if (f.isAnnotationPresent(NotEmpty.class) || f.isAnnotationPresent(Length.class)) {
                    fields.add(f);
                }
            }
        }
        fields.sort(Comparator.comparingInt(f -> f.isAnnotationPresent(Order.class) ? f.getAnnotation(Order.class).value() : Integer.MAX_VALUE));

        List<ValidationError> errors = new ArrayList<>();
        for (Field f : fields) {
            Object value;
            try {
                f.setAccessible(true);
                value = f.get(controller);
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
            if (!(value instanceof TextView)) {
                continue;
            }
            String text = ((TextView) value).getText() == null ? "" : ((TextView) value).getText().toString();
            List<String> messages = new ArrayList<>();
            NotEmpty notEmpty = f.getAnnotation(NotEmpty.class);
            if (notEmpty != null && (notEmpty.trim() ? text.trim() : text).isEmpty()) {
                messages.add(notEmpty.message());
            }
            Length length = f.getAnnotation(Length.class);
            if (length != null && (text.length() < length.min() || text.length() > length.max())) {
                messages.add(length.message());
            }
            if (!messages.isEmpty()) {
                errors.add(new ValidationError((View) value, messages));
            }
        }
        // With no listener this returns silently, unlike Saripaar, which throws
        // IllegalStateException.
        if (listener == null) {
            return;
        }
        if (errors.isEmpty()) {
            listener.onValidationSucceeded();
        } else {
            listener.onValidationFailed(errors);
        }
    }
}
