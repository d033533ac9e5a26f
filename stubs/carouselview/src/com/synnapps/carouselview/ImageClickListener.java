// Stands in for carouselview's com.synnapps.carouselview.ImageClickListener: a tap on a page.
package com.synnapps.carouselview;

public interface ImageClickListener {
    void onClick(int position);
}
