/*
 * Lists ADA enrollments and opens the details screen for the one the user taps. onCreate builds
 * the views, reads the reference value and home-button mode from the launch extras, then calls
 * setupList, which fills the list with five fixed sample records and attaches an adapter. On a
 * tap, the click handler turns the enrollment into parallel name and value lists plus a status
 * icon and color, and hands them to AdaDetailsActivity.launch. The new-form button opens
 * AdaFormActivity and passes the same reference value along.
 */
package com.dorvoria.mobilewallet.activities;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import adapter.AdaEnrollmentAdapter;
import app.ui.ScannerHost;
import binding.AdaHomeBinding;
import compat.ColorLookup;
import app.config.AppConstants;
import app.config.DrawerSessionState;
import app.res.DimenIds;
import app.res.DrawableIds;
import res.TextIds;
import app.util.init.ActivityInjector;
import app.util.DateUtils;
import app.util.InsetsUtils;
import app.util.MediaUtils;
import app.util.TextFormatter;

import com.dorvoria.mobilewallet.network.models.AdaEnrollment;

import java.util.ArrayList;

public class AdaHomeActivity extends ScannerHost{

    /**
     * Both fields hold the same string from the launch extras; referenceValue is forwarded to the
     * form and details screens.
     */
    public String referenceKey, referenceValue;
    public RecyclerView enrollmentList;
    public SwipeRefreshLayout swipeRefresh;
    public Button newFormButton;
    /**
     * Created in setupViews and appended to by loadSampleEnrollments, so setupViews must run
     * before setupList.
     */
    public ArrayList<AdaEnrollment> enrollments;
    public Toolbar toolbar;
    public AdaHomeBinding binding;
    public Activity activity;
    public String homeButtonMode;


