package redimoney;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.dorvoria.mobilewallet.R;
import com.dorvoria.mobilewallet.activities.signup.SignUpStep6Activity;

/**
 * Shown by ConversionRedimoneyCardActivity in the sign-up once the card's PIN is verified; Next goes on to
 * the last step.
 */
public class RedimoneyIntroFragment extends Fragment {

    public static RedimoneyIntroFragment newInstance() {
        return new RedimoneyIntroFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_redimoney_intro_p04, container, false);
        // the sign-up goes on to its last step, which files the converted card with the application
        view.findViewById(R.id.actionButton).setOnClickListener(v -> {
            SignUpStep6Activity.launch(requireActivity());
            requireActivity().finish();
        });
        return view;
    }
}
