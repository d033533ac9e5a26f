/*
 * Wraps an inflated page_detail layout. inflate builds the view tree from the layout resource and
 * hands its root to bind. bind looks up each required child by id, one after another, and passes
 * all of them to the constructor, which stores them in public final fields. When the binding is
 * built through bind, every field points into that one tree and nothing is looked up again later.
 * If an id has no matching view, bind stops at that id and throws a NullPointerException that
 * names it. Several fields differ in name from the ids they come from (fifthCard, tenthCard,
 * eleventhCard, itemOne to itemTwentyFive), so the constructor is the place that maps ids to
 * fields.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBindings;

import com.dorvoria.mobilewallet.R;

/**
 * Binding para `page_detail.xml`.
 */
public final class PageDetailBinding {

    /**
     * The outermost view of the layout; bind casts it to RelativeLayout, and getRoot hands back
     * this same reference rather than a copy or a lookup.
     */
    @NonNull
    public final RelativeLayout root;

    /**
     * Holds the view found under R.id.image_container, which is the first lookup bind makes, so a
     * layout lacking it fails before any other id is checked.
     */
    @NonNull
    public final AppCompatImageView image_container;

    /**
     * Bound from R.id.Image_link_btn with its capital I; the generated R field must keep that
     * exact spelling, or the lookup in bind no longer compiles.
     */
    @NonNull
    public final LinearLayoutCompat Image_link_btn;

    /**
     * Bound from R.id.pdf_link_btn, the third id bind checks; it is reached only if the image
     * container and Image_link_btn were both found.
     */
    @NonNull
    public final LinearLayoutCompat pdf_link_btn;

    /**
     * Bound from R.id.weather_link_btn; the local variable for it in bind is weatherLinkBtn.
     */
    @NonNull
    public final LinearLayoutCompat weather_link_btn;

    /**
     * Bound from R.id.cal_link_btn, the last link view whose field keeps the id's name before the
     * naming changes at fifthCard.
     */
    @NonNull
    public final LinearLayoutCompat cal_link_btn;

    /**
     * Holds the view bound from R.id.contacts_link_btn; the constructor parameter
     * contacts_link_btn is stored here, so code wanting that view must read fifthCard.
     */
    @NonNull
    public final LinearLayoutCompat fifthCard;

    /**
     * Bound from R.id.photos_link_btn; the field keeps the id's name.
     */
    @NonNull
    public final LinearLayoutCompat photos_link_btn;

    /**
     * Bound from R.id.geoloc_link_btn; the field keeps the id's name.
     */
    @NonNull
    public final LinearLayoutCompat geoloc_link_btn;

    /**
     * Bound from R.id.itts_link_btn; in bind the local holding it is called inttsLinkBtn, while
     * the field keeps the id's spelling.
     */
    @NonNull
    public final LinearLayoutCompat itts_link_btn;

    /**
     * Bound from R.id.stts_link_btn; in bind the local holding it is called sinttsLinkBtn.
     */
    @NonNull
    public final LinearLayoutCompat stts_link_btn;

    /**
     * Holds the view bound from R.id.sensors_link_btn, stored under this field name rather than
     * the id's.
     */
    @NonNull
    public final LinearLayoutCompat tenthCard;

    /**
     * Holds the view bound from R.id.music_link_btn, the last LinearLayoutCompat lookup in bind.
     */
    @NonNull
    public final LinearLayoutCompat eleventhCard;

    /**
     * Bound from R.id.nestedScrollView, the last lookup in bind that is not a text view.
     */
    @NonNull
    public final NestedScrollView nestedScrollView;

    /**
     * The numbered text fields itemOne to itemTwentyFive follow the order of the text view
     * parameters; this first one holds the view from R.id.developer_mail.
     */
    @NonNull
    public final AppCompatTextView itemOne;

    /**
     * Holds the view from R.id.get_test_link, the second text view parameter.
     */
    @NonNull
    public final AppCompatTextView itemTwo;

    /**
     * Holds the view from R.id.app_misc.
     */
    @NonNull
    public final AppCompatTextView itemThree;

    /**
     * Holds the view from R.id.app_name; reading app_name from the layout means reading itemFour
     * here.
     */
    @NonNull
    public final AppCompatTextView itemFour;

    /**
     * Holds the view from R.id.app_desc, the last of the five text views that come before the
     * unidad titles.
     */
    @NonNull
    public final AppCompatTextView itemFive;

