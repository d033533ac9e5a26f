/*
 * Shows a promotions screen built entirely from lists hard-coded in onCreate: a carousel of banner
 * images and a RecyclerView of titled sections of promo items. Each item's type is matched against
 * the section labels to split the items into Section groups for PromoListAdapter, while banner
 * items add only their image URLs to the carousel. The toolbar_key extra picks one of two modes.
 * With "quick", the home button shows the quick icon, the drawer is locked closed and home
 * finishes the activity; otherwise home shows the menu icon and opens the drawer.
 */
package com.dorvoria.mobilewallet.activities;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import app.model.AccountInfo;
import app.model.LabelValue;
import app.model.PromoItem;
import app.model.Section;
import app.res.AppResourceIds;
import app.res.DimenIds;
import app.res.DrawableIds;
import app.ui.adapter.PromoListAdapter;
import binding.PromoDealsBinding;

import com.bumptech.glide.Glide;

import app.util.DebugLog;
import app.util.KeyboardUtils;
import app.util.MediaUtils;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.synnapps.carouselview.CarouselView;

import java.util.ArrayList;
import java.util.List;

public class PromoDealsActivity extends AppCompatActivity {

  public Activity hostActivity;

  /**
   * Defaults to empty, so when the intent carries no extras the "quick" checks fall through to
   * drawer mode.
   */
  public String toolbarKey = "";

  /**
   * One Section per entry in sections, in the same order, built in onCreate.
   */
  public List<Section> sectionGroups;

  /**
   * Image URLs of the banner-type items, in promoItems order; the carousel's page count and
   * positions index into this list.
   */
  public List<String> bannerUrls;

  public List<PromoItem> promoItems;

  public List<LabelValue> sections;

  public RecyclerView dealsRecyclerView;

  public PromoListAdapter dealsAdapter;

