// Stand-in for the bank's REST server: the endpoints that keep a client's state: the
// in-app survey (put to a client until the client answers it), the password reset (only from a
// phone registered to the client, as at login) and the account recovery with a selfie video.
package stubs.bankserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import stubs.bankserver.Bank.Client;
import stubs.bankserver.Bank.Otp;

import static stubs.bankserver.BankServer.Auth.CLIENT;
import static stubs.bankserver.BankServer.Auth.DEVICE;

public final class RoutesSurveyRecovery {
    private RoutesSurveyRecovery() { }

    /** Login's surveyFlag: "Y" while the bank waits for the client's answers (seed: surveyPending). */
    static String surveyFlag(Client c) {
        return c.surveyPending ? "Y" : "N";
    }

    /** The answers a client has sent, as "question: answer" lines (for tests). */
    public static List<String> surveyAnswers(BankServer s, String user) {
        synchronized (s.bank) {
            List<String> out = new ArrayList<>();
            for (JsonObject rec : s.bank.findClient(user).records) {
                if (!"survey-response".equals(J.s(rec, "kind"))) continue;
                for (JsonElement a : J.obj(rec, "request").getAsJsonArray("answers")) {
                    out.add(J.s(a.getAsJsonObject(), "question") + ": " + J.s(a.getAsJsonObject(), "response"));
                }
            }
            return out;
        }
    }

    /** The seed's question of that id while it is active, else null. */
    private static JsonObject question(Bank b, int id) {
        for (JsonElement e : b.seed.surveyQuestions) {
            JsonObject q = e.getAsJsonObject();
            if ("Y".equals(J.s(q, "activeFlag")) && q.get("questionId").getAsInt() == id) return q;
        }
        return null;
    }

    private static boolean sameName(String a, String b) {
        return !J.blank(a) && !J.blank(b) && a.trim().equalsIgnoreCase(b.trim());
    }

    static void register(BankServer s, Bank b) {
        // ---------- SurveyApi ----------
        s.add("GET", "get-survey-questions", CLIENT, r -> {
            JsonArray active = new JsonArray();
            for (JsonElement e : b.seed.surveyQuestions) {
                if ("Y".equals(J.s(e.getAsJsonObject(), "activeFlag"))) active.add(e);
            }
            return J.ok("", "surveyQuestions", active);
        });

        // The app sends every question of the survey, a skipped one with no response. Each answer
        // must be one of its question's choices (free text for type 2000); the client is then no
        // longer asked.
        s.add("POST", "survey-response", CLIENT, r -> {
            Client c = r.client;
            if (!c.surveyPending) return J.err(Bank.BAD_INPUT, "You have already answered the survey.");
            JsonElement given = J.find(r.body, "surveyResponseDetails");
            JsonArray answers = new JsonArray();
            for (JsonElement e : given != null && given.isJsonArray() ? given.getAsJsonArray() : new JsonArray()) {
                JsonObject a = e.getAsJsonObject();
                double id = J.d(a, "questionId");
                JsonObject q = Double.isNaN(id) ? null : question(b, (int) id);
                if (q == null) return J.err(Bank.BAD_INPUT, "Unknown survey question " + J.s(a, "questionId") + ".");
                String response = J.s(a, "response");
                if (J.blank(response)) continue;
                boolean choice = q.get("questionType").getAsInt() == 2000;
                for (int i = 1; i <= 4 && !choice; i++) choice = response.equals(J.s(q, "response" + i));
                if (!choice) return J.err(Bank.BAD_INPUT, "\"" + response + "\" is not an answer to: " + J.s(q, "question"));
                answers.add(J.o("questionId", (int) id, "question", J.s(q, "question"), "response", response));
            }
            if (answers.size() == 0) return J.err(Bank.BAD_INPUT, "Please answer the survey.");
            Routes.record(b, c, "survey-response", J.o("answers", answers));
            c.surveyPending = false;
            return J.ok("Thank you for your feedback.");
        });

        // ---------- AuthApi: reset and recovery ----------
        s.add("POST", "send-reset-password-otp", DEVICE, r -> {
            Client c = b.findClient(J.s(r.body, "username", "email"));
            String birth = J.s(r.body, "birthdate", "birthDate");
            if (c == null || (birth != null && !Bank.sameDate(c.birthdate, birth))) {
                return J.err(Bank.NOT_FOUND, "No account matches the details you entered.");
            }
            // As at login: a client with registered phones resets the password from one of them
            // only; -151 sends the app to account recovery.
            String device = J.s(r.body, "deviceid", "deviceId");
            if (J.blank(device)) device = r.session.deviceId;
            if (!c.devices.isEmpty() && !c.devices.contains(device)) {
                return J.err(Bank.DEVICE_NOT_REGISTERED, "This device is not registered to your account.");
            }
            Otp o = b.issueOtp("reset-password", c.mobile, c);
            return J.ok("We sent a one-time PIN to your mobile number.", "email", c.email, "mobileno", c.mobile, "otpRefNo", o.ref);
        });

        // A request to move the account to a new phone: the client's e-mail, birth date and first
        // and last name must match, for a phone not yet registered to the client. Its reference
        // goes with the selfie video (client/upload-video) that the bank then reviews.
        s.add("POST", "recover-account", DEVICE, r -> {
            Client c = b.findClient(J.s(r.body, "email"));
            JsonObject name = J.obj(r.body, "name");
            if (c == null || !Bank.sameDate(c.birthdate, J.s(r.body, "birthdate", "birthDate"))
                    || !sameName(c.firstName, J.s(name, "fname")) || !sameName(c.lastName, J.s(name, "lname"))) {
                return J.err(Bank.NOT_FOUND, "No account matches the details you entered.");
            }
            String device = J.s(r.body, "deviceid", "deviceId");
            if (J.blank(device)) return J.err(Bank.BAD_INPUT, "The device id is missing.");
            if (c.devices.contains(device)) return J.err(Bank.BAD_INPUT, "This device is already registered to your account. Please log in.");
            return J.ok("Your account recovery request has been received.", "refNo", Routes.record(b, c, "recover-account", r.body));
        });
    }
}