    /**
     * Holds the view from R.id.unidad_2_title; the unidad titles 2 to 5 fill itemSix through
     * itemNine in that order.
     */
    @NonNull
    public final AppCompatTextView itemSix;

    /**
     * Holds the view from R.id.unidad_3_title.
     */
    @NonNull
    public final AppCompatTextView itemSeven;

    /**
     * Holds the view from R.id.unidad_4_title.
     */
    @NonNull
    public final AppCompatTextView itemEight;

    /**
     * Holds the view from R.id.unidad_5_title.
     */
    @NonNull
    public final AppCompatTextView itemNine;

    /**
     * Holds the view from R.id.pdf_direc; the *_direc text views run from itemTen to itemNineteen,
     * with weather_red in the itemEleven slot.
     */
    @NonNull
    public final AppCompatTextView itemTen;

    /**
     * Holds the view from R.id.weather_red, which sits between pdf_direc and cal_direc in the
     * parameter order.
     */
    @NonNull
    public final AppCompatTextView itemEleven;

    /**
     * Holds the view from R.id.cal_direc.
     */
    @NonNull
    public final AppCompatTextView itemTwelve;

    /**
     * Holds the view from R.id.contacts_direc.
     */
    @NonNull
    public final AppCompatTextView itemThirteen;

    /**
     * Holds the view from R.id.photos_direc.
     */
    @NonNull
    public final AppCompatTextView itemFourteen;

    /**
     * Holds the view from R.id.geoloc_direc.
     */
    @NonNull
    public final AppCompatTextView itemFifteen;

    /**
     * Holds the view from R.id.itts_direc; in bind the local is inttsDirec.
     */
    @NonNull
    public final AppCompatTextView itemSixteen;

    /**
     * Holds the view from R.id.stts_direc; in bind the local is sinttsDirec.
     */
    @NonNull
    public final AppCompatTextView itemSeventeen;

    /**
     * Holds the view from R.id.sensors_direc.
     */
    @NonNull
    public final AppCompatTextView itemEighteen;

    /**
     * Holds the view from R.id.music_direc, the last of the *_direc views.
     */
    @NonNull
    public final AppCompatTextView itemNineteen;

    /**
     * Holds the view from R.id.others; in bind the local is othersTv.
     */
    @NonNull
    public final AppCompatTextView itemTwenty;

    /**
     * Holds the view from R.id.extra_text1; extra_text1 to extra_text5 map in order onto
     * itemTwentyOne to itemTwentyFive.
     */
    @NonNull
    public final AppCompatTextView itemTwentyOne;

    /**
     * Holds the view from R.id.extra_text2.
     */
    @NonNull
    public final AppCompatTextView itemTwentyTwo;

    /**
     * Holds the view from R.id.extra_text3.
     */
    @NonNull
    public final AppCompatTextView itemTwentyThree;

    /**
     * Holds the view from R.id.extra_text4.
     */
    @NonNull
    public final AppCompatTextView itemTwentyFour;

    /**
     * Holds the view from R.id.extra_text5, the final lookup bind makes before it builds the
     * binding.
     */
    @NonNull
    public final AppCompatTextView itemTwentyFive;

