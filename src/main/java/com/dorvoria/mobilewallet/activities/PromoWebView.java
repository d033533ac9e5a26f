/*
 * Opens one web page in a WebView inside a drawer layout, taking the URL, title and toolbar mode
 * from the intent extras url, title and toolbar_key. With "quick", the home button shows the quick
 * icon, the drawer is locked closed and home finishes the activity. Any other key shows the menu
 * icon, and home opens the drawer.
 */
package com.dorvoria.mobilewallet.activities;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import app.res.DimenIds;
import app.res.DrawableIds;
import app.ui.binding.DrawerWebBinding;

import app.util.KeyboardUtils;
import app.util.MediaUtils;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

public class PromoWebView extends AppCompatActivity {

  public Activity hostActivity;

  public String toolbarKey = "";

  public String pageUrl = "";

  public String pageTitle = "";

  @Override
  public void onCreate(Bundle savedInstanceState) {

      super.onCreate(savedInstanceState);
      hostActivity = this;

      // Must run before the toolbar, drawerLayout and webView are used below.
      initViews();

      setSupportActionBar(toolbar);

      Bundle extras = getIntent().getExtras();
      if (extras != null) {

          toolbarKey = extras.getString("toolbar_key");
          pageUrl = extras.getString("url");
          pageTitle = extras.getString("title");
      }

      ActionBar actionBar = getSupportActionBar();
      if (actionBar != null) {

          // The page title from the extras is shown directly in the action bar.
          actionBar.setTitle(pageTitle);
          if (toolbarKey.equalsIgnoreCase("quick")) {

              getSupportActionBar().setDisplayHomeAsUpEnabled(true);
              Drawable homeIcon = MediaUtils.getTintedDrawable(hostActivity, DrawableIds.quickNavigationIcon, DimenIds.iconSize);
              getSupportActionBar().setHomeAsUpIndicator(homeIcon);
              drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
          }
          else {

              actionBar.setDisplayHomeAsUpEnabled(true);
              actionBar.setHomeAsUpIndicator(MediaUtils.getTintedDrawable(hostActivity, DrawableIds.menuNavigationIcon, DimenIds.iconSize));
          }
      }

      // JavaScript and DOM storage are on for the loaded page; file and content access are
      // allowed, but pages from file URLs get no access to other files or to other origins.
      webView.getSettings().setJavaScriptEnabled(true);
      webView.getSettings().setLoadWithOverviewMode(true);
      webView.getSettings().setAllowFileAccess(true);
      webView.getSettings().setAllowContentAccess(true);
      webView.getSettings().setAllowFileAccessFromFileURLs(false);
      webView.getSettings().setAllowUniversalAccessFromFileURLs(false);
      webView.getSettings().setDomStorageEnabled(true);

      // The client is set before loadUrl; with a WebViewClient set, links the page follows load
      // inside this WebView instead of being handed to another app.
      webView.setWebViewClient(new PromoWebView.PromoWebViewClient());
      webView.loadUrl(pageUrl);
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {

      int id = item.getItemId();
      // Home is consumed in both modes, so the superclass never sees it.
      if (id == android.R.id.home) {

          if (toolbarKey.equalsIgnoreCase("quick")) {

              finish();
          }
          else {

              drawerLayout.openDrawer(GravityCompat.START);
              KeyboardUtils.hideKeyboard(hostActivity);
              drawerLayout.requestFocus();
          }

          return true;
      }

      return super.onOptionsItemSelected(item);
  }

  private void initViews() {

      binding = DrawerWebBinding.inflate(getLayoutInflater());
      setContentView(binding.getRoot());

      webView = binding.webView;
      drawerLayout = binding.drawerLayout;
      toolbar = binding.included.toolbar;
  }

  public DrawerWebBinding binding;

  public WebView webView;

  public DrawerLayout drawerLayout;

  public Toolbar toolbar;

  /**
   * Returning false from shouldOverrideKeyEvent leaves every key event to the WebView itself.
   */
  public class PromoWebViewClient extends WebViewClient {

      @Override
      public boolean shouldOverrideKeyEvent (WebView view, KeyEvent event) {

          return false;
      }
  }
}
