/*
 * Builds the contents of a map marker's info window from the marker's title and a '$'-separated
 * snippet. getInfoWindow returns null, so the map keeps its default frame and asks
 * getInfoContents, which inflates a fresh layout, stores its views in the fields, tints the icons
 * and price text red and hands the split snippet to bindLines. bindLines writes through those
 * fields, so it must run after getInfoContents has assigned them.
 */
package app.ui.adapter;

import app.ui.binding.SummaryGridBinding;
import app.util.TextFormatter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;

import java.util.HashMap;

public class MarkerInfoAdapter implements GoogleMap.InfoWindowAdapter {
    public final Context context;
    public HashMap<Integer, String> labelMap = new HashMap<>();
    public LinearLayout row1, row2, row3;
    public TextView titleText, priceText, line1Text, line2Text, line3Text, line4Text;
    public ImageView icon1, icon2, icon3;
    public SummaryGridBinding summaryGridBinding;

    public MarkerInfoAdapter(Context context) {
        this.context = context;
    }

    @Override
    public View getInfoWindow(Marker marker) {
        return null;
    }

    @Override
    public View getInfoContents(Marker marker) {
        // A new binding is inflated on each call without a parent, so every info window gets its
        // own view tree and the fields point at the latest one.
        this.summaryGridBinding = SummaryGridBinding.inflate(LayoutInflater.from(context));
        View view = summaryGridBinding.getRoot();

        row1 = summaryGridBinding.layoutFour;
        row2 = summaryGridBinding.layoutOne;
        row3 = summaryGridBinding.layoutTwo;

        icon1 = summaryGridBinding.imageThree;
        icon2 = summaryGridBinding.imageOne;
        icon3 = summaryGridBinding.imageTwo;

        priceText = summaryGridBinding.labelOne;
        titleText = summaryGridBinding.labelSix;
        line1Text = summaryGridBinding.labelThree;
        line2Text = summaryGridBinding.labelTwo;
        line3Text = summaryGridBinding.labelFive;
        line4Text = summaryGridBinding.labelFour;

        // Snippet fields are separated by '$'; empty trailing fields are kept
        String[] lineArray = marker.getSnippet().split("\\$", -1);
        String title = marker.getTitle();

        int color = Color.parseColor("#FF0000");
        icon1.setColorFilter(color);
        icon2.setColorFilter(color);
        icon3.setColorFilter(color);
        priceText.setTextColor(color);

        // bindLines reads indices 0 to 3, so the snippet needs at least four fields; for example
        // "a$b$$d" splits into ["a", "b", "", "d"] and hides only row1. The marker must also have
        // a snippet, since split is called on it.
        bindLines(lineArray, title);

        return view;
    }

    /**
     * The title and each field are hidden when blank, null or the literal text "null" and shown
     * otherwise, with visibility set both ways for every piece.
     */
    public final void bindLines(String[] lines, String title) {
        if (TextFormatter.isBlankOrNull(title) || title.equals("null")) {
            titleText.setVisibility(View.GONE);
        } else {
            titleText.setText(title);
            titleText.setVisibility(View.VISIBLE);
        }

        if (TextFormatter.isBlankOrNull(lines[0]) || lines[0].equals("null")) {
            line1Text.setVisibility(View.GONE);
        } else {
            line1Text.setText(lines[0]);
            line1Text.setVisibility(View.VISIBLE);
        }

        if (TextFormatter.isBlankOrNull(lines[1]) || lines[1].equals("null")) {
            line2Text.setVisibility(View.GONE);
        } else {
            line2Text.setText(lines[1]);
            line2Text.setVisibility(View.VISIBLE);
        }

        // The third field controls the whole row1 layout rather than only line3Text, and hides it
        // with GONE so the row takes no space.
        if (TextFormatter.isBlankOrNull(lines[2]) || lines[2].equals("null")) {
            row1.setVisibility(View.GONE);
        } else {
            line3Text.setText(lines[2]);
            row1.setVisibility(View.VISIBLE);
        }

        // The fourth field hides row2 with INVISIBLE, so the row keeps its space in the window
        // even when empty.
        if (TextFormatter.isBlankOrNull(lines[3]) || lines[3].equals("null")) {
            row2.setVisibility(View.INVISIBLE);
        } else {
            line4Text.setText(lines[3]);
            row2.setVisibility(View.VISIBLE);
        }

    }


}