    /**
     * Takes the views by position and stores each one in the field at the same position, so
     * callers must pass arguments in exactly this order. Many parameters share a type, so swapping
     * two AppCompatTextView arguments still compiles and silently puts views in the wrong fields.
     */
    public PageDetailBinding(
            @NonNull RelativeLayout root,
            @NonNull AppCompatImageView image_container,
            @NonNull LinearLayoutCompat Image_link_btn,
            @NonNull LinearLayoutCompat pdf_link_btn,
            @NonNull LinearLayoutCompat weather_link_btn,
            @NonNull LinearLayoutCompat cal_link_btn,
            @NonNull LinearLayoutCompat contacts_link_btn,
            @NonNull LinearLayoutCompat photos_link_btn,
            @NonNull LinearLayoutCompat geoloc_link_btn,
            @NonNull LinearLayoutCompat itts_link_btn,
            @NonNull LinearLayoutCompat stts_link_btn,
            @NonNull LinearLayoutCompat sensors_link_btn,
            @NonNull LinearLayoutCompat music_link_btn,
            @NonNull NestedScrollView nestedScrollView,
            @NonNull AppCompatTextView developer_mail,
            @NonNull AppCompatTextView get_test_link,
            @NonNull AppCompatTextView app_misc,
            @NonNull AppCompatTextView app_name,
            @NonNull AppCompatTextView app_desc,
            @NonNull AppCompatTextView unidad_2_title,
            @NonNull AppCompatTextView unidad_3_title,
            @NonNull AppCompatTextView unidad_4_title,
            @NonNull AppCompatTextView unidad_5_title,
            @NonNull AppCompatTextView pdf_direc,
            @NonNull AppCompatTextView weather_red,
            @NonNull AppCompatTextView cal_direc,
            @NonNull AppCompatTextView contacts_direc,
            @NonNull AppCompatTextView photos_direc,
            @NonNull AppCompatTextView geoloc_direc,
            @NonNull AppCompatTextView itts_direc,
            @NonNull AppCompatTextView stts_direc,
            @NonNull AppCompatTextView sensors_direc,
            @NonNull AppCompatTextView music_direc,
            @NonNull AppCompatTextView others,
            @NonNull AppCompatTextView extra_text1,
            @NonNull AppCompatTextView extra_text2,
            @NonNull AppCompatTextView extra_text3,
            @NonNull AppCompatTextView extra_text4,
            @NonNull AppCompatTextView extra_text5
    ) {
        // Plain assignments with no null checks: the @NonNull marks are not enforced at runtime,
        // and bind reaches this constructor only after every lookup has returned a view.
        this.root = root;
        this.image_container = image_container;
        this.Image_link_btn = Image_link_btn;
        this.pdf_link_btn = pdf_link_btn;
        this.weather_link_btn = weather_link_btn;
        this.cal_link_btn = cal_link_btn;
        // Here parameter and field names part ways for the first time: contacts_link_btn is stored
        // as fifthCard.
        this.fifthCard = contacts_link_btn;
        this.photos_link_btn = photos_link_btn;
        this.geoloc_link_btn = geoloc_link_btn;
        this.itts_link_btn = itts_link_btn;
        this.stts_link_btn = stts_link_btn;
        // sensors_link_btn is stored as tenthCard.
        this.tenthCard = sensors_link_btn;
        // music_link_btn is stored as eleventhCard.
        this.eleventhCard = music_link_btn;
        this.nestedScrollView = nestedScrollView;
        // From here the text views fill the numbered fields in parameter order, so developer_mail
        // becomes itemOne and, at the end, extra_text5 becomes itemTwentyFive.
        this.itemOne = developer_mail;
        this.itemTwo = get_test_link;
        this.itemThree = app_misc;
        this.itemFour = app_name;
        this.itemFive = app_desc;
        this.itemSix = unidad_2_title;
        this.itemSeven = unidad_3_title;
        this.itemEight = unidad_4_title;
        this.itemNine = unidad_5_title;
        // The *_direc views start at itemTen; weather_red takes the next slot even though its name
        // does not end in _direc.
        this.itemTen = pdf_direc;
        this.itemEleven = weather_red;
        this.itemTwelve = cal_direc;
        this.itemThirteen = contacts_direc;
        this.itemFourteen = photos_direc;
        this.itemFifteen = geoloc_direc;
        this.itemSixteen = itts_direc;
        this.itemSeventeen = stts_direc;
        this.itemEighteen = sensors_direc;
        this.itemNineteen = music_direc;
        // others fills itemTwenty, just before the five extra_text views.
        this.itemTwenty = others;
        this.itemTwentyOne = extra_text1;
        this.itemTwentyTwo = extra_text2;
        this.itemTwentyThree = extra_text3;
        this.itemTwentyFour = extra_text4;
        this.itemTwentyFive = extra_text5;
    }

    /**
     * Returns the root field unchanged, the same view bind started from, so all other fields are
     * descendants of it when built through bind.
     */
    @NonNull
    public RelativeLayout getRoot() {
        return root;
    }