    private void setupViews() {
        binding = AdaHomeBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        toolbar = binding.toolbar;
        enrollmentList = binding.recyclerView;
        swipeRefresh = binding.swipeRefreshLayout;
        newFormButton = binding.newFormButton;

        enrollments = new ArrayList<>();

        InsetsUtils.setupStatusBarTopAndBottom(this, binding.appBar, binding.newFormButton);

        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

            }
        });

        // The listener reads referenceValue when it is clicked, not when it is registered, so it
        // sees the value onCreate assigns after setupViews has run.
        newFormButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(AdaHomeActivity.this, AdaFormActivity.class);
                intent.putExtra("toolbar_home_button_mode_key", "quick");
                intent.putExtra(DrawerSessionState.balanceKey, referenceValue );
                // FLAG_ACTIVITY_SINGLE_TOP reuses a form screen that is already on top of the
                // stack instead of stacking a second copy.
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
            }
        });
    }

    /**
     * Returns the activity field set in onCreate. The tap handler uses it as the context for
     * string lookups, so it returns null if called before onCreate.
     */
    public static Activity getActivity(AdaHomeActivity activity){
        return activity.activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        ActivityInjector.inject(this);
        super.onCreate(savedInstanceState);
         // Must be set before setupList, whose click handler reads it through getActivity.
         activity = this;

        setupViews();
        setSupportActionBar(toolbar);

        // With no extras, referenceValue and homeButtonMode stay null, and the new-form intent
        // carries a null reference.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            referenceKey = bundle.getString(DrawerSessionState.balanceKey);
            referenceValue = referenceKey;
            // A missing mode key yields an empty string rather than null.
            homeButtonMode = bundle.getString("toolbar_home_button_mode_key", "");
        }

        if(getSupportActionBar() != null){
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            Drawable icon = MediaUtils.getTintedDrawable(activity, DrawableIds.ic_back, DimenIds.icon_tint);
            getSupportActionBar().setHomeAsUpIndicator(icon);
        }

        // Runs after the extras are read, so taps forward the received reference value.
        setupList();

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Appends five fixed sample records, one for each status the tap handler checks by name. Each
     * call adds five more.
     */
    public final void loadSampleEnrollments(){
        AdaEnrollment enrollment = new AdaEnrollment("898G600100001953", "Example Bank Credit Cards - PESO", "5151035000002602", "Jane Doe",
                "898G600100001953", "Example Bank Credit Cards - PESO", "ENROLLED", "asd",
                "asd","qwe","qwe","zxc",
                "zxc","abc","abc","fgh",
                "fgh","hello","2020/12/21 00:00:00 ","2020/12/21 00:00:00","2020/12/21 00:00:00","2020/12/21 00:00:00",
                "2020/12/21 00:00:00", false);
        AdaEnrollment enrollment1 = new AdaEnrollment("123G600100001953", "Sample Merchant", "5151035000002602", "Sample Merchant",
                "123G600100001953", "Sample Merchant", "FOR ENROLLMENT", "asd",
                "asd","qwe","qwe","zxc",
                "zxc","abc","abc","fgh",
                "fgh","hello","2020/12/21 00:00:00","2020/12/21 00:00:00","2020/12/21 00:00:00","2020/12/21 00:00:00",
                "2020/12/21 00:00:00", false);
        AdaEnrollment enrollment2 = new AdaEnrollment("123G600100001953", "Sample Merchant", "5151035000002602", "Sample Merchant",
                "123G600100001953", "Sample Merchant", "CANCELLED", "asd",
                "asd","qwe","qwe","zxc",
                "zxc","abc","abc","fgh",
                "fgh","hello","2020/12/21 00:00:00","2020/12/21 00:00:00","2020/12/21 00:00:00","2020/12/21 00:00:00",
                "2020/12/21 00:00:00", false);
        AdaEnrollment enrollment3 = new AdaEnrollment("123G600100001953", "Sample Merchant", "5151035000002602", "Sample Merchant",
                "123G600100001953", "Sample Merchant", "REJECTED", "asd",
                "asd","qwe","qwe","zxc",
                "zxc","abc","abc","fgh",
                "fgh","hello","2020/12/21 00:00:00","2020/12/21 00:00:00","2020/12/21 00:00:00","2020/12/21 00:00:00",
                "2020/12/21 00:00:00", false);
        AdaEnrollment enrollment4 = new AdaEnrollment("123G600100001953", "Sample Merchant", "5151035000002602", "Sample Merchant",
                "123G600100001953", "Sample Merchant", "FOR CANCELLATION", "asd",
                "asd","qwe","qwe","zxc",
                "zxc","abc","abc","fgh",
                "fgh","hello","2020/12/21 00:00:00","2020/12/21 00:00:00","2020/12/21 00:00:00","2020/12/21 00:00:00",
                "2020/12/21 00:00:00", false);
        // The add order sets the display order: enrolled, rejected, cancelled, for enrollment,
        // then for cancellation. This differs from the order in which the objects are built.
        enrollments.add(enrollment);
        enrollments.add(enrollment3);
        enrollments.add(enrollment2);
        enrollments.add(enrollment1);
        enrollments.add(enrollment4);
    }

    /**
     * Each call appends another set of sample records and adds another divider decoration to the
     * list.
     */
    public final void setupList(){
        loadSampleEnrollments();
        AdaEnrollmentAdapter adapter = new AdaEnrollmentAdapter(activity, enrollments,new
                AdaEnrollmentAdapter.OnEnrollmentClickListener() {
                    @Override
                    public void onEnrollmentClick(AdaEnrollment enrollment) {
                        // The first four labels are fixed, and the value list is filled in the
                        // same order, so index i of each list matches.
                        ArrayList<String> fieldNames = new ArrayList<>();
                        fieldNames.add(getActivity(AdaHomeActivity.this).getString(TextIds.date_label));
                        fieldNames.add(getActivity(AdaHomeActivity.this).getString(TextIds.reference_no));
                        fieldNames.add(getActivity(AdaHomeActivity.this).getString(TextIds.source_acct));
                        fieldNames.add(getActivity(AdaHomeActivity.this).getString(TextIds.merchant));

                        ArrayList<String> fieldValues = new ArrayList<>();
                        int statusIcon, statusColor;
                        // Status matching is exact and case-sensitive. The status picks which date
                        // is shown and the icon and color. For example, FOR CANCELLATION shows the
                        // cancel request date with the pending icon, and CANCELLED shows the
                        // cancel approval date with the closed icon. REJECTED and any unrecognized
                        // status use the request date, with the closed and pending icons
                        // respectively.
                        if(enrollment.getStatus().equals("ENROLLED")){
                            // The stored date is parsed with the date-time pattern and
                            // re-formatted with the date-only pattern, which drops the time part.
                            fieldValues.add(DateUtils.formatDate(DateUtils.parseDate(enrollment.getEnrollApproveDate(), AppConstants.dateTimeFormat), AppConstants.dateFormat));
                            statusIcon = DrawableIds.status_enrolled;
                            statusColor = ColorLookup.getColor(AdaHomeActivity.this, DimenIds.status_enrolled);
                        }else if(enrollment.getStatus().equals("FOR ENROLLMENT")){
                            fieldValues.add(DateUtils.formatDate(DateUtils.parseDate(enrollment.getRequestDate(), AppConstants.dateTimeFormat), AppConstants.dateFormat));
                            statusIcon = DrawableIds.status_pending;
                            statusColor = ColorLookup.getColor(AdaHomeActivity.this, DimenIds.status_pending);
                        }else if(enrollment.getStatus().equals("FOR CANCELLATION")){
                            fieldValues.add(DateUtils.formatDate(DateUtils.parseDate(enrollment.getCancelRequestDate(), AppConstants.dateTimeFormat), AppConstants.dateFormat));
                            statusIcon = DrawableIds.status_pending;
                            statusColor = ColorLookup.getColor(AdaHomeActivity.this, DimenIds.status_pending);
                        }else if(enrollment.getStatus().equals("CANCELLED")){
                            fieldValues.add(DateUtils.formatDate(DateUtils.parseDate(enrollment.getCancelApproveDate(), AppConstants.dateTimeFormat), AppConstants.dateFormat));
                            statusIcon = DrawableIds.status_closed;
                            statusColor = ColorLookup.getColor(AdaHomeActivity.this, DimenIds.status_closed);
                        }else if(enrollment.getStatus().equals("REJECTED")){
                            fieldValues.add(DateUtils.formatDate(DateUtils.parseDate(enrollment.getRequestDate(), AppConstants.dateTimeFormat), AppConstants.dateFormat));
                            statusIcon = DrawableIds.status_closed;
                            statusColor = ColorLookup.getColor(AdaHomeActivity.this, DimenIds.status_closed);
                        }else{
                            fieldValues.add(DateUtils.formatDate(DateUtils.parseDate(enrollment.getRequestDate(), AppConstants.dateTimeFormat), AppConstants.dateFormat));
                            statusIcon = DrawableIds.status_pending;
                            statusColor = ColorLookup.getColor(AdaHomeActivity.this, DimenIds.status_pending);
                        }
                        // The reference number, source account and merchant values match the
                        // second to fourth labels added above.
                        fieldValues.add(enrollment.getRefno());
                        fieldValues.add(enrollment.getSourceAcct());
                        fieldValues.add(enrollment.getMerchantName());

                        // Each optional label is added only together with its non-blank value,
                        // which keeps both lists the same length. For example, a record with only
                        // data1 and data3 set adds two rows, giving 4 + 2 + 1 = 7 rows in total.
                        if(!TextFormatter.isBlankOrNull(enrollment.getData1())) { fieldNames.add(enrollment.getLabel1()); fieldValues.add(enrollment.getData1()); }
                        if(!TextFormatter.isBlankOrNull(enrollment.getData2())) { fieldNames.add(enrollment.getLabel2()); fieldValues.add(enrollment.getData2()); }
                        if(!TextFormatter.isBlankOrNull(enrollment.getData3())) { fieldNames.add(enrollment.getLabel3()); fieldValues.add(enrollment.getData3()); }
                        if(!TextFormatter.isBlankOrNull(enrollment.getData4())) { fieldNames.add(enrollment.getLabel4()); fieldValues.add(enrollment.getData4()); }
                        if(!TextFormatter.isBlankOrNull(enrollment.getData5())) { fieldNames.add(enrollment.getLabel5()); fieldValues.add(enrollment.getData5()); }



                        // The status label row always gets a value: the remarks, or a dash when
                        // they are blank or null.
                        fieldNames.add(getActivity(AdaHomeActivity.this).getString(TextIds.status_label));
                        if(TextFormatter.isBlankOrNull(enrollment.getRemarks())) {
                            fieldValues.add("-");
                        }else{
                            fieldValues.add(enrollment.getRemarks());
                        }

                        // The status passed here becomes the header text on the details screen,
                        // and the home-button mode is always quick.
                        AdaDetailsActivity.launch(AdaHomeActivity.this, enrollment.getRefno(),  fieldNames, fieldValues,
                                enrollment.getStatus(), statusIcon, statusColor, enrollment.isAllowCancel(), "quick", referenceValue);

                    }
                }) ;
        // The adapter draws each row; the divider and a vertical linear layout are added after it.
        enrollmentList.setAdapter(adapter);
        enrollmentList.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));
        enrollmentList.setLayoutManager(new LinearLayoutManager(this));
    }
}
