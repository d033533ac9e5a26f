// Stand-in for the bank's REST server: the endpoints (PagIbigApiService: linking a
// Pag-IBIG member, the ATM PIN check, RediMoney conversion, loyalty-card registration and its
// uploads, the Pag-IBIG ID check).
package stubs.bankserver;

import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import stubs.bankserver.Bank.Client;
import stubs.bankserver.BankServer.Part;
import stubs.bankserver.BankServer.Req;

import static stubs.bankserver.BankServer.Auth.CLIENT;
import static stubs.bankserver.BankServer.Auth.DEVICE;

final class RoutesPagIbig {
    private RoutesPagIbig() { }

    static final int PIN_TRIES = 3;
    /** A wrong ATM PIN, as the RediMoney conversion screen reads it; -730: a card already asked to be converted. */
    static final int WRONG_PIN = -51, CONVERSION_PENDING = -730;

    /** Per server: registrations by reference, wrong PIN counts by card, ID sides by client. */
    static final class State {
        final Map<String, JsonObject> members = new LinkedHashMap<>();
        final Map<String, Integer> pinTries = new HashMap<>();
        final Map<Client, Map<String, Integer>> idSides = new HashMap<>();
    }

    private static final Map<Bank, State> STATES = new HashMap<>();

    static synchronized State state(Bank b) {
        return STATES.computeIfAbsent(b, k -> new State());
    }

    static void register(BankServer s, Bank b) {
        State st = state(b);

        // A member is named by last name, MID number and the ATM card on file; the code goes to
        // the mobile number given. A mobile number or e-mail address other than the card holder's
        // is answered -172 (mobile), -173 (e-mail) or -174 (both): the ATM PIN then confirms them.
        s.add("POST", "pagibig/verify-link-account", DEVICE, r -> {
            JsonObject link = r.body;
            String last = J.s(J.obj(link, "name"), "lname");
            String idNo = J.s(J.obj(link, "id"), "idNo");
            String mobile = J.s(link, "mobileno");
            String email = J.s(link, "email");
            if (J.blank(last)) return J.err(Bank.BAD_INPUT, "The last name is missing.");
            if (J.blank(idNo) || !idNo.replaceAll("[^0-9]", "").matches("\\d{12}")) {
                return J.err(Bank.BAD_INPUT, "The Pag-IBIG MID number must have 12 digits.");
            }
            Client owner = cardOwner(b, J.s(link, "cardNo"));
            if (owner == null) return J.err(Bank.NOT_FOUND, "The card number was not found.");
            if (!last.equalsIgnoreCase(owner.lastName) || !J.blank(J.s(link, "bday")) && !J.s(link, "bday").equals(owner.birthdate)) {
                return J.err(Bank.BAD_INPUT, "The details do not match the card holder's.");
            }
            if (J.blank(mobile)) return J.ok("Member verified.", "otp", "", "otpRefNo", "");
            boolean newMobile = !Bank.key(mobile).equals(Bank.key(owner.mobile));
            boolean newEmail = !J.blank(email) && !email.equalsIgnoreCase(owner.email);
            Bank.Otp o = b.issueOtp("pagibig-link", mobile, owner);
            int code = newMobile && newEmail ? -174 : newMobile ? -172 : newEmail ? -173 : 0;
            return J.o("code", code, "message", "A verification code was sent to " + mobile + ".", "otp", "", "otpRefNo", o.ref);
        });

        // The PIN of the ATM card named in linkAccount.cardNo; three wrong PINs lock the card here.
        BankServer.Handler pin = r -> {
            String cardNo = J.s(J.obj(r.body, "linkAccount"), "cardNo");
            String given = J.s(r.body, "pin");
            Bank.Card card = null;
            for (Client c : b.seed.clients) {
                if (c.card != null && !J.blank(cardNo) && cardNo.equals(c.card.cardNo)) card = c.card;
            }
            for (Bank.Card k : b.seed.redimoneyCards) if (k.cardNo.equals(cardNo)) card = k;
            if (card == null) return J.err(Bank.NOT_FOUND, "The card number was not found.");
            int left = PIN_TRIES - st.pinTries.getOrDefault(cardNo, 0);
            if (left <= 0) return J.o("code", Bank.CARD_STATE, "message", "The card is locked after too many wrong PINs.", "pinAllowedRetries", 0);
            if (given == null || !given.equals(card.pin)) {
                st.pinTries.put(cardNo, PIN_TRIES - left + 1);
                return J.o("code", WRONG_PIN, "message", "Incorrect PIN.", "pinAllowedRetries", left - 1);
            }
            st.pinTries.remove(cardNo);
            return J.ok("PIN verified.", "pinAllowedRetries", PIN_TRIES);
        };
        s.add("POST", "pagibig/verify-pin", DEVICE, pin);

        s.add("POST", "pagibig/convert-redimoney", CLIENT, r -> {
            String card = J.s(r.body, "rmCardNo");
            String acct = J.s(r.body, "acctNo");
            if (J.blank(card) || !card.matches("\\d{16}")) return J.err(Bank.BAD_INPUT, "The RediMoney card number must have 16 digits.");
            if (!J.blank(acct) && !acct.equals(r.client.accountNo)) return J.err(Bank.NOT_FOUND, "Account not found.");
            for (JsonObject rec : b.records) {
                if ("convert-redimoney".equals(J.s(rec, "type")) && card.equals(J.s(rec, "rmCardNo"))) {
                    return J.err(CONVERSION_PENDING, "RediMoney Card No. already has a pending request");
                }
            }
            String ref = b.ref("RM");
            r.client.records.add(J.o("type", "convert-redimoney", "rmCardNo", card, "refNo", ref));
            b.records.add(J.o("type", "convert-redimoney", "rmCardNo", card, "refNo", ref, "client", r.client.username));
            return J.ok("Your RediMoney card was converted.", "rmCardNo", card, "refNo", ref);
        });

        s.add("POST", "pagibig/register", DEVICE, r -> {
            JsonObject link = J.obj(r.body, "linkAccount");
            if (link == null || J.blank(J.s(J.obj(link, "id"), "idNo"))) return J.err(Bank.BAD_INPUT, "The member details are missing.");
            String ref = b.ref("PG");
            JsonObject m = r.body.deepCopy();
            m.add("documents", new JsonObject());
            st.members.put(ref, m);
            return J.ok("Your registration has been received.", "refNo", ref);
        });

        // The three sign-up uploads name their registration by reference_number.
        s.add("POST", "pagibig/upload-document", DEVICE, r -> {
            String ref = r.part("reference_number");
            String type = r.part("document_type");
            JsonObject m = ref == null ? null : st.members.get(ref);
            if (m == null) return J.err(Bank.NOT_FOUND, "No registration has this reference number.");
            int bytes = fileBytes(r);
            if (bytes == 0) return J.err(Bank.BAD_INPUT, "No file was received.");
            m.getAsJsonObject("documents").addProperty(type == null ? "" : type, bytes);
            b.uploads.add(J.o("path", "pagibig/upload-document", "refNo", ref, "documentType", type, "bytes", bytes));
            return J.ok("Document uploaded.");
        });

        s.add("POST", "pagibig/upload-id", CLIENT, r -> {
            String side = r.part("document_type");
            if (!"IDFront".equals(side) && !"IDBack".equals(side)) return J.err(Bank.BAD_INPUT, "Unknown side of the ID.");
            int bytes = fileBytes(r);
            if (bytes == 0) return J.err(Bank.BAD_INPUT, "No file was received.");
            st.idSides.computeIfAbsent(r.client, k -> new HashMap<>()).put(side, bytes);
            b.uploads.add(J.o("path", "pagibig/upload-id", "client", r.client.username, "documentType", side, "bytes", bytes));
            return J.ok("ID uploaded.");
        });

        // Submitted for review once both sides of the ID are on file.
        s.add("POST", "pagibig/check-verification-status", CLIENT, r -> {
            Map<String, Integer> sides = st.idSides.getOrDefault(r.client, new HashMap<>());
            if (!sides.containsKey("IDFront")) return J.err(Bank.NOT_FOUND, "The front of your ID has not been received.");
            if (!sides.containsKey("IDBack")) return J.err(Bank.NOT_FOUND, "The back of your ID has not been received.");
            r.client.records.add(J.o("type", "pagibig-id-check", "status", "FOR_REVIEW"));
            return J.ok("Your ID was submitted for verification.", "status", "FOR_REVIEW");
        });
    }

