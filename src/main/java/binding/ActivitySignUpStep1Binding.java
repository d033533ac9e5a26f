/*
 * Binds layout activity_sign_up_step1_p04 into twenty final views: a LinearLayout root plus
 * nineteen children, covering the app bar, toolbar, an image, lettered sections, a series of text
 * inputs and the action button. Both inflate overloads hand the new root to bind. bind looks every
 * child up, rejects the layout if any is absent, and only then calls the private constructor.
 * Because of that check, the non-null annotation on each field holds for every binding this class
 * returns.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import com.dorvoria.mobilewallet.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.textfield.TextInputLayout;

/** View binding of layout/activity_sign_up_step1_p04 (SignUpStep1Activity). */
public final class ActivitySignUpStep1Binding {
    @NonNull
    public final LinearLayout root;
    @NonNull
    public final AppBarLayout appBar;
    @NonNull
    public final Toolbar toolbar;
    @NonNull
    public final ImageView imageView;
    /**
     * sectionA to sectionD are looked up and passed in the order A, B, D, C, the same in bind and
     * in the constructor.
     */
    @NonNull
    public final LinearLayout sectionA;
    @NonNull
    public final EditText emailInput;
    @NonNull
    public final TextInputLayout inputLayout;
    @NonNull
    public final EditText phoneInput;
    @NonNull
    public final LinearLayout sectionB;
    @NonNull
    public final EditText addressInput;
    @NonNull
    public final LinearLayout sectionD;
    @NonNull
    public final EditText zipInput;
    @NonNull
    public final LinearLayout sectionC;
    @NonNull
    public final EditText cityInput;
    @NonNull
    public final View divider;
    @NonNull
    public final EditText extraInput;
    @NonNull
    public final EditText countryInput;
    @NonNull
    public final EditText notesInput;
    @NonNull
    public final EditText nameInput;
    @NonNull
    public final Button actionButton;

    /**
     * Parameters run in the same order as the lookups in bind. Several share a type, so swapping
     * two EditText arguments would still compile but bind the wrong fields.
     */
    private ActivitySignUpStep1Binding(@NonNull LinearLayout root, @NonNull AppBarLayout appBar, @NonNull Toolbar toolbar, @NonNull ImageView imageView, @NonNull LinearLayout sectionA, @NonNull EditText emailInput, @NonNull TextInputLayout inputLayout, @NonNull EditText phoneInput, @NonNull LinearLayout sectionB, @NonNull EditText addressInput, @NonNull LinearLayout sectionD, @NonNull EditText zipInput, @NonNull LinearLayout sectionC, @NonNull EditText cityInput, @NonNull View divider, @NonNull EditText extraInput, @NonNull EditText countryInput, @NonNull EditText notesInput, @NonNull EditText nameInput, @NonNull Button actionButton) {
        this.root = root;
        this.appBar = appBar;
        this.toolbar = toolbar;
        this.imageView = imageView;
        this.sectionA = sectionA;
        this.emailInput = emailInput;
        this.inputLayout = inputLayout;
        this.phoneInput = phoneInput;
        this.sectionB = sectionB;
        this.addressInput = addressInput;
        this.sectionD = sectionD;
        this.zipInput = zipInput;
        this.sectionC = sectionC;
        this.cityInput = cityInput;
        this.divider = divider;
        this.extraInput = extraInput;
        this.countryInput = countryInput;
        this.notesInput = notesInput;
        this.nameInput = nameInput;
        this.actionButton = actionButton;
    }

    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static ActivitySignUpStep1Binding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivitySignUpStep1Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflates unattached, so bind receives the layout's own root. The nullable parent
        // only supplies layout parameters here, but attachToParent true with a null parent throws
        // NullPointerException at addView.
        View root = inflater.inflate(R.layout.activity_sign_up_step1_p04, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivitySignUpStep1Binding bind(@NonNull View rootView) {
        // findViewById also matches the root itself or any deeper descendant, and yields null for
        // an absent id. Nothing is checked until all nineteen lookups are gathered.
        AppBarLayout appBar = rootView.findViewById(R.id.appBar);
        Toolbar toolbar = rootView.findViewById(R.id.toolbar);
        ImageView imageView = rootView.findViewById(R.id.imageView);
        LinearLayout sectionA = rootView.findViewById(R.id.sectionA);
        EditText emailInput = rootView.findViewById(R.id.emailInput);
        TextInputLayout inputLayout = rootView.findViewById(R.id.inputLayout);
        EditText phoneInput = rootView.findViewById(R.id.phoneInput);
        LinearLayout sectionB = rootView.findViewById(R.id.sectionB);
        EditText addressInput = rootView.findViewById(R.id.addressInput);
        LinearLayout sectionD = rootView.findViewById(R.id.sectionD);
        EditText zipInput = rootView.findViewById(R.id.zipInput);
        LinearLayout sectionC = rootView.findViewById(R.id.sectionC);
        EditText cityInput = rootView.findViewById(R.id.cityInput);
        View divider = rootView.findViewById(R.id.divider);
        EditText extraInput = rootView.findViewById(R.id.extraInput);
        EditText countryInput = rootView.findViewById(R.id.countryInput);
        EditText notesInput = rootView.findViewById(R.id.notesInput);
        EditText nameInput = rootView.findViewById(R.id.nameInput);
        Button actionButton = rootView.findViewById(R.id.actionButton);
        // Every looked-up child goes into one array, and the first null stops the bind. The
        // message names only the layout, so finding which id is missing means checking each of the
        // nineteen. The root is not in the array because it is the view passed in.
        for (View view : new View[] {appBar, toolbar, imageView, sectionA, emailInput, inputLayout, phoneInput, sectionB, addressInput, sectionD, zipInput, sectionC, cityInput, divider, extraInput, countryInput, notesInput, nameInput, actionButton}) {
            if (view == null) {
                throw new NullPointerException("Missing required view in layout activity_sign_up_step1_p04");
            }
        }
        // The root is cast last, after the children check, so a root that is not a LinearLayout
        // fails with ClassCastException instead.
        return new ActivitySignUpStep1Binding((LinearLayout) rootView, appBar, toolbar, imageView, sectionA, emailInput, inputLayout, phoneInput, sectionB, addressInput, sectionD, zipInput, sectionC, cityInput, divider, extraInput, countryInput, notesInput, nameInput, actionButton);
    }
}
