/*
 * Lets the user pick a province and a city from lists loaded in the background from an
 * AddressDatabase, type a street, and return all three values to the calling activity. onCreate
 * starts LoadAddressesTask, and its onPostExecute hands the repository and the province list to
 * the activity on the main thread. Until that happens, the city picker does nothing and the
 * province picker shows the empty list set in onCreate. Tapping a field opens its
 * SearchableListDialog, and the text watchers chain the steps: a province change opens the city
 * picker, and a city change moves the keyboard to the street field.
 */
package com.dorvoria.mobilewallet.activities;

import app.cache.AddressDatabase;
import app.res.AppResourceIds;
import app.res.AttrIds;
import app.res.DrawableIds;
import app.ui.SearchableListDialog;
import binding.PickUpMoneyAddressBinding;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.widget.Toolbar;

import java.util.ArrayList;
import java.util.List;

import app.util.KeyboardUtils;

public class PickUpMoneyAddressActivity extends IdleLogoutActivity {

  /**
   * Set to this in onCreate before the load task starts, because the task and the static accessors
   * read it through getHostActivity.
   */
  public Activity hostActivity;

  public String dialogTitlePrefix;

  /**
   * Null until LoadAddressesTask finishes; showCityDialog returns without opening a dialog while
   * it is null.
   */
  public AddressDatabase addressRepository;

  /**
   * Starts as an empty list and is replaced, not filled, when loading ends, so a province dialog
   * created earlier keeps the old empty list.
   */
  public List<String> provinceList;

  public SearchableListDialog provinceDialog;

  public SearchableListDialog cityDialog;

  public List<String> cityList;

  /**
   * Builds the AddressDatabase off the main thread, then publishes the results in onPostExecute,
   * so the activity's fields are written only on the main thread. The task's own fields hold the
   * results between the two steps.
   */
  public class LoadAddressesTask extends AsyncTask<Void, Void, String> {

      public final ProgressDialog progressDialog;

      private AddressDatabase loadedRepository;

      private List<String> loadedProvinces;

      public LoadAddressesTask(Context context) {

          progressDialog = new ProgressDialog(context);
      }

      @Override
      public String doInBackground(Void... voids) {

          // Uses the outer activity as context; hostActivity must already be set, which onCreate
          // does before calling execute.
          AddressDatabase repository = new AddressDatabase(getHostActivity(PickUpMoneyAddressActivity.this));
          // Preparation and the province query both run here on the worker thread, keeping them
          // off the UI thread.
          repository.prepareDatabase();
          loadedProvinces = repository.getProvinces();
          loadedRepository = repository;
          return null;
      }

      @Override
      public void onPostExecute(String s) {

          // Runs on the main thread; from this point showCityDialog can query cities.
          addressRepository = loadedRepository;
          provinceList = loadedProvinces;
          this.progressDialog.dismiss();
      }

      @Override
      public void onPreExecute() {

          progressDialog.setMessage(getHostActivity(PickUpMoneyAddressActivity.this).getString(AppResourceIds.loadingMessage));
          this.progressDialog.show();
      }
  }

