package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.res.ColorIds;
import app.res.ResourceIds;
import views.ViewFinder;

/**
 * Binding for summary_grid layout.
 */
public final class SummaryGridBinding {
    /**
     * Fields are grouped by type, not by layout position: three ImageViews, four LinearLayouts,
     * then six TextViews.
     */
    public final LinearLayout root;
    public final ImageView imageOne;
    public final ImageView imageTwo;
    public final ImageView imageThree;
    public final LinearLayout layoutOne;
    public final LinearLayout layoutTwo;
    public final LinearLayout layoutThree;
    public final LinearLayout layoutFour;
    public final TextView labelOne;
    public final TextView labelTwo;
    public final TextView labelThree;
    public final TextView labelFour;
    public final TextView labelFive;
    public final TextView labelSix;

    /**
     * Thirteen child views follow root, and many share a type. The order must match the call in
     * bind(), since swapping two labels or two layouts still compiles.
     */
    public SummaryGridBinding(LinearLayout root, ImageView imageOne, ImageView imageTwo, ImageView imageThree, LinearLayout layoutOne, LinearLayout layoutTwo, LinearLayout layoutThree, LinearLayout layoutFour, TextView labelOne, TextView labelTwo, TextView labelThree, TextView labelFour, TextView labelFive, TextView labelSix) {
        this.root = root;
        this.imageOne = imageOne;
        this.imageTwo = imageTwo;
        this.imageThree = imageThree;
        this.layoutOne = layoutOne;
        this.layoutTwo = layoutTwo;
        this.layoutThree = layoutThree;
        this.layoutFour = layoutFour;
        this.labelOne = labelOne;
        this.labelTwo = labelTwo;
        this.labelThree = labelThree;
        this.labelFour = labelFour;
        this.labelFive = labelFive;
        this.labelSix = labelSix;
    }

    /**
     * Detached inflation with no parent, so the root's layout_* attributes are not applied.
     */
    public static SummaryGridBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static SummaryGridBinding inflate(LayoutInflater inflater,
                                             ViewGroup parent,
                                             boolean attachToParent) {
        // false keeps the returned view as the inflated root, which bind() casts to LinearLayout.
        // Attaching happens afterwards, and only when requested.
        View view = inflater.inflate(ColorIds.summary_grid, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    /**
     * Thirteen lookups run in declaration order: images, then layouts, then labels. The first null
     * stops the chain, so a layout missing several views reports only the earliest. For example,
     * with layout_two and label_five both absent, the message names layout_two.
     */
    public static SummaryGridBinding bind(View view) {
        int missingId;

        ImageView imageOne = (ImageView) ViewFinder.find(view, ResourceIds.image_one);
        if (imageOne == null) {
            missingId = ResourceIds.image_one;
        } else {
            ImageView imageTwo = (ImageView) ViewFinder.find(view, ResourceIds.image_two);
            if (imageTwo == null) {
                missingId = ResourceIds.image_two;
            } else {
                ImageView imageThree = (ImageView) ViewFinder.find(view, ResourceIds.image_three);
                if (imageThree == null) {
                    missingId = ResourceIds.image_three;
                } else {
                    LinearLayout layoutOne = (LinearLayout) ViewFinder.find(view, ResourceIds.layout_one);
                    if (layoutOne == null) {
                        missingId = ResourceIds.layout_one;
                    } else {
                        LinearLayout layoutTwo = (LinearLayout) ViewFinder.find(view, ResourceIds.layout_two);
                        if (layoutTwo == null) {
                            missingId = ResourceIds.layout_two;
                        } else {
                            LinearLayout layoutThree = (LinearLayout) ViewFinder.find(view, ResourceIds.layout_three);
                            if (layoutThree == null) {
                                missingId = ResourceIds.layout_three;
                            } else {
                                LinearLayout layoutFour = (LinearLayout) ViewFinder.find(view, ResourceIds.layout_four);
                                if (layoutFour == null) {
                                    missingId = ResourceIds.layout_four;
                                } else {
                                    TextView labelOne = (TextView) ViewFinder.find(view, ResourceIds.label_one);
                                    if (labelOne == null) {
                                        missingId = ResourceIds.label_one;
                                    } else {
                                        TextView labelTwo = (TextView) ViewFinder.find(view, ResourceIds.label_two);
                                        if (labelTwo == null) {
                                            missingId = ResourceIds.label_two;
                                        } else {
                                            TextView labelThree = (TextView) ViewFinder.find(view, ResourceIds.label_three);
                                            if (labelThree == null) {
                                                missingId = ResourceIds.label_three;
                                            } else {
                                                TextView labelFour = (TextView) ViewFinder.find(view, ResourceIds.label_four);
                                                if (labelFour == null) {
                                                    missingId = ResourceIds.label_four;
                                                } else {
                                                    TextView labelFive = (TextView) ViewFinder.find(view, ResourceIds.label_five);
                                                    if (labelFive == null) {
                                                        missingId = ResourceIds.label_five;
                                                    } else {
                                                        TextView labelSix = (TextView) ViewFinder.find(view, ResourceIds.label_six);
                                                        if (labelSix == null) {
                                                            missingId = ResourceIds.label_six;
                                                        } else {
                                                            // The root comes from the argument and is never
                                                            // looked up, so it must be a LinearLayout.
                                                            return new SummaryGridBinding((LinearLayout) view, imageOne, imageTwo, imageThree, layoutOne, layoutTwo, layoutThree, layoutFour, labelOne, labelTwo, labelThree, labelFour, labelFive, labelSix);
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // missingId is assigned on every branch that falls through to here. An id unknown to these
        // resources makes getResourceName throw Resources.NotFoundException instead of the
        // NullPointerException below.
        String missingName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(missingName));
    }

    /**
     * Same object as the root field.
     */
    public LinearLayout getRoot() {
        return root;
    }
}
