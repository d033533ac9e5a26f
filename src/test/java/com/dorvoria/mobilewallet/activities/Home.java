package com.dorvoria.mobilewallet.activities;

import static com.dorvoria.mobilewallet.activities.cards.CardSession.open;
import static com.dorvoria.mobilewallet.activities.cards.CardSession.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.dorvoria.mobilewallet.activities.cards.CardSession;

import org.robolectric.RuntimeEnvironment;

/** For the tests: a client logged in on the login screen, at home (MainActivity with the dashboard). */
public final class Home {
    private Home() { }

    public static MainActivity open(String user, String password) throws Exception {
        CardSession.login(user, password, "test-device"); // the run's server, the signed app
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        LoginActivity screen = CardSession.open(LoginActivity.class, null);
        screen.binding.usernameInput.setText(user);
        screen.binding.passwordInput.setText(password);
        screen.binding.loginButton.performClick();
        return CardSession.open(MainActivity.class, next(screen));
    }

    /** The login screen once the client's credentials are sent (for a client whom it does not take home). */
    public static LoginActivity signIn(String user, String password) throws Exception {
        CardSession.login(user, password, "test-device");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        LoginActivity screen = CardSession.open(LoginActivity.class, null);
        screen.binding.usernameInput.setText(user);
        screen.binding.passwordInput.setText(password);
        screen.binding.loginButton.performClick();
        return screen;
    }

    /** Taps a dashboard tile once it shows and returns the screen it starts. */
    public static Intent tap(MainActivity main, int tile) throws InterruptedException {
        waitFor(() -> main.findViewById(tile) != null && main.findViewById(tile).isShown());
        main.findViewById(tile).performClick();
        return next(main);
    }

    /** The next screen that a started. */
    public static Intent next(Activity a) throws InterruptedException {
        waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        return shadowOf(a).getNextStartedActivity();
    }
}
