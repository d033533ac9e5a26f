// Stands in for carouselview's com.synnapps.carouselview.ImageListener (not served on Maven Central): fills one page's image.
package com.synnapps.carouselview;

import android.widget.ImageView;

public interface ImageListener {
    void setImageForPosition(int position, ImageView imageView);
}