  @Override
  public void onCreate(Bundle savedInstanceState) {

      super.onCreate(savedInstanceState);
      hostActivity = this;

      initViews();

      // Set before getSupportActionBar is read below, so the action bar comes from this toolbar.
      setSupportActionBar(toolbar);

      Bundle extras = getIntent().getExtras();
      if (extras != null) {

          toolbarKey = extras.getString("toolbar_key");
      }

      ActionBar actionBar = getSupportActionBar();
      if (actionBar != null) {

          actionBar.setTitle(null);
          if (toolbarKey.equalsIgnoreCase("quick")) {

              getSupportActionBar().setDisplayHomeAsUpEnabled(true);
              Drawable homeIcon = MediaUtils.getTintedDrawable(hostActivity, DrawableIds.quickNavigationIcon, DimenIds.iconSize);
              getSupportActionBar().setHomeAsUpIndicator(homeIcon);
              // Locking the drawer closed stops it from opening by swipe in quick mode, where home
              // acts as back.
              drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
          }
          else {

              actionBar.setDisplayHomeAsUpEnabled(true);
              actionBar.setHomeAsUpIndicator(MediaUtils.getTintedDrawable(hostActivity, DrawableIds.menuNavigationIcon, DimenIds.iconSize));
          }
      }

      // Sections and deals list
      sections = new ArrayList<>();
      // The label is the key matched against each PromoItem's type; the value is the section
      // heading, empty for the banner section.
      sections.add(new LabelValue("banner", ""));
      sections.add(new LabelValue("promo", "Promos near you"));
      sections.add(new LabelValue("deals", "Popular Deals"));

      promoItems = new ArrayList<>();
      // Arguments are type, headline, name, image URL and link; the type must equal a section
      // label exactly, including case, for the item to appear.
      promoItems.add(new PromoItem("banner", "",                "",             "https://www.bank.example/resources/images/slider/home/Hello%20Money_Website%20Banner.jpg", "http://loonatheworld.com/"));
      promoItems.add(new PromoItem("banner", "",                "",             "https://www.bank.example/resources/images/slider/home/Mobile-App-Enhancement_Website-Banner.jpg", "http://loonatheworld.com/"));
      promoItems.add(new PromoItem("promo",  "50% off",         "RED PLANET",   "https://pbs.twimg.com/profile_images/1144544466386075648/Uh9AHUcf.png", "https://www.redplanethotels.com/"));
      promoItems.add(new PromoItem("promo",  "Buy 1 take 1",    "Burger King",  "https://n1.nextpng.com/sticker-png/264/707/sticker-png-burger-logo-burger-king-hamburger-milkshake-fast-food-restaurant-yellow.png", "https://www.bk.com/"));
      promoItems.add(new PromoItem("promo",  "Free Wifi, etc..","Hotel Kimberly","https://pbs.twimg.com/profile_images/1936582827/HK_logo_twitter.PNG", "https://www.hotelkimberlytagaytay.com/"));
      promoItems.add(new PromoItem("promo",  "11.11 sale",      "Lazada",       "https://laz-img-cdn.alicdn.com/images/ims-web/TB1wMswAlr0gK0jSZFnXXbRRXXa.png", "https://www.lazada.com.ph/"));
      promoItems.add(new PromoItem("deals",  "Mastercard Moments",           "", "https://upload.wikimedia.org/wikipedia/en/thumb/8/84/Jollibee_2011_logo.svg/1200px-Jollibee_2011_logo.svg.png", "https://www.jollibeedelivery.com/home"));
      promoItems.add(new PromoItem("deals",  "Travel on low budget",         "", "https://upload.wikimedia.org/wikipedia/commons/thumb/3/36/McDonald%27s_Golden_Arches.svg/1200px-McDonald%27s_Golden_Arches.svg.png", "https://www.mcdonalds.com.ph/"));
      promoItems.add(new PromoItem("deals",  "Just Relax No Stress",         "", "https://i.pinimg.com/originals/d3/69/a1/d369a13f2e8d69884e5d7ec90f9c8337.jpg", "https://www.kfc.com.ph/menu/for-sharing"));
      promoItems.add(new PromoItem("deals",  "Shop More, Spend Less",        "", "https://upload.wikimedia.org/wikipedia/en/thumb/d/d6/Chowking_logo.svg/1200px-Chowking_logo.svg.png", "https://www.chowkingdelivery.com/home"));

      // Grouping Section and its Deals items to Deals groups; banner images go to the carousel
      sectionGroups = new ArrayList<>();
      bannerUrls = new ArrayList<>();
      // For each section, every item is scanned, so each item lands in the section whose label
      // equals its type, in promoItems order. With the lists above, banner gives 2 carousel URLs
      // and an empty item list, promo gets 4 items and deals gets 4.
      for (LabelValue section : sections) {

          List<PromoItem> itemList = new ArrayList<>();
          for (PromoItem prod : promoItems) {

              if (section.getLabel().equals(prod.getType())) {

                  // Banner items never enter a Section, yet their Section is still added with an
                  // empty list, so the adapter receives three groups.
                  if (section.getLabel().equals("banner")) {

                      bannerUrls.add(prod.getImageUrl());
                  }
                  else {

                      // A new PromoItem is built from the five getters instead of reusing prod.
                      itemList.add(new PromoItem(prod.getType(), prod.getHeadline(), prod.getName(), prod.getImageUrl(), prod.getLink()));
                  }
              }
          }

          sectionGroups.add(new Section(section.getLabel(), section.getValue(), itemList));
      }

      // Add section groups to RecyclerView.
      setupDealsList(sectionGroups);

      //Carousel View
      carouselView.setPageCount(bannerUrls.size());
      // Pages are loaded lazily by position from bannerUrls. Glide is given the application
      // context, so the loads are not tied to this activity's lifecycle.
      carouselView.setImageListener(new com.synnapps.carouselview.ImageListener() {

          @Override
          public void setImageForPosition(int position, ImageView imageView) {

              imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
              Glide.with(getApplicationContext())
                      .load(bannerUrls.get(position))
                      .into(imageView);
          }
      });
      carouselView.setImageClickListener(new com.synnapps.carouselview.ImageClickListener() {

          @Override
          public void onClick(int position) {

              DebugLog.logKeyValue("mCarouselView onClick", String.valueOf(position));

              // Actions depend on the page position, not the URL, so reordering the banner items
              // changes which screen each page opens. Positions above 1 only log.
              if (position == 0) {

                  List<AccountInfo> info = new ArrayList<>();
                  info.add(new AccountInfo(getHostActivity(PromoDealsActivity.this).getString(AppResourceIds.receiveMoneyTitle), getHostActivity(PromoDealsActivity.this).getString(AppResourceIds.receiveMoneyMessage), "onbrdng_receivemoney"));
                  OnboardingActivity.start(getHostActivity(PromoDealsActivity.this), true, "DONE", info);
              }
              else {

                  if (position == 1) {

                      HowToScanToPayActivity.launch(getHostActivity(PromoDealsActivity.this));
                  }
              }
          }
      });

      // Adding Refresh listener
      swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

          @Override
          public void onRefresh() {

              // A refresh only stops the spinner; the lists are not rebuilt.
              getRefreshLayout(PromoDealsActivity.this).setRefreshing(false);
          }
      });
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {

      int id = item.getItemId();
      // The home button is consumed in both modes: quick mode closes the screen, otherwise the
      // start drawer opens and the keyboard is hidden.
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

  /**
   * Must run before onCreate touches toolbar, drawerLayout, carouselView or swipeRefresh.
   */
  private void initViews() {

      binding = PromoDealsBinding.inflate(getLayoutInflater());
      setContentView(binding.getRoot());

      carouselView = binding.carouselView;
      recyclerView = binding.recyclerView;
      swipeRefresh = binding.swipeRefresh;
      drawerLayout = binding.drawerLayout;
      toolbar      = binding.toolbarBinding.toolbar;
  }

  /**
   * The adapter receives the given list object itself. dealsRecyclerView and recyclerView end up
   * referring to the same view.
   */
  public final void setupDealsList(List<Section> sectionGroups) {

      dealsRecyclerView = binding.recyclerView;
      LinearLayoutManager layoutManager = new LinearLayoutManager(hostActivity);
      dealsRecyclerView.setLayoutManager(layoutManager);
      dealsAdapter = new PromoListAdapter(hostActivity, sectionGroups);
      dealsRecyclerView.setAdapter(dealsAdapter);
  }

  public static Activity getHostActivity(PromoDealsActivity par) {

      return par.hostActivity;
  }

  public static SwipeRefreshLayout getRefreshLayout(PromoDealsActivity promoDealsActivity) {

      return promoDealsActivity.swipeRefresh;
  }

  public PromoDealsBinding binding;

  public RecyclerView recyclerView;

  public SwipeRefreshLayout swipeRefresh;

  public CarouselView carouselView;

  public DrawerLayout drawerLayout;

  public Toolbar toolbar;
}
