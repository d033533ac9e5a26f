// Stand-in for the bank's REST server: the endpoints (the virtual Mastercard:
// details, CVV, block and unblock, link, remove and renewal). Each client's card is kept as a
// record, so a blocked card shows as blocked when the screen asks again.
package stubs.bankserver;

import static stubs.bankserver.BankServer.Auth.CLIENT;
import static stubs.bankserver.BankServer.Auth.PUBLIC;

import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.ZoneId;
import java.util.Base64;

import stubs.bankserver.Bank.Client;

final class RoutesCards {
    private RoutesCards() { }

    /** How long a requested CVV stays valid, and how long a renewal keeps the card's fee paid. */
    static final long CVV_MILLIS = 5 * 60 * 1000L;
    static final int RENEWAL_YEARS = 1;
    /** Days before the paid fee period ends from which the card page asks for the renewal. */
    static final int RENEWAL_NOTICE_DAYS = 30;
    /** The card states as the Mastercard screen compares them. */
    static final String ACTIVE = "MASTERCARD_ACTIVE", BLOCKED = "MASTERCARD_BLOCKED";

    static JsonObject card(Client c) {
        for (JsonObject r : c.records) if ("mastercard".equals(J.s(r, "kind"))) return r;
        return null;
    }

    static String encrypt(String cardNo) {
        return Base64.getEncoder().encodeToString(cardNo.getBytes(java.nio.charset.StandardCharsets.UTF_8));
    }

    /** The card the request names: by its encrypted or its plain number. */
    static boolean same(JsonObject mc, String cardNo) {
        return cardNo != null && (cardNo.equals(J.s(mc, "cardno_encrypted")) || cardNo.equals(J.s(mc, "number")));
    }

    /** The SOAP upload's address: the app's base address and its API version (a hidden string's placeholder). */
    static final String SOAP_UPLOAD = "-3877094825482";

