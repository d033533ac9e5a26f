package compat;

import android.content.Context;

import androidx.core.content.ContextCompat;

/** Resolves a colour resource for the given context. */
public final class ColorLookup {
    private ColorLookup() {
    }

    public static int getColor(Context context, int colorRes) {
        return ContextCompat.getColor(context, colorRes);
    }
}
