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

/**
 * Adapter for the merchant locator list. Each row shows the merchant's fields, a directions button
 * that opens a Google Maps route to the merchant, and a call button. The list reference is kept as
 * given, not copied.
 */
public class MerchantLocatorAdapter extends BaseAdapter {
    private ArrayList<MerchantLocatorResponse> merchants = new ArrayList();
    /**
     * Maps a row position to a "lat,lng" string. bindRow fills it and the directions button reads
     * it. For example, latitude 33.89 and longitude 35.5 give "33.89,35.5".
     */
    HashMap<Integer, String> coordinates = new HashMap<>();
    private final Context context;
    private final int type;
    /**
     * These hold the coordinates bound most recently. If a merchant's coordinate string is blank,
     * its row reuses the value from the row bound before it, or 0.0 if no row had one.
     */
    Double latitude = 0.0d;
    Double longitude = 0.0d;

    public MerchantLocatorAdapter(Context context, int i, ArrayList<MerchantLocatorResponse> arrayList) {
        this.type = i;
        this.context = context;
        this.merchants = arrayList;
    }

    @Override
    public int getCount() {
        return this.merchants.size();
    }

    @Override
    public Object getItem(int i) {
        // Rows are not exposed through getItem, and every row reports item id 0.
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
    private void bindRow(int i, TextView textView, TextView textView2, TextView textView3, TextView textView4, LinearLayout linearLayout, ImageButton imageButton) {
        if (!TextFormatter.isBlankOrNull(this.merchants.get(i).getTitle())) {
            textView.setText(this.merchants.get(i).getTitle());
            textView.setVisibility(View.VISIBLE);
        } else {
            textView.setVisibility(View.GONE);
        }
        if (!TextFormatter.isBlankOrNull(this.merchants.get(i).getAddress())) {
            textView2.setText(this.merchants.get(i).getAddress());
            textView2.setVisibility(View.VISIBLE);
        } else {
            textView2.setVisibility(View.GONE);
        }
        if (!TextFormatter.isBlankOrNull(this.merchants.get(i).getCategory())) {
            textView3.setText(this.merchants.get(i).getCategory());
            textView3.setVisibility(View.VISIBLE);
        } else {
            textView3.setVisibility(View.GONE);
        }
        // The time text lives inside the layout, so the whole layout is hidden when there is no
        // time.
        if (!TextFormatter.isBlankOrNull(this.merchants.get(i).getTime())) {
            textView4.setText(this.merchants.get(i).getTime());
            linearLayout.setVisibility(View.VISIBLE);
        } else {
            linearLayout.setVisibility(View.GONE);
        }
        // The call button appears only when the merchant has a number, because its click handler
        // dials that number.
        if (!TextFormatter.isBlankOrNull(this.merchants.get(i).getNumber())) {
            imageButton.setVisibility(View.VISIBLE);
        } else {
            imageButton.setVisibility(View.GONE);
        }
        if (!TextFormatter.isBlankOrNull(this.merchants.get(i).getLatitude().toString())) {
            this.latitude = this.merchants.get(i).getLatitude();
        }
        if (!TextFormatter.isBlankOrNull(this.merchants.get(i).getLongitude().toString())) {
            this.longitude = this.merchants.get(i).getLongitude();
        }
        HashMap<Integer, String> hashMap = this.coordinates;
        StringBuilder sb = new StringBuilder();
        sb.append(this.latitude);
        sb.append(",");
        sb.append(this.longitude);
        hashMap.put(Integer.valueOf(i), sb.toString());
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // A fresh binding is inflated on every call. When Android passes a recycled view, the
        // binding is rebuilt on that view instead, and the fresh inflation is not shown.
        MerchantCardBinding inflate = MerchantCardBinding.inflate(LayoutInflater.from(viewGroup.getContext()), viewGroup, false);
        if (view == null) {
            view = inflate.getRoot();
        } else {
            inflate = MerchantCardBinding.bind(view);
        }
        LinearLayout linearLayout = inflate.actions;
        TextView textView = inflate.nameText;
        TextView textView2 = inflate.detailText;
        TextView textView3 = inflate.titleText;
        TextView textView4 = inflate.subtitleText;
        ImageView imageView = inflate.avatar;
        ImageButton imageButton = inflate.closeButton;
        ImageButton imageButton2 = inflate.menuButton;
        // The same red tint is applied to the avatar and both buttons on every bind.
        int parseColor = Color.parseColor("#FF0000");
        imageView.setColorFilter(parseColor, PorterDuff.Mode.SRC_ATOP);
        imageButton.setColorFilter(parseColor, PorterDuff.Mode.SRC_ATOP);
        imageButton2.setColorFilter(parseColor, PorterDuff.Mode.SRC_ATOP);
        bindRow(i, textView, textView2, textView3, textView4, linearLayout, imageButton);
        // Finds this row's "lat,lng" entry by position. If no entry matches, the destination
        // parameter is an empty string.
        View.OnClickListener directionsClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String str = "";
                Iterator<Map.Entry<Integer, String>> it = MerchantLocatorAdapter.this.coordinates.entrySet().iterator();
                while (true) {
                    if (!it.hasNext()) {
                        break;
                    }
                    Map.Entry<Integer, String> entry = it.next();
                    Integer num = entry.getKey();
                    String str2 = entry.getValue();
                    if (i == num.intValue()) {
                        str = str2;
                        break;
                    }
                }
                Uri.Builder builder = new Uri.Builder();
                builder.scheme("https").authority("www.google.com").appendPath("maps").appendPath("dir").appendPath("").appendQueryParameter("api", "1").appendQueryParameter("destination", str);
                MerchantLocatorAdapter.this.context.startActivity(new Intent("android.intent.action.VIEW", builder.build()));
            }
        };
        imageButton2.setOnClickListener(directionsClickListener);
        View.OnClickListener callClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A result of 0 means the permission is granted. If it is not granted, the handler
                // requests it with code 1401 and returns, so the user has to tap again after
                // granting. The context must be an Activity here, or the cast fails.
                if (ContextCompat.checkSelfPermission(MerchantLocatorAdapter.this.context, "android.permission.CALL_PHONE") != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions((Activity) MerchantLocatorAdapter.this.context, new String[]{"android.permission.CALL_PHONE"}, 1401);
                    return;
                }
                String number = MerchantLocatorAdapter.this.merchants.get(i).getNumber();
                // ACTION_DIAL opens the dialer with the number filled in. It does not place the
                // call.
                MerchantLocatorAdapter.this.context.startActivity(new Intent("android.intent.action.DIAL", Uri.fromParts("tel", number, null)));
            }
        };
        imageButton.setOnClickListener(callClickListener);
        return view;
    }
}
