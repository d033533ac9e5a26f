package app.myaccount;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.RadioButton;
import android.widget.TextView;
import com.dorvoria.mobilewallet.R;
import com.dorvoria.mobilewallet.activities.Home;
import com.dorvoria.mobilewallet.activities.MainActivity;
import com.dorvoria.mobilewallet.activities.cards.CardSession;
import java.util.Arrays;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import stubs.bankserver.RoutesSurveyRecovery;

/** The in-app survey that the bank puts to a client, on the dashboard after login; its last yes rates the app in the store. */
@RunWith(RobolectricTestRunner.class)
public class SurveyTest {

  @After
  public void close() {
    CardSession.closeAll();
  }

  @Test
  public void theDashboardAsksTheSurveyOnceAndTheServerKeepsTheAnswers() throws Exception {
    MainActivity main = Home.open("felix.ramos", "Felix#2024pass"); // login's surveyFlag is Y: the bank waits for his answers
    CardSession.waitFor(() -> CardSession.dialog() != null && CardSession.dialog().isShowing()
        && CardSession.dialog().findViewById(R.id.button4) != null);
    Dialog survey = CardSession.dialog();
    survey.findViewById(R.id.button4).performClick(); // start
    assertEquals("How easy was it to use the app today?", ((TextView) survey.findViewById(R.id.titleText)).getText().toString());
    assertEquals("Very hard", ((TextView) survey.findViewById(R.id.radio4)).getText().toString());
    survey.findViewById(R.id.radio2).performClick();
    assertTrue(survey.findViewById(R.id.button5).isShown()); // an answer shows Next
    survey.findViewById(R.id.button5).performClick(); // next: the question that answer leads to
    survey.findViewById(R.id.radio2).performClick(); // the same place as the last answer: one tap selects it
    assertTrue(((RadioButton) survey.findViewById(R.id.radio2)).isChecked());
    survey.findViewById(R.id.radio1).performClick();
    assertEquals("SUBMIT", ((TextView) survey.findViewById(R.id.button5)).getText().toString());
    survey.findViewById(R.id.button5).performClick();
    assertEquals("market://details?id=com.dorvoria.mobilewallet", Home.next(main).getDataString()); // yes: rate the app in the store
    CardSession.waitForDialog("Thank you for answering the survey.");

    assertEquals(Arrays.asList("How easy was it to use the app today?: Easy", "Would you recommend the app?: Yes"),
        RoutesSurveyRecovery.surveyAnswers(CardSession.server, "felix.ramos"));
    String token = CardSession.login("felix.ramos", "Felix#2024pass", "test-device");
    assertEquals("N", CardSession.post("login", "{\"username\":\"felix.ramos\",\"password\":\"Felix#2024pass\"}", token).get("surveyFlag").getAsString());
    assertEquals("You have already answered the survey.", CardSession.post("survey-response",
        "{\"surveyResponseDetails\":[{\"questionId\":1,\"response\":\"Easy\"}]}", token).get("message").getAsString());
  }
}
