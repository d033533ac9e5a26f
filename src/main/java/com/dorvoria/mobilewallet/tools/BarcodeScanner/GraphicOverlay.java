/*
 * Keeps a list of OverlayGraphic objects and draws each one, in insertion order, whenever the view
 * redraws. clear, add and remove change the list under its lock and then request a redraw.
 */
package com.dorvoria.mobilewallet.tools.BarcodeScanner;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/** A view over the camera preview that draws the graphics added to it. */
public class GraphicOverlay<T extends OverlayGraphic> extends View {
    private final List<T> graphics = new ArrayList<>();

    public GraphicOverlay(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void clear() {
        synchronized (graphics) {
            graphics.clear();
        }
        // postInvalidate, unlike invalidate, may be called off the UI thread, so these methods can
        // be used from any thread.
        postInvalidate();
    }

    public void add(T graphic) {
        synchronized (graphics) {
            graphics.add(graphic);
        }
        postInvalidate();
    }

    public void remove(T graphic) {
        synchronized (graphics) {
            graphics.remove(graphic);
        }
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        synchronized (graphics) {
            // The lock is held for the whole drawing pass, so a concurrent add or remove waits
            // until drawing ends.
            for (T g : graphics) g.draw(canvas);
        }
    }
}
