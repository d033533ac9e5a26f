/*
 * Feeds a list widget with biller rows, each showing up to five label and value pairs. getCount
 * takes the row count from items, and getView pairs items.get(position) with labels.get(position),
 * hiding any pair whose value or label is absent. Both lists are read by the same index, so labels
 * must hold at least as many entries as items.
 */
package app.ui.adapter;

import app.ui.binding.ItemBillerBinding;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dorvoria.mobilewallet.network.models.BillerData;

import java.util.ArrayList;

public class BillerAdapter extends BaseAdapter {
    public final int layoutRes;
    public final Context context;
    /**
     * Each entry supplies the five values for one row, and its size is the row count.
     */
    public ArrayList<BillerData> items = new ArrayList<>();
    /**
     * Supplies the captions for the row at the same index; only its label getters are read.
     */
    public ArrayList<BillerData> labels;
    private ArrayList<BillerData> data = new ArrayList<>();

    public BillerAdapter(Context context, int layoutRes, ArrayList<BillerData> items, ArrayList<BillerData> labels) {
        this.layoutRes = layoutRes;
        this.context = context;
        this.items = items;
        this.labels = labels;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    /**
     * Every position reports null here and id 0 below; getView reads items and labels directly
     * instead of going through these.
     */
    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ItemBillerBinding itemBillerBinding = ItemBillerBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);

        // When convertView is null the newly inflated root becomes the row; otherwise the binding
        // is switched to the recycled view, so every later write lands in the view that is
        // returned.
        if (convertView == null) {
            convertView = itemBillerBinding.getRoot();
        } else {
            itemBillerBinding = ItemBillerBinding.bind(convertView);
        }

        View row1 = itemBillerBinding.row1;
        // A pair counts as absent when its value or its label is empty or the literal text "null";
        // for example data1 "Acme" with label1 "null" hides row1. equals is called on each
        // getter's result, so the getters are expected to return non-null strings. Visibility is
        // set in both branches because a recycled row may arrive with this row hidden or shown
        // from an earlier position.
        if (items.get(position).getData1().equals("") || items.get(position).getData1().equals("null") || labels.get(position).getLabel1().equals("") || labels.get(position).getLabel1().equals("null")) {
            row1.setVisibility(View.GONE);
        } else {
            TextView label1 = itemBillerBinding.label1;
            TextView value1 = itemBillerBinding.value1;
            row1.setVisibility(View.VISIBLE);
            label1.setText(labels.get(position).getLabel1());
            value1.setText(items.get(position).getData1());
        }

        View row2 = itemBillerBinding.row2;
        // Rows two to five repeat the row1 check with their own getter pair, and each decides on
        // its own, so a hidden row2 does not affect row3.
        if (items.get(position).getData2().equals("") || items.get(position).getData2().equals("null") || labels.get(position).getLabel2().equals("") || labels.get(position).getLabel2().equals("null")) {
            row2.setVisibility(View.GONE);
        } else {
            TextView label2 = itemBillerBinding.label2;
            TextView value2 = itemBillerBinding.value2;
            row2.setVisibility(View.VISIBLE);
            label2.setText(labels.get(position).getLabel2());
            value2.setText(items.get(position).getData2());
        }

        View row3 = itemBillerBinding.row3;
        if (items.get(position).getData3().equals("") || items.get(position).getData3().equals("null") || labels.get(position).getLabel3().equals("") || labels.get(position).getLabel3().equals("null")) {
            row3.setVisibility(View.GONE);
        } else {
            TextView label3 = itemBillerBinding.label3;
            TextView value3 = itemBillerBinding.value3;
            row3.setVisibility(View.VISIBLE);
            label3.setText(labels.get(position).getLabel3());
            value3.setText(items.get(position).getData3());
        }

        View row4 = itemBillerBinding.row4;
        if (items.get(position).getData4().equals("") || items.get(position).getData4().equals("null") || labels.get(position).getLabel4().equals("") || labels.get(position).getLabel4().equals("null")) {
            row4.setVisibility(View.GONE);
        } else {
            TextView label4 = itemBillerBinding.label4;
            TextView value4 = itemBillerBinding.value4;
            row4.setVisibility(View.VISIBLE);
            label4.setText(labels.get(position).getLabel4());
            value4.setText(items.get(position).getData4());
        }

        View row5 = itemBillerBinding.row5;
        if (items.get(position).getData5().equals("") || items.get(position).getData5().equals("null") || labels.get(position).getLabel5().equals("") || labels.get(position).getLabel5().equals("null")) {
            row5.setVisibility(View.GONE);
        } else {
            TextView label5 = itemBillerBinding.label5;
            TextView value5 = itemBillerBinding.value5;
            row5.setVisibility(View.VISIBLE);
            label5.setText(labels.get(position).getLabel5());
            value5.setText(items.get(position).getData5());
        }

        // Returns whichever view the binding now points at, freshly inflated or recycled.
        return convertView;
    }
}