    /**
     * Inflates R.layout.page_detail and binds the result. parent may be null only when
     * attachToRoot is false, because with attachToRoot true addView is called on it directly.
     */
    @NonNull
    public static PageDetailBinding inflate(@NonNull LayoutInflater inflater,
                                            @Nullable ViewGroup parent,
                                            boolean attachToRoot) {
        // attachToRoot is always false here, so the inflater uses parent only to make layout
        // parameters and returns the layout's own root rather than parent, which is the view bind
        // needs.
        android.view.View root = inflater.inflate(R.layout.page_detail, parent, false);
        // Attaching is done by hand after inflation, which gives the same tree as letting the
        // inflater attach while still leaving the layout root in hand.
        if (attachToRoot) {
            parent.addView(root);
        }
        // Any missing child makes bind throw, so inflate either returns a full binding or fails.
        // When attachToRoot is true, the view has already been added to parent before that
        // happens.
        return bind(root);
    }

    /**
     * Checks the required children in a fixed nested order; each lookup runs only if the one
     * before it found a view. A failed lookup drops out of every enclosing if to the throw at the
     * end, with i still holding that id. Example: if R.id.cal_link_btn has no match, the checks
     * for image_container through weather_link_btn pass, i is set to R.id.cal_link_btn, the lookup
     * returns null, and the message names that resource. No later id is checked.
     */
    @NonNull
    public static PageDetailBinding bind(@NonNull android.view.View rootView) {
        // i is reassigned before each lookup and never after one, so at any point it names the id
        // whose lookup ran last.
        int i = R.id.image_container;
        // findChildViewById returns null when no view under rootView has the id. The result is
        // cast to the variable's type, so a view of a different class under this id fails with a
        // ClassCastException instead of a null.
        AppCompatImageView imageContainer = ViewBindings.findChildViewById(rootView, i);
        // A null at this step skips the whole nested block, and control goes straight to the throw
        // below the final brace.
        if (imageContainer != null) {
            i = R.id.Image_link_btn;
            LinearLayoutCompat imgLinkBtn = ViewBindings.findChildViewById(rootView, i);
            if (imgLinkBtn != null) {
                i = R.id.pdf_link_btn;
                LinearLayoutCompat pdfLinkBtn = ViewBindings.findChildViewById(rootView, i);
                if (pdfLinkBtn != null) {
                    i = R.id.weather_link_btn;
                    LinearLayoutCompat weatherLinkBtn = ViewBindings.findChildViewById(rootView, i);
                    if (weatherLinkBtn != null) {
                        i = R.id.cal_link_btn;
                        LinearLayoutCompat calLinkBtn = ViewBindings.findChildViewById(rootView, i);
                        if (calLinkBtn != null) {
                            // The view found here is passed in the contacts_link_btn slot and ends
                            // up in the fifthCard field.
                            i = R.id.contacts_link_btn;
                            LinearLayoutCompat contactsLinkBtn = ViewBindings.findChildViewById(rootView, i);
                            if (contactsLinkBtn != null) {
                                i = R.id.photos_link_btn;
                                LinearLayoutCompat photosLinkBtn = ViewBindings.findChildViewById(rootView, i);
                                if (photosLinkBtn != null) {
                                    i = R.id.geoloc_link_btn;
                                    LinearLayoutCompat geolocLinkBtn = ViewBindings.findChildViewById(rootView, i);
                                    if (geolocLinkBtn != null) {
                                        // The itts lookup result goes into inttsLinkBtn, which the
                                        // constructor stores as itts_link_btn.
                                        i = R.id.itts_link_btn;
                                        LinearLayoutCompat inttsLinkBtn = ViewBindings.findChildViewById(rootView, i);
                                        if (inttsLinkBtn != null) {
                                            i = R.id.stts_link_btn;
                                            LinearLayoutCompat sinttsLinkBtn = ViewBindings.findChildViewById(rootView, i);
                                            if (sinttsLinkBtn != null) {
                                                // The sensors_link_btn view found here ends up in
                                                // tenthCard.
                                                i = R.id.sensors_link_btn;
                                                LinearLayoutCompat sensorsLinkBtn = ViewBindings.findChildViewById(rootView, i);
                                                if (sensorsLinkBtn != null) {
                                                    // The music_link_btn view found here ends up in
                                                    // eleventhCard, the last LinearLayoutCompat in the
                                                    // chain.
                                                    i = R.id.music_link_btn;
                                                    LinearLayoutCompat musicLinkBtn = ViewBindings.findChildViewById(rootView, i);
                                                    if (musicLinkBtn != null) {
                                                        // The scroll view is looked up after all the link
                                                        // views and before any text view, matching the
                                                        // constructor's parameter order.
                                                        i = R.id.nestedScrollView;
                                                        NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, i);
                                                        if (scrollView != null) {
                                                            // From here on every lookup expects an
                                                            // AppCompatTextView; devMail becomes itemOne.
                                                            i = R.id.developer_mail;
                                                            AppCompatTextView devMail = ViewBindings.findChildViewById(rootView, i);
                                                            if (devMail != null) {
                                                                i = R.id.get_test_link;
                                                                AppCompatTextView getTestLink = ViewBindings.findChildViewById(rootView, i);
                                                                if (getTestLink != null) {
                                                                    i = R.id.app_misc;
                                                                    AppCompatTextView appMisc = ViewBindings.findChildViewById(rootView, i);
                                                                    if (appMisc != null) {
                                                                        i = R.id.app_name;
                                                                        AppCompatTextView appName = ViewBindings.findChildViewById(rootView, i);
                                                                        if (appName != null) {
                                                                            i = R.id.app_desc;
                                                                            AppCompatTextView appDesc = ViewBindings.findChildViewById(rootView, i);
                                                                            if (appDesc != null) {
                                                                                // The four unidad titles are checked in order 2, 3,
                                                                                // 4, 5 and land in itemSix to itemNine.
                                                                                i = R.id.unidad_2_title;
                                                                                AppCompatTextView u2Title = ViewBindings.findChildViewById(rootView, i);
                                                                                if (u2Title != null) {
                                                                                    i = R.id.unidad_3_title;
                                                                                    AppCompatTextView u3Title = ViewBindings.findChildViewById(rootView, i);
                                                                                    if (u3Title != null) {
                                                                                        i = R.id.unidad_4_title;
                                                                                        AppCompatTextView u4Title = ViewBindings.findChildViewById(rootView, i);
                                                                                        if (u4Title != null) {
                                                                                            i = R.id.unidad_5_title;
                                                                                            AppCompatTextView u5Title = ViewBindings.findChildViewById(rootView, i);
                                                                                            if (u5Title != null) {
                                                                                                // pdf_direc begins the run of *_direc lookups that
                                                                                                // fill itemTen onward.
                                                                                                i = R.id.pdf_direc;
                                                                                                AppCompatTextView pdfDirec = ViewBindings.findChildViewById(rootView, i);
                                                                                                if (pdfDirec != null) {
                                                                                                    // The id checked here is weather_red, not a *_direc
                                                                                                    // id; its view becomes itemEleven.
                                                                                                    i = R.id.weather_red;
                                                                                                    AppCompatTextView weatherRed = ViewBindings.findChildViewById(rootView, i);
                                                                                                    if (weatherRed != null) {
                                                                                                        i = R.id.cal_direc;
                                                                                                        AppCompatTextView calDirec = ViewBindings.findChildViewById(rootView, i);
                                                                                                        if (calDirec != null) {
                                                                                                            i = R.id.contacts_direc;
                                                                                                            AppCompatTextView contactsDirec = ViewBindings.findChildViewById(rootView, i);
                                                                                                            if (contactsDirec != null) {
                                                                                                                i = R.id.photos_direc;
                                                                                                                AppCompatTextView photosDirec = ViewBindings.findChildViewById(rootView, i);
                                                                                                                if (photosDirec != null) {
                                                                                                                    i = R.id.geoloc_direc;
                                                                                                                    AppCompatTextView geolocDirec = ViewBindings.findChildViewById(rootView, i);
                                                                                                                    if (geolocDirec != null) {
                                                                                                                        i = R.id.itts_direc;
                                                                                                                        AppCompatTextView inttsDirec = ViewBindings.findChildViewById(rootView, i);
                                                                                                                        if (inttsDirec != null) {
                                                                                                                            i = R.id.stts_direc;
                                                                                                                            AppCompatTextView sinttsDirec = ViewBindings.findChildViewById(rootView, i);
                                                                                                                            if (sinttsDirec != null) {
                                                                                                                                i = R.id.sensors_direc;
                                                                                                                                AppCompatTextView sensorsDirec = ViewBindings.findChildViewById(rootView, i);
                                                                                                                                if (sensorsDirec != null) {
                                                                                                                                    i = R.id.music_direc;
                                                                                                                                    AppCompatTextView musicDirec = ViewBindings.findChildViewById(rootView, i);
                                                                                                                                    if (musicDirec != null) {
                                                                                                                                        // others is checked after music_direc and becomes
                                                                                                                                        // itemTwenty.
                                                                                                                                        i = R.id.others;
                                                                                                                                        AppCompatTextView othersTv = ViewBindings.findChildViewById(rootView, i);
                                                                                                                                        if (othersTv != null) {
                                                                                                                                            // The five extra_text lookups are the innermost
                                                                                                                                            // checks; a failure in any of them still throws
                                                                                                                                            // after every earlier view was found.
                                                                                                                                            i = R.id.extra_text1;
                                                                                                                                            AppCompatTextView extraText1 = ViewBindings.findChildViewById(rootView, i);
                                                                                                                                            if (extraText1 != null) {
                                                                                                                                                i = R.id.extra_text2;
                                                                                                                                                AppCompatTextView extraText2 = ViewBindings.findChildViewById(rootView, i);
                                                                                                                                                if (extraText2 != null) {
                                                                                                                                                    i = R.id.extra_text3;
                                                                                                                                                    AppCompatTextView extraText3 = ViewBindings.findChildViewById(rootView, i);
                                                                                                                                                    if (extraText3 != null) {
                                                                                                                                                        i = R.id.extra_text4;
                                                                                                                                                        AppCompatTextView extraText4 = ViewBindings.findChildViewById(rootView, i);
                                                                                                                                                        if (extraText4 != null) {
                                                                                                                                                            i = R.id.extra_text5;
                                                                                                                                                            AppCompatTextView extraText5 = ViewBindings.findChildViewById(rootView, i);
                                                                                                                                                            // This branch runs only when every lookup above has
                                                                                                                                                            // returned a view.
                                                                                                                                                            if (extraText5 != null) {
                                                                                                                                                                // rootView is cast to RelativeLayout here, so a
                                                                                                                                                                // page_detail layout with a different top-level
                                                                                                                                                                // element fails with a ClassCastException even if
                                                                                                                                                                // every child was found. The arguments follow the
                                                                                                                                                                // constructor's parameter order exactly.
                                                                                                                                                                return new PageDetailBinding((RelativeLayout) rootView,
                                                                                                                                                                        imageContainer,
                                                                                                                                                                        imgLinkBtn,
                                                                                                                                                                        pdfLinkBtn,
                                                                                                                                                                        weatherLinkBtn,
                                                                                                                                                                        calLinkBtn,
                                                                                                                                                                        contactsLinkBtn,
                                                                                                                                                                        photosLinkBtn,
                                                                                                                                                                        geolocLinkBtn,
                                                                                                                                                                        inttsLinkBtn,
                                                                                                                                                                        sinttsLinkBtn,
                                                                                                                                                                        sensorsLinkBtn,
                                                                                                                                                                        musicLinkBtn,
                                                                                                                                                                        scrollView,
                                                                                                                                                                        devMail,
                                                                                                                                                                        getTestLink,
                                                                                                                                                                        appMisc,
                                                                                                                                                                        appName,
                                                                                                                                                                        appDesc,
                                                                                                                                                                        u2Title,
                                                                                                                                                                        u3Title,
                                                                                                                                                                        u4Title,
                                                                                                                                                                        u5Title,
                                                                                                                                                                        pdfDirec,
                                                                                                                                                                        weatherRed,
                                                                                                                                                                        calDirec,
                                                                                                                                                                        contactsDirec,
                                                                                                                                                                        photosDirec,
                                                                                                                                                                        geolocDirec,
                                                                                                                                                                        inttsDirec,
                                                                                                                                                                        sinttsDirec,
                                                                                                                                                                        sensorsDirec,
                                                                                                                                                                        musicDirec,
                                                                                                                                                                        othersTv,
                                                                                                                                                                        extraText1,
                                                                                                                                                                        extraText2,
                                                                                                                                                                        extraText3,
                                                                                                                                                                        extraText4,
                                                                                                                                                                        extraText5
                                                                                                                                                                );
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
        // Reached only after a failed lookup, with i holding the id that returned null;
        // getResourceName turns it into the resource's package:type/name form for the message.
        String resName = rootView.getResources().getResourceName(i);
        // Throwing here instead of returning null means that callers of bind and inflate never
        // receive a binding with an unfilled field.
        throw new NullPointerException("Missing required view with ID: " + resName);
    }
}
