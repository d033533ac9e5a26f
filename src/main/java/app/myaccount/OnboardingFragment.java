/*
 * Builds one onboarding screen from an AccountInfo passed in fragment arguments. newInstance
 * stores the step, and optionally a banner flag, in a Bundle. onCreate reads them back into
 * fields, and onCreateView then inflates the layout and fills it, so those fields must be set
 * before the views are bound. AccountInfo getters are read as a drawable id, an animation
 * resource, a drawable name and HTML strings rather than as shown values. onAttach requires the
 * hosting Context to implement the empty OnFragmentInteractionListener, and onDetach clears it.
 */
package app.myaccount;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.airbnb.lottie.LottieAnimationView;

import app.model.AccountInfo;
import app.ui.binding.LottieEmptyStateBinding;
import app.util.TextFormatter;

public class OnboardingFragment extends Fragment {
    public OnFragmentInteractionListener listener;
    public LottieEmptyStateBinding binding;
    public AccountInfo onboardingStep;
    public LottieAnimationView animationView;
    public ImageView iconView;
    public LinearLayout actionLayout;
    public TextView descriptionView;
    public TextView titleView;
    public TextView footerView;
    public RelativeLayout backgroundLayout;
    public boolean fromBanner =false;

    /**
     * Without the banner flag, onCreate reads from_banner as false, because getBoolean returns
     * false for a missing key.
     */
    public static OnboardingFragment newInstance(AccountInfo step) {
        OnboardingFragment fragment = new OnboardingFragment();
        Bundle args = new Bundle();
        args.putSerializable("onboarding_step", step);
        fragment.setArguments(args);
        return fragment;
    }

    public static OnboardingFragment newInstance(AccountInfo step, boolean fromBanner) {
        OnboardingFragment fragment = new OnboardingFragment();
        Bundle args = new Bundle();
        args.putSerializable("onboarding_step", step);
        args.putBoolean("from_banner", fromBanner);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Attaching to a Context that lacks the interface throws at once, so the host must
        // implement it even though it declares no methods.
        if (context instanceof OnFragmentInteractionListener) {
            listener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are absent only if the fragment was built without newInstance; then
        // onboardingStep stays null and onCreateView leaves the layout's defaults untouched.
        if (getArguments() != null) {
            onboardingStep = (AccountInfo) getArguments().getSerializable("onboarding_step");
            fromBanner = getArguments().getBoolean("from_banner");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflated through the fragment's own inflater rather than the passed one, and without the
        // container; the root view is what this method returns.
        binding = LottieEmptyStateBinding.inflate(getLayoutInflater());

        View view = binding.getRoot();
        backgroundLayout = binding.backgroundLayout;
        iconView = binding.iconImage;
        animationView = binding.animationView;
        titleView = binding.titleText;
        descriptionView = binding.descriptionText;
        footerView = binding.footerText;
        actionLayout = binding.contentPanel;

        if (onboardingStep != null) {

            // A non-null getMinLimit value is used as a drawable resource id for the background.
            if(onboardingStep.getMinLimit() != null) {
                Drawable background = requireContext().getDrawable(onboardingStep.getMinLimit());
                backgroundLayout.setBackground(background);
            }

            // When getMaxLimit is null, the static icon branch runs and the animation is hidden;
            // otherwise the animation is shown and the icon is removed.
            if(onboardingStep.getMaxLimit() == null){
                animationView.setVisibility(View.GONE);
                Context ctx = iconView.getContext();
                // Looks up a drawable by the name in getBankCode; getIdentifier returns 0 when no
                // drawable has that name.
                int id = ctx.getResources().getIdentifier(onboardingStep.getBankCode(), "drawable", ctx.getPackageName());
                titleView.setText(Html.fromHtml(onboardingStep.getAccountNumber()));

                // A step whose title is exactly "How to Fund Your Account" hides the whole content
                // panel, so its icon and description are never set.
                if("How to Fund Your Account".equals(onboardingStep.getAccountNumber())) {
                    actionLayout.setVisibility(View.GONE);
                } else {
                    actionLayout.setVisibility(View.VISIBLE);
                    iconView.setImageResource(id);
                    descriptionView.setText(Html.fromHtml(onboardingStep.getAccountName()));
                }
            } else {
                actionLayout.setVisibility(View.VISIBLE);
                animationView.setVisibility(View.VISIBLE);
                titleView.setText(Html.fromHtml(onboardingStep.getAccountNumber()));
                iconView.setVisibility(View.GONE);
                descriptionView.setText(Html.fromHtml(onboardingStep.getAccountName()));
                // The integer value of getMaxLimit is passed as a raw animation resource id.
                animationView.setAnimation(onboardingStep.getMaxLimit().intValue());
                animationView.animate();
            }

            // The footer shows only for non-blank getCurrency text; otherwise GONE removes it from
            // layout.
            if(!TextFormatter.isBlankOrNull(onboardingStep.getCurrency())) {
                footerView.setText(Html.fromHtml(onboardingStep.getCurrency()));
                footerView.setVisibility(View.VISIBLE);
            } else {
                footerView.setVisibility(View.GONE);
            }

        }

        // Banner mode checks the display height in pixels. For example, a 960-pixel-tall display
        // sets the icon height to 350 pixels, while 1000 or more keeps the layout's height. The
        // divider is shown in either case.
        if(fromBanner) {
            DisplayMetrics metrics = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
            int screenHeight = metrics.heightPixels;
            if(screenHeight < 1000) {
                // phones with small screen height
                iconView.requestLayout();
                iconView.getLayoutParams().height = 350;
            }
            binding.divider.setVisibility(View.VISIBLE);
        }

        return view;
    }

    public interface OnFragmentInteractionListener {
        // empty
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Dropping the reference on detach keeps the fragment from holding the host after it is
        // gone.
        listener = null;
    }
}
