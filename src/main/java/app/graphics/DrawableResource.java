package app.graphics;

import app.resource.ResourceSupplier;

import android.graphics.drawable.Drawable;

/**
 * An abstract implementation of a {@link ResourceSupplier} for {@link Drawable}
 * objects.
 */
public abstract class DrawableResource<T extends Drawable> implements ResourceSupplier<T> {

    public final T drawable;

    public DrawableResource(final T drawable) {

        // Rejected at construction so get() never works on a null field.
        if(drawable == null) {
            throw new NullPointerException("Drawable must not be null!");
        }

        this.drawable = drawable;
    }

    @Override
    public final T get() {
        // a new instance sharing the wrapped drawable's constant state, or the drawable itself if it has none
        final Drawable.ConstantState state = this.drawable.getConstantState();
        if(state == null) {
            return this.drawable;
        }
        return (T) state.newDrawable();
    }
}
