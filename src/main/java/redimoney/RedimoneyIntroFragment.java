package redimoney;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.dorvoria.mobilewallet.R;

/**
 * Shown by ConversionRedimoneyCardActivity once the card has been converted into an account.
 */
public class RedimoneyIntroFragment extends Fragment {

    public static RedimoneyIntroFragment newInstance() {
        return new RedimoneyIntroFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_redimoney_intro_p04, container, false);
    }
}
