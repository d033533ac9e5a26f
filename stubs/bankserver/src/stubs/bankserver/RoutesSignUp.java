// Stand-in for the bank's REST server: the sign-up and account-opening endpoints
// that the other routes do not serve: the My SSS card application page, and the national ID
// check by name and birth date for an applicant who has no account yet.
package stubs.bankserver;

import java.nio.charset.StandardCharsets;

import com.google.gson.JsonObject;

import static stubs.bankserver.BankServer.Auth.DEVICE;
import static stubs.bankserver.BankServer.Auth.PUBLIC;

final class RoutesSignUp {
    private RoutesSignUp() { }

    static void register(BankServer s, Bank b) {
        // The sign-up's national ID check (EverifyFieldsActivity) runs before the applicant has an
        // account, so the device's token is enough. Registered after RoutesQrPayments's route for logged-in
        // clients, so this one answers both; the record is computed from the name and birth date sent.
        s.add("POST", "philsys/verify", DEVICE, r -> {
            JsonObject dto = J.obj(r.body, "verifyRequestDto");
            if (J.blank(J.s(dto, "face_liveness_session_id"))) return J.err(Bank.BAD_INPUT, "The face check has not been done.");
            if (J.blank(J.s(dto, "first_name")) || J.blank(J.s(dto, "last_name")) || J.blank(J.s(dto, "birth_date"))) {
                return J.err(Bank.BAD_INPUT, "Name and birth date are required.");
            }
            String pcn = String.format("%016d", Math.abs((J.s(dto, "first_name") + J.s(dto, "last_name") + J.s(dto, "birth_date")).hashCode()));
            return RoutesQrPayments.philsys(b, pcn, J.s(dto, "first_name"), J.s(dto, "middle_name"), J.s(dto, "last_name"), J.s(dto, "suffix"), J.s(dto, "birth_date"));
        });

        // The page that the My SSS card screen's web view opens for the numbers entered on its form:
        // a 10-digit SSS number and the transaction number of the member's request. The request is
        // filed once per transaction number; the page shows its reference.
        s.add("GET", "sss/card-application", PUBLIC, r -> {
            String sss = r.query.getOrDefault("sssNumber", ""), txn = r.query.getOrDefault("transactionNumber", "");
            if (!sss.matches("\\d{10}") || txn.isBlank()) {
                throw page(400, "The SSS number must have 10 digits and the transaction number is required.");
            }
            String ref = null;
            for (com.google.gson.JsonObject rec : b.records) {
                if ("sss-card-application".equals(J.s(rec, "kind")) && txn.equals(J.s(rec, "transactionNumber"))) ref = J.s(rec, "ref");
            }
            if (ref == null) {
                ref = b.ref("SS");
                b.records.add(J.o("kind", "sss-card-application", "ref", ref, "sssNumber", sss, "transactionNumber", txn));
            }
            throw page(200, "My SSS card application for SSS No. " + sss + ", transaction " + txn + ". Reference No. " + ref + ".");
        });
    }

    private static BankServer.Raw page(int status, String text) {
        String html = "<!DOCTYPE html><html><body><p>" + text + "</p></body></html>";
        return new BankServer.Raw(status, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8), null);
    }
}
