package com.dorvoria.mobilewallet.activities.jaldetia;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.ViewModelProvider;

import com.dorvoria.mobilewallet.R;

import app.injection.jaldetia.JaldeTiaActivityBase;
import app.jaldetia.JaldeTiaViewModel;

/**
 * Hosts the buy-load flow (the jaldetia navigation graph). The account balance it is started with
 * is what the purchase form checks the price against; the product list is fetched once here and
 * shared with the fragments through the activity-scoped view model.
 */
public class JaldeTiaActivity extends JaldeTiaActivityBase {
    public static final String AVAILABLE_BALANCE_KEY = "available_balance_key";

    private Toolbar toolbar;

    public static void launchJaldeTia(String availableBalance, Context context, Activity activity) {
        Intent intent = new Intent(context, JaldeTiaActivity.class);
        intent.putExtra(AVAILABLE_BALANCE_KEY, availableBalance);
        activity.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jalde_tia_activity);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        JaldeTiaViewModel viewModel = new ViewModelProvider(this).get(JaldeTiaViewModel.class);
        String balance = getIntent().getStringExtra(AVAILABLE_BALANCE_KEY);
        viewModel.setSearchText(balance == null ? "0.00" : balance);
        if (savedInstanceState == null) {
            viewModel.getLoadSkuList(this);
        }
    }

    public void setToolbarTitle(String title) {
        toolbar.setTitle(title);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            getOnBackPressedDispatcher().onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
