package app.graphics;

import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;

/**
 * An abstract {@link Drawable} subclass that implements {@link Animatable}.
 */
public abstract class AnimatableDrawable extends Drawable implements Animatable {

    /**
     * The meaning and valid range of index are left to subclasses.
     */
    public abstract void seekFrame(final int index);

    public abstract boolean isPlaying();
}