  @Override
  public void onBackPressed() {

      // Back goes through exitActivity so the keyboard is hidden and the exit transition plays; no
      // result is set on this path.
      exitActivity();
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {

      super.onCreate(savedInstanceState);
      hostActivity = this;

      // Must come first: it sets the content view and the toolbar and field references used below.
      initViews();

      // Enter animation paired with a hold; exitActivity reverses this with a hold and then the
      // exit animation.
      overridePendingTransition(AttrIds.transitionEnter, AttrIds.transitionHold);

      // With an empty prefix, each dialog title is a space followed by the label, e.g. "" + " " +
      // "City" gives " City".
      dialogTitlePrefix = "";

      toolbar.setNavigationIcon(DrawableIds.backIcon);
      setSupportActionBar(toolbar);
      if (getSupportActionBar() != null) {

          getSupportActionBar().setTitle(null);
          getSupportActionBar().setDisplayHomeAsUpEnabled(true);
      }

      provinceList = new ArrayList<>();
      cityList = new ArrayList<>();

      // Loading is asynchronous, so the listeners below are attached before the data arrives.
      new LoadAddressesTask(hostActivity).execute();

      provinceField.addTextChangedListener(provinceWatcher);
      cityField.addTextChangedListener(cityWatcher);
  }

  @Override
  public boolean onSupportNavigateUp() {

      exitActivity();
      return true;
  }

  private void exitActivity() {

      KeyboardUtils.hideKeyboard(hostActivity);
      // Called right after finish so that it applies to this closing transition.
      finish();
      overridePendingTransition(AttrIds.transitionHold, AttrIds.transitionExit);
  }

  private void initViews() {

      binding = PickUpMoneyAddressBinding.inflate(getLayoutInflater());
      setContentView(binding.getRoot());

      toolbar = binding.toolbarBinding.toolbar;
      provinceField = binding.provinceInput;
      cityField = binding.cityInput;
      streetField = binding.streetInput;
      confirmButton = binding.confirmButton;

      provinceField.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View view) {

              PickUpMoneyAddressActivity.openProvinceDialog(PickUpMoneyAddressActivity.this);
          }
      });

      binding.cityInput.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View view) {

              PickUpMoneyAddressActivity.openCityDialog(PickUpMoneyAddressActivity.this);
          }
      });

      binding.confirmButton.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View view) {

              KeyboardUtils.hideKeyboard(getHostActivity(PickUpMoneyAddressActivity.this));

              String city = getCityField(PickUpMoneyAddressActivity.this).getText().toString();
              getStreetField(PickUpMoneyAddressActivity.this).getText().toString();

              // Only the city is required
              if (city.length() == 0) {

                  // Only an empty string fails here; city text made only of spaces passes.
                  new AlertDialog.Builder(getHostActivity(PickUpMoneyAddressActivity.this)).setMessage(AppResourceIds.cityRequiredMessage).setPositiveButton(android.R.string.ok, null).create().show();
              }
              else {

                  Intent intent = new Intent();
                  // Province may be empty, since only the city is checked; the caller reads these
                  // three keys.
                  intent.putExtra("pick_up_money_province", getProvinceField(PickUpMoneyAddressActivity.this).getText().toString());
                  intent.putExtra("pick_up_money_city", getCityField(PickUpMoneyAddressActivity.this).getText().toString());
                  intent.putExtra("pick_up_money_street", getStreetField(PickUpMoneyAddressActivity.this).getText().toString());
                  // The result code 5009 is set before exitActivity calls finish, so the result is
                  // delivered.
                  PickUpMoneyAddressActivity.this.setResult(5009, intent);
                  finishWithResult(PickUpMoneyAddressActivity.this);
              }
          }
      });
  }

  public final void showCityDialog() {

      KeyboardUtils.hideKeyboard(hostActivity);
      // Any open city dialog is dismissed first, so a tap and a province change arriving together
      // never stack two dialogs.
      if (cityDialog != null) {

          cityDialog.dismiss();
      }

      if (addressRepository == null) {

          return;
      }

      String provinceString = provinceField.getText().toString();
      // Cities are queried again each time from the current province text, so the list matches
      // what the field shows at that moment.
      cityList = addressRepository.getCityMunicipalities(provinceString);

      // cityField is passed as the dialog's target field; any change to its text fires
      // cityWatcher.
      cityDialog = new SearchableListDialog(hostActivity, dialogTitlePrefix + " " + hostActivity.getString(AppResourceIds.cityLabel), cityList, cityField);
      cityDialog.show();
  }

  public final void showProvinceDialog() {

      KeyboardUtils.hideKeyboard(hostActivity);
      if (provinceDialog != null) {

          provinceDialog.dismiss();
      }

      // Uses whatever provinceList holds at this moment; if opened before loading ends, the dialog
      // gets the initial empty list.
      provinceDialog = new SearchableListDialog(hostActivity, dialogTitlePrefix + " " + hostActivity.getString(AppResourceIds.provinceLabel), provinceList, provinceField);
      provinceDialog.show();
  }

  /**
   * Static pass-throughs used by the anonymous listeners and the task: they only delegate or read
   * fields, and the two setters further down return the value they store.
   */
  public static void openProvinceDialog(PickUpMoneyAddressActivity activity) {

      activity.showProvinceDialog();
  }

  public static void openCityDialog(PickUpMoneyAddressActivity activity) {

      activity.showCityDialog();
  }

  public static Activity getHostActivity(PickUpMoneyAddressActivity activity) {

      return activity.hostActivity;
  }

  public static EditText getProvinceField(PickUpMoneyAddressActivity par) {

      return par.provinceField;
  }

  public static EditText getCityField(PickUpMoneyAddressActivity par) {

      return par.cityField;
  }

  public static EditText getStreetField(PickUpMoneyAddressActivity par) {

      return par.streetField;
  }

  public static void finishWithResult(PickUpMoneyAddressActivity activity) {

      activity.exitActivity();
  }

  public static AddressDatabase getAddressRepository(PickUpMoneyAddressActivity par) {

      return par.addressRepository;
  }

  public static AddressDatabase setAddressRepository(PickUpMoneyAddressActivity par1, AddressDatabase par2) {

      par1.addressRepository = par2;
      return par2;
  }

  public static List<String> setProvinceList(PickUpMoneyAddressActivity par1, List<String> par2) {

      par1.provinceList = par2;
      return par2;
  }

  public PickUpMoneyAddressBinding binding;

  public Toolbar toolbar;

  public EditText provinceField;

  public EditText cityField;

  public EditText streetField;

  public Button confirmButton;

  // Reopens the city picker whenever the province text changes
  public TextWatcher provinceWatcher = new TextWatcher() {

      public String currentText;

      public String previousText;

      @Override
      public void afterTextChanged(Editable s) {

      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {

          // beforeTextChanged runs before onTextChanged for the same edit, so previousText is
          // always set by the time it is compared.
          previousText = s.toString();
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {

          currentText = s.toString();
          // The comparison ignores case: changing "abc" to "ABC" does not reopen the city picker,
          // while any other edit, including each typed character, does.
          if (! (previousText.equalsIgnoreCase(currentText))) {
              openCityDialog(PickUpMoneyAddressActivity.this);
          }
      }
  };

  // Moves the keyboard to the street field whenever the city text changes
  public TextWatcher cityWatcher = new TextWatcher() {

      public String currentText;

      public String previousText;

      @Override
      public void afterTextChanged(Editable s) {

      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {

          previousText = s.toString();
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {

          currentText = s.toString();
          // Same rule as the province watcher: a real change moves focus and the keyboard to the
          // street field.
          if (! (previousText.equalsIgnoreCase(currentText))) {
              KeyboardUtils.showKeyboard(getHostActivity(PickUpMoneyAddressActivity.this), getStreetField(PickUpMoneyAddressActivity.this));
          }
      }
  };
}
