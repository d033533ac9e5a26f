// Stands in for the mini-program container SDK (not served by any registry): only the members the tree calls.
package com.alibaba.griver.api.ui.splash;

import androidx.fragment.app.Fragment;
import com.alibaba.griver.api.common.GriverExtension;

/** Supplies the splash shown while an app starts. */
public interface GriverSplashFragmentExtension extends GriverExtension {
    abstract class AbstractSplashFragment extends Fragment {
    }
}