    /** The text of a parameter element of the SOAP envelope; null when absent. */
    static String tag(String xml, String name) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("<" + name + ">([^<]*)</" + name + ">").matcher(xml == null ? "" : xml);
        return m.find() ? m.group(1).replace("&lt;", "<").replace("&gt;", ">").replace("&quot;", "\"").replace("&amp;", "&").trim() : null;
    }

    /** The XML reply the upload screen reads errorCode and errorMessage from. */
    static BankServer.Raw soapReply(int code, String message) {
        String xml = "<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\">"
                + "<soap:Body><UploadResponse><errorCode>" + code + "</errorCode><errorMessage>" + message
                + "</errorMessage></UploadResponse></soap:Body></soap:Envelope>";
        return new BankServer.Raw(200, "text/xml; charset=utf-8", xml.getBytes(java.nio.charset.StandardCharsets.UTF_8), null);
    }

    static long millis(LocalDate d) {
        return d.atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
    }

    static JsonObject details(JsonObject mc) {
        JsonObject o = mc.deepCopy();
        o.remove("kind");
        o.remove("number");
        o.addProperty("mcFeeRenewalFlag", renewalFlag(mc));
        return o;
    }

    /** The card page's renewal banner, from the paid fee period: ended "onExpiry", ending soon "beforeExpiry", else none (""). */
    static String renewalFlag(JsonObject mc) {
        LocalDate paidTo = java.time.Instant.ofEpochMilli(mc.get("feeExpiryDate").getAsLong()).atZone(ZoneId.systemDefault()).toLocalDate();
        LocalDate today = LocalDate.now();
        return !paidTo.isAfter(today) ? "onExpiry" : paidTo.isBefore(today.plusDays(RENEWAL_NOTICE_DAYS)) ? "beforeExpiry" : "";
    }

    static void register(BankServer s, Bank b) {
        s.add("GET", "inquiry/get-mastercard-details", CLIENT, r -> {
            JsonObject mc = card(r.client);
            return J.ok("", "masterCardDetails", mc == null ? null : details(mc), "cardDetails", b.cardDetails(r.client));
        });

        s.add("POST", "mastercard/link-card", CLIENT, r -> {
            Client c = r.client;
            if (card(c) != null) return J.err(Bank.CARD_STATE, "A Mastercard is already linked to your account.");
            String no = J.s(r.body, "cardNo");
            if (no == null || !no.replace(" ", "").matches("\\d{16}")) return J.err(Bank.BAD_INPUT, "Please enter a valid 16-digit card number.");
            no = no.replace(" ", "");
            LocalDate now = LocalDate.now();
            JsonObject mc = J.o("kind", "mastercard", "number", no, "user_id", c.username,
                    "card_name", c.fullName(), "card_id", b.ref("MC"), "cardno_encrypted", encrypt(no),
                    "cardno", no, "status", ACTIVE,
                    "expirydate", millis(now.plusYears(3)), "sms_count", 0, "last_txn_date", 0, "txn_count", 0,
                    "feeExpiryDate", millis(now.plusYears(RENEWAL_YEARS)));
            c.records.add(mc);
            return J.ok("Your Mastercard has been linked.", "refNo", b.ref("MC"), "transactionDate", J.date(System.currentTimeMillis()));
        });

        for (boolean block : new boolean[]{true, false}) {
            s.add("POST", block ? "mastercard/block-card" : "mastercard/unblock-card", CLIENT, r -> {
                JsonObject mc = card(r.client);
                if (mc == null || !same(mc, J.s(r.body, "cardNo"))) return J.err(Bank.CARD_STATE, "No such Mastercard is linked to your account.");
                if (block == BLOCKED.equals(J.s(mc, "status"))) {
                    return J.err(Bank.CARD_STATE, block ? "Your Mastercard is already blocked." : "Your Mastercard is not blocked.");
                }
                mc.addProperty("status", block ? BLOCKED : ACTIVE);
                return J.ok(block ? "Your Mastercard has been blocked." : "Your Mastercard has been unblocked.", "refNo", b.ref("MC"));
            });
        }

        s.add("POST", "mastercard/request-cvv", CLIENT, r -> {
            JsonObject mc = card(r.client);
            if (mc == null || !same(mc, J.s(r.body, "cardNoEncrypted"))) return J.err(Bank.CARD_STATE, "No such Mastercard is linked to your account.");
            if (BLOCKED.equals(J.s(mc, "status"))) return J.err(Bank.CARD_STATE, "Your Mastercard is blocked.");
            String cvv = String.format("%03d", new java.security.SecureRandom().nextInt(1000));
            return J.ok("", "cvv", cvv, "expiry", J.date(System.currentTimeMillis() + CVV_MILLIS));
        });

        s.add("POST", "mastercard/remove-card", CLIENT, r -> {
            Client c = r.client;
            JsonObject mc = card(c);
            if (mc == null || !same(mc, J.s(r.body, "cardNo"))) return J.err(Bank.CARD_STATE, "No such Mastercard is linked to your account.");
            if (!c.password.equals(J.s(r.body, "password"))) return Routes.badPassword();
            c.records.remove(mc);
            return J.ok("Your Mastercard has been removed.", "refNo", b.ref("MC"));
        });

        // The credit-card application's ID pictures (ApplyForAUBCardSteps6): front, then back, each a
        // SOAP envelope (no token) naming the application that card/apply-credit-card filed; they
        // are kept with that application while its client is logged in.
        s.add("POST", SOAP_UPLOAD, PUBLIC, r -> {
            String ref = tag(r.text, "appRefNo"), idType = tag(r.text, "idType"), files = tag(r.text, "files");
            Client owner = null;
            JsonObject app = null;
            for (Client c : b.seed.clients) {
                for (JsonObject rec : c.records) {
                    if ("apply-credit-card".equals(J.s(rec, "kind")) && J.s(rec, "ref").equals(ref)) { owner = c; app = rec; }
                }
            }
            if (app == null) throw soapReply(Bank.NOT_FOUND, "No such card application.");
            final Client client = owner;
            if (b.sessions.values().stream().noneMatch(x -> x.client == client && x.access)) throw soapReply(401, "Your session has ended. Please log in again.");
            byte[] picture;
            try {
                picture = Base64.getMimeDecoder().decode(files == null ? "" : files);
            } catch (IllegalArgumentException e) {
                picture = new byte[0];
            }
            if (J.blank(idType) || picture.length == 0) throw soapReply(Bank.BAD_INPUT, "Please attach a picture of your ID.");
            if (!app.has("documents")) app.add("documents", new com.google.gson.JsonArray());
            com.google.gson.JsonArray docs = app.getAsJsonArray("documents");
            if (docs.size() >= 2) throw soapReply(Bank.CARD_STATE, "Both sides of your ID have been received.");
            JsonObject doc = J.o("side", docs.size() == 0 ? "front" : "back", "idType", idType, "bytes", picture.length);
            docs.add(doc);
            b.uploads.add(J.o("path", "apply-credit-card/document", "refNo", ref, "client", owner.username, "side", J.s(doc, "side"), "bytes", picture.length));
            throw soapReply(0, "");
        });

        s.add("POST", "mastercard/renew-card", CLIENT, r -> {
            Client c = r.client;
            JsonObject mc = card(c);
            if (mc == null) return J.err(Bank.CARD_STATE, "No Mastercard is linked to your account.");
            if (!c.password.equals(J.s(r.body, "password"))) return Routes.badPassword();
            LocalDate from = LocalDate.now();
            long paid = mc.get("feeExpiryDate").getAsLong();
            LocalDate paidTo = java.time.Instant.ofEpochMilli(paid).atZone(ZoneId.systemDefault()).toLocalDate();
            if (paidTo.isAfter(from)) from = paidTo;
            mc.addProperty("feeExpiryDate", millis(from.plusYears(RENEWAL_YEARS)));
            return J.ok("Your Mastercard has been renewed.", "refNo", b.ref("MR"), "transactionDate", J.date(System.currentTimeMillis()));
        });
    }
}
