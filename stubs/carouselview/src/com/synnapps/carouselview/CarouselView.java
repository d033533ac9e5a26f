// Stands in for carouselview's com.synnapps.carouselview.CarouselView (not served on Maven Central):
// a ViewPager of images that pages itself every slide interval.
package com.synnapps.carouselview;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

public class CarouselView extends FrameLayout {
    private final ViewPager pager;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private int pageCount;
    private long slideInterval = 3500;
    private ImageListener imageListener;
    private ImageClickListener imageClickListener;

    private final Runnable slide = new Runnable() {
        @Override
        public void run() {
            if (pageCount > 0) {
                pager.setCurrentItem((pager.getCurrentItem() + 1) % pageCount, true);
            }
            handler.postDelayed(this, slideInterval);
        }
    };

    public CarouselView(Context context) {
        this(context, null);
    }

    public CarouselView(Context context, AttributeSet attrs) {
        // The XML attributes go only to FrameLayout here and no page indicator is added, unlike
        // the library's CarouselView, which reads its own attributes such as the slide interval
        // and draws indicator dots under the pages.
        super(context, attrs);
        pager = new ViewPager(context);
        pager.setId(View.generateViewId());
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return CarouselView.this.pageCount;
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, final int position) {
                ImageView imageView = new ImageView(getContext());
                if (imageListener != null) {
                    imageListener.setImageForPosition(position, imageView);
                }
                imageView.setOnClickListener(v -> {
                    if (imageClickListener != null) {
                        imageClickListener.onClick(position);
                    }
                });
                container.addView(imageView);
                return imageView;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }
        });
        restartSliding();
    }

    public void setImageListener(ImageListener imageListener) {
        this.imageListener = imageListener;
        if (pager.getAdapter() != null) {
            pager.getAdapter().notifyDataSetChanged();
        }
    }

    public void setImageClickListener(ImageClickListener imageClickListener) {
        this.imageClickListener = imageClickListener;
    }

    public void addOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        pager.addOnPageChangeListener(listener);
    }

    public void setSlideInterval(long slideInterval) {
        this.slideInterval = slideInterval;
        restartSliding();
    }

    private void restartSliding() {
        handler.removeCallbacks(slide);
        if (pageCount > 1) {
            handler.postDelayed(slide, slideInterval);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        handler.removeCallbacks(slide);
    }
}
