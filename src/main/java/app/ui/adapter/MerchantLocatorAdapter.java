/*
 * Fills a list with merchant location cards, each showing name, address, category, opening time, a
 * call button and a directions button. getView binds a card through bindRow, which also records
 * the row's coordinates as a "latitude,longitude" string in a map keyed by position. The
 * directions button later reads that map to build a maps directions request. The call button first
 * asks for the phone permission when it is not granted, and opens the dialer only once it is.
 */
package app.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import app.ui.binding.MerchantCardBinding;
import app.util.TextFormatter;

import com.dorvoria.mobilewallet.network.models.MerchantLocatorResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class MerchantLocatorAdapter extends BaseAdapter {
    private ArrayList<MerchantLocatorResponse> merchants = new ArrayList();
    /**
     * Keys are row positions. An entry exists only after getView has bound that row, and it is
     * overwritten each time the row is rebound.
     */
    HashMap<Integer, String> coordinates = new HashMap<>();
    private final Context context;
    private final int type;
    /**
     * Both start at 0.0 and keep the last coordinates bindRow accepted. Because they are fields
     * rather than locals, every bind reads and writes the same pair.
     */
    Double latitude = 0.0d;
    Double longitude = 0.0d;

    public MerchantLocatorAdapter(Context context, int type, ArrayList<MerchantLocatorResponse> merchants) {
        this.type = type;
        this.context = context;
        this.merchants = merchants;
    }

    @Override
    public int getCount() {
        return this.merchants.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    /**
     * Each text field is shown only when it is non-blank, so a recycled row hides any field the
     * new merchant lacks.
     */
    private void bindRow(int position, TextView titleText, TextView addressText, TextView categoryText, TextView timeText, LinearLayout timeLayout, ImageButton callButton) {
        if (!TextFormatter.isBlankOrNull(this.merchants.get(position).getTitle())) {
            titleText.setText(this.merchants.get(position).getTitle());
            titleText.setVisibility(View.VISIBLE);
        } else {
            titleText.setVisibility(View.GONE);
        }
        if (!TextFormatter.isBlankOrNull(this.merchants.get(position).getAddress())) {
            addressText.setText(this.merchants.get(position).getAddress());
            addressText.setVisibility(View.VISIBLE);
        } else {
            addressText.setVisibility(View.GONE);
        }
        if (!TextFormatter.isBlankOrNull(this.merchants.get(position).getCategory())) {
            categoryText.setText(this.merchants.get(position).getCategory());
            categoryText.setVisibility(View.VISIBLE);
        } else {
            categoryText.setVisibility(View.GONE);
        }
        if (!TextFormatter.isBlankOrNull(this.merchants.get(position).getTime())) {
            timeText.setText(this.merchants.get(position).getTime());
            timeLayout.setVisibility(View.VISIBLE);
        } else {
            timeLayout.setVisibility(View.GONE);
        }
        if (!TextFormatter.isBlankOrNull(this.merchants.get(position).getNumber())) {
            callButton.setVisibility(View.VISIBLE);
        } else {
            callButton.setVisibility(View.GONE);
        }
        // The coordinate is converted with toString before the blank check, so getLatitude and
        // getLongitude must not return null here.
        if (!TextFormatter.isBlankOrNull(this.merchants.get(position).getLatitude().toString())) {
            this.latitude = this.merchants.get(position).getLatitude();
        }
        if (!TextFormatter.isBlankOrNull(this.merchants.get(position).getLongitude().toString())) {
            this.longitude = this.merchants.get(position).getLongitude();
        }
        // For a merchant at latitude 12.5 and longitude 45.25, the stored string is "12.5,45.25",
        // which later becomes the destination parameter.
        StringBuilder sb = new StringBuilder();
        sb.append(this.latitude);
        sb.append(",");
        sb.append(this.longitude);
        this.coordinates.put(Integer.valueOf(position), sb.toString());
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        // When the list passes in a recycled view, the card is re-bound to it with
        // MerchantCardBinding.bind and that view is returned, so the list reuses it.
        MerchantCardBinding binding = MerchantCardBinding.inflate(LayoutInflater.from(viewGroup.getContext()), viewGroup, false);
        if (view == null) {
            view = binding.getRoot();
        } else {
            binding = MerchantCardBinding.bind(view);
        }
        LinearLayout timeLayout = binding.timeLayout;
        TextView titleText = binding.nameText;
        TextView addressText = binding.addressText;
        TextView categoryText = binding.categoryText;
        TextView timeText = binding.timeText;
        ImageView imageView = binding.avatar;
        ImageButton callButton = binding.callButton;
        ImageButton directionsButton = binding.directionsButton;
        // The same color filter is applied to the avatar, call and directions icons. SRC_ATOP
        // replaces each drawable's color while keeping its shape.
        int parseColor = Color.parseColor("#FF0000");
        imageView.setColorFilter(parseColor, PorterDuff.Mode.SRC_ATOP);
        callButton.setColorFilter(parseColor, PorterDuff.Mode.SRC_ATOP);
        directionsButton.setColorFilter(parseColor, PorterDuff.Mode.SRC_ATOP);
        bindRow(position, titleText, addressText, categoryText, timeText, timeLayout, callButton);
        View.OnClickListener directionsClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String destination = "";
                // Scans the coordinate map for the entry whose key matches this row's position. If
                // no entry matches, the destination stays an empty string.
                Iterator<Map.Entry<Integer, String>> it = MerchantLocatorAdapter.this.coordinates.entrySet().iterator();
                while (true) {
                    if (!it.hasNext()) {
                        break;
                    }
                    Map.Entry<Integer, String> entry = it.next();
                    Integer rowPosition = entry.getKey();
                    String coordinate = entry.getValue();
                    if (position == rowPosition.intValue()) {
                        destination = coordinate;
                        break;
                    }
                }
                Uri.Builder builder = new Uri.Builder();
                // Builds a maps directions URL with api=1 and the stored "lat,lng" string as the
                // destination. The VIEW intent goes to whatever app handles https links.
                builder.scheme("https").authority("www.google.com").appendPath("maps").appendPath("dir").appendPath("").appendQueryParameter("api", "1").appendQueryParameter("destination", destination);
                MerchantLocatorAdapter.this.context.startActivity(new Intent("android.intent.action.VIEW", builder.build()));
            }
        };
        directionsButton.setOnClickListener(directionsClickListener);
        View.OnClickListener callClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Without the CALL_PHONE permission, the click only requests it and returns, so
                // the user must tap again after granting it. The context must be an Activity for
                // this cast to succeed, and 1401 is the request code that activity receives back.
                if (ContextCompat.checkSelfPermission(MerchantLocatorAdapter.this.context, "android.permission.CALL_PHONE") != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions((Activity) MerchantLocatorAdapter.this.context, new String[]{"android.permission.CALL_PHONE"}, 1401);
                    return;
                }
                // position is the captured getView argument, so the number comes from the row this
                // listener was installed for.
                String number = MerchantLocatorAdapter.this.merchants.get(position).getNumber();
                // ACTION_DIAL opens the dialer with the number filled in. Uri.fromParts encodes
                // the number as a tel URI.
                MerchantLocatorAdapter.this.context.startActivity(new Intent("android.intent.action.DIAL", Uri.fromParts("tel", number, null)));
            }
        };
        callButton.setOnClickListener(callClickListener);
        return view;
    }
}