    /** "Y" when the client's profile has this detail (placeOfBirth, civilStatus) on file; filing it (update-info-request 11, 12) puts it there. */
    static String onFile(Client c, String detail) {
        return c.missingDetails.contains(detail) ? "N" : "Y";
    }

    /**
     * reconsider-application: an application sent back for its ID, video or signature (status
     * REJECTED_VERIFY_ID, _VIDEO, _SIGNATURE or _DOCUMENTS: all three) is reviewed again once what
     * was asked for has come in (client/upload-document for the ID and the signature,
     * client/upload-video for the video); it then waits for approval again.
     */
    static JsonObject reconsider(Bank b, Req r) {
        Client c = r.client;
        if (c == null || !c.status.startsWith("REJECTED_VERIFY_")) return J.err(Bank.NOT_FOUND, "No application is waiting for your documents.");
        String asked = c.status.substring("REJECTED_VERIFY_".length());
        boolean document = false, video = false;
        for (JsonObject u : b.uploads) {
            if (!c.username.equals(J.s(u, "client"))) continue;
            document |= "client/upload-document".equals(J.s(u, "path"));
            video |= "client/upload-video".equals(J.s(u, "path"));
        }
        if (!asked.equals("VIDEO") && !document || (asked.equals("VIDEO") || asked.equals("DOCUMENTS")) && !video) {
            return J.err(Bank.BAD_INPUT, "Please upload what was asked for first.");
        }
        c.status = "FOR_APPROVAL";
        return J.ok("Your request for reconsideration has been received.", "refNo", Routes.record(b, c, "reconsider-application", r.body));
    }

    private static Client cardOwner(Bank b, String cardNo) {
        for (Client c : b.seed.clients) {
            if (c.card != null && !J.blank(cardNo) && cardNo.equals(c.card.cardNo)) return c;
        }
        return null;
    }

    private static int fileBytes(Req r) {
        int bytes = 0;
        for (Part p : r.parts) {
            if (p.filename != null) bytes += p.data.length;
        }
        return bytes;
    }
}
