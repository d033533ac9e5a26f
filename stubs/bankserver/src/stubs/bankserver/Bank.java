// Stand-in for the bank's REST server, made for running and testing the app here.
// The bank's data, kept in memory and seeded from stubs/bankserver/seed.json: clients with their
// accounts, cards and history, tokens, OTPs, and the lists (billers, banks, centres ...).
package stubs.bankserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

final class Bank {
    // Response codes. 0, -110 (bad credentials) and -151 (device not registered) are the ones
    // the app's login screen tests; the others are this server's own, shown by the app as text.
    static final int OK = 0, BAD_INPUT = -100, BAD_PASSWORD = -110, DEVICE_NOT_REGISTERED = -151,
            NOT_FOUND = -203, INSUFFICIENT = -201, OVER_LIMIT = -202, BAD_OTP = -204,
            OVER_CREDIT = -206, CARD_STATE = -301, PENDING_APPLICATION = -528;
    static final int PASSWORD_EXPIRED = -113; // login: the password must be changed now

    // ---- seed shapes (field names as in seed.json) ----
    static final class Seed {
        String appVersion = "v.0";
        int sessionIdleSeconds; // a token unused for longer lapses (401); 0: tokens never lapse
        String homeBankCode = "HOME";
        Fees fees = new Fees();
        List<Client> clients = new ArrayList<>();
        List<Card> redimoneyCards = new ArrayList<>(); // prepaid cards that can become accounts
        JsonArray billers = new JsonArray(), banks = new JsonArray(), pickupCenters = new JsonArray(),
                adaMerchants = new JsonArray(), branches = new JsonArray(), complaints = new JsonArray(),
                surveyQuestions = new JsonArray();
    }

    static final class Fees {
        String sameBank = "0.00", otherBank = "15.00", bills = "0.00";
    }

    static final class Card {
        String cardNo = "", expiry = "", status = "ACTIVE", pin = "";
    }

    static final class Client {
        String username, password, firstName, middleName = "", lastName, suffix = "", birthdate,
                mobile, email, accountNo, status = "ACTIVE", nationality = "", sourceOfFund = "",
                tcFlag = "N", dpFlag = "N", referralCode = "", remarks = ""; // remarks: why a registration was rejected
        double balance, dailyLimit = 50000, monthlyCredit = 100000;
        int upgradeTo; // what the account may upgrade to: 1 an ID upload, 3 a higher limit
        boolean surveyPending; // the bank asks this client to answer the in-app survey
        boolean passwordExpired; // login answers -113 until change-password sets a new password
        List<String> missingDetails = new ArrayList<>(); // profile details not on file: placeOfBirth, civilStatus
        List<String> devices = new ArrayList<>();
        Card card = new Card();
        JsonObject address = new JsonObject();
        // run-time state
        transient String refNo, scanToPayAbroad = "N";
        transient long lastLogin;
        transient List<Txn> txns = new ArrayList<>();
        transient List<JsonObject> pickups = new ArrayList<>();
        transient Set<Integer> pendingInfoRequests = new HashSet<>();
        transient List<JsonObject> records = new ArrayList<>();

        String fullName() {
            return (firstName + " " + (J.blank(middleName) ? "" : middleName + " ") + lastName).trim();
        }
    }

    /**
     * One history row; field names as the app's TransactionHistoryDetails reads them. disputeFlag is
     * the number the app parses: "2" disputable with complaint details and the password, "1"
     * disputable at once, "0" already disputed.
     */
    static final class Txn {
        String referenceNo, code, description, remarks, txntype, payee, disputeFlag = "2", txnCode;
        Double amount, ledgerBalance;
        long transactionDate;
        List<Map<String, String>> details = new ArrayList<>();
    }

    static final class Session {
        final String token;
        String deviceId;
        Client client;
        boolean access;
        long lastUsed = System.currentTimeMillis();

        Session(String token) {
            this.token = token;
        }
    }

    static final class Otp {
        String ref, code, target, purpose;
        Client client;
        long expires;
        boolean used;
        int wrongTries;
    }

    final Seed seed;
    final Map<String, Session> sessions = new HashMap<>();
    final Map<String, Otp> otps = new HashMap<>();
    final Map<String, String> lastOtp = new HashMap<>();
    final Map<String, Client> authCodes = new HashMap<>();
    final Map<String, JsonObject> codePayments = new HashMap<>();
    final List<JsonObject> uploads = new ArrayList<>();
    final List<JsonObject> records = new ArrayList<>();
    private final SecureRandom random = new SecureRandom();
    private int seq = 1000;

    Bank(Path seedFile) throws IOException {
        String text = new String(Files.readAllBytes(seedFile), StandardCharsets.UTF_8);
        seed = J.GSON.fromJson(text, Seed.class);
        for (Client c : seed.clients) {
            if (c.devices == null) c.devices = new ArrayList<>();
            if (c.card == null) c.card = new Card();
            c.txns = new ArrayList<>();
            c.pickups = new ArrayList<>();
            c.pendingInfoRequests = new HashSet<>();
            c.records = new ArrayList<>();
            c.scanToPayAbroad = "N";
            c.refNo = "CL" + c.accountNo;
            double opening = c.balance;
            c.balance = 0;
            if (opening > 0) post(c, "C", opening, "OPEN", "Opening balance", c.fullName(), "", ref("OB"));
        }
    }

    // ---- look-ups ----

    /** A client by username, e-mail or mobile number (any form of the same digits). */
    Client findClient(String id) {
        if (J.blank(id)) return null;
        String k = key(id);
        for (Client c : seed.clients) {
            if (id.equalsIgnoreCase(c.username) || id.equalsIgnoreCase(c.email)
                    || (c.mobile != null && k.equals(key(c.mobile)))) return c;
        }
        return null;
    }

    Client byAccount(String acctNo) {
        if (J.blank(acctNo)) return null;
        String digits = acctNo.replaceAll("[^0-9]", "");
        for (Client c : seed.clients) {
            if (c.accountNo.equals(acctNo) || c.accountNo.equals(digits)) return c;
        }
        return null;
    }

    JsonObject bank(String codeOrBic) {
        if (J.blank(codeOrBic)) return null;
        for (JsonElement e : seed.banks) {
            JsonObject b = e.getAsJsonObject();
            if (codeOrBic.equalsIgnoreCase(J.s(b, "code")) || codeOrBic.equalsIgnoreCase(J.s(b, "bic"))) return b;
            // an 11-character BIC names the head office of the 8-character one with "XXX" (QR Ph acquirer ids)
            if (codeOrBic.length() == 11 && codeOrBic.toUpperCase().endsWith("XXX") && codeOrBic.substring(0, 8).equalsIgnoreCase(J.s(b, "bic"))) return b;
        }
        return null;
    }

    static JsonObject byField(JsonArray list, String field, String value) {
        if (J.blank(value)) return null;
        for (JsonElement e : list) {
            if (value.equalsIgnoreCase(J.s(e.getAsJsonObject(), field))) return e.getAsJsonObject();
        }
        return null;
    }

    /** Key for OTP targets: the last 10 digits of a phone number, else the text in lower case. */
    static String key(String target) {
        if (target == null) return "";
        String t = target.trim();
        if (t.matches("[+0-9 ()-]+")) {
            String d = t.replaceAll("[^0-9]", "");
            return d.length() > 10 ? d.substring(d.length() - 10) : d;
        }
        return t.toLowerCase(Locale.ROOT);
    }

    // ---- tokens ----

    Session newSession(String deviceId, Client client, boolean access) {
        byte[] b = new byte[16];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02x", x));
        Session s = new Session(sb.toString());
        s.deviceId = deviceId;
        s.client = client;
        s.access = access;
        sessions.put(s.token, s);
        return s;
    }

    /**
     * The app sends its tokens under header names that come from hidden strings, and the bearer
     * token glued behind a prefix. So every header value is looked at: a value that is a known
     * token, or ends with one (as "Bearer TOKEN" does), identifies the session. An access token
     * (from login) wins over a device token (from generate-auth-token).
     */
    Session sessionFrom(Map<String, List<String>> headers) {
        Session found = null;
        for (List<String> values : headers.values()) {
            for (String v : values) {
                if (v == null) continue;
                String t = v.trim();
                Session s = t.length() >= 32 ? sessions.get(t.substring(t.length() - 32)) : null;
                if (s != null && seed.sessionIdleSeconds > 0 && System.currentTimeMillis() - s.lastUsed > seed.sessionIdleSeconds * 1000L) {
                    sessions.remove(s.token); // lapsed: the app must ask for a new token
                    s = null;
                }
                if (s != null) s.lastUsed = System.currentTimeMillis();
                if (s != null && (found == null || (s.access && !found.access))) found = s;
            }
        }
        return found;
    }

    void endSessions(Client c) {
        sessions.values().removeIf(s -> s.client == c);
    }

    // ---- OTPs ----

    Otp issueOtp(String purpose, String target, Client client) {
        Otp o = new Otp();
        o.ref = ref("OTP");
        o.purpose = purpose;
        o.target = target;
        o.client = client;
        otps.put(o.ref, o);
        renew(o);
        return o;
    }

    /** A new code for the same reference (resend). */
    void renew(Otp o) {
        o.code = String.format("%06d", random.nextInt(1_000_000));
        o.expires = System.currentTimeMillis() + 5 * 60_000;
        o.used = false;
        o.wrongTries = 0;
        lastOtp.put(key(o.target), o.code);
        if (o.client != null) {
            lastOtp.put(key(o.client.username), o.code);
            lastOtp.put(key(o.client.email), o.code);
            lastOtp.put(key(o.client.mobile), o.code);
        }
    }

    /**
     * Checks a code against its reference (or, without a reference, against the latest unused
     * OTP for the target). A good code is used up; so is a reference after three wrong codes.
     */
    Otp checkOtp(String ref, String code, String target) {
        if (J.blank(code)) return null;
        Otp o = null;
        if (!J.blank(ref)) {
            o = otps.get(ref);
        } else if (target != null) {
            for (Otp x : otps.values()) {
                if (!x.used && key(x.target).equals(key(target)) && code.equals(x.code)) o = x;
            }
        }
        if (o == null || o.used || System.currentTimeMillis() > o.expires) return null;
        if (!code.equals(o.code)) {
            if (++o.wrongTries >= 3) o.used = true;
            return null;
        }
        if (target != null && !key(target).equals(key(o.target))
                && (o.client == null || o.client != findClient(target))) return null;
        o.used = true;
        return o;
    }

    // ---- money ----

    String ref(String prefix) {
        return prefix + new SimpleDateFormat("yyMMdd", Locale.US).format(new java.util.Date()) + (++seq);
    }

    boolean passwordOk(Client c, JsonObject body) {
        String p = J.s(body, "password", "pin");
        return p != null && p.equals(c.password);
    }

    double debitsToday(Client c) {
        long start = LocalDate.now().atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
        double sum = 0;
        for (Txn t : c.txns) {
            if ("D".equals(t.txntype) && !"FEE".equals(t.txnCode) && t.transactionDate >= start) sum += t.amount;
        }
        return sum;
    }

    double creditsThisMonth(Client c) {
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.DAY_OF_MONTH, 1);
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        double sum = 0;
        for (Txn t : c.txns) {
            if ("C".equals(t.txntype) && !"OPEN".equals(t.txnCode) && t.transactionDate >= cal.getTimeInMillis()) sum += t.amount;
        }
        return sum;
    }

    /** Null when the client may spend amount + fee now, else the refusal to send back. */
    JsonObject spendCheck(Client c, double amount, double fee) {
        if (Double.isNaN(amount) || amount <= 0) return J.err(BAD_INPUT, "Please enter a valid amount.");
        if (amount + fee > c.balance + 1e-9) {
            return J.err(INSUFFICIENT, "Insufficient balance. Your available balance is " + J.money(c.balance) + ".");
        }
        if (debitsToday(c) + amount > c.dailyLimit + 1e-9) {
            return J.err(OVER_LIMIT, "The amount exceeds your daily transaction limit of " + J.money(c.dailyLimit) + ".");
        }
        return null;
    }

    /** Null when the receiver may take amount this month, else the refusal. */
    JsonObject creditCheck(Client c, double amount) {
        if (creditsThisMonth(c) + amount > c.monthlyCredit + 1e-9) {
            return J.err(OVER_CREDIT, "The receiving account has reached its monthly credit limit.");
        }
        return null;
    }

    /** Books one movement ("D" debit or "C" credit) and returns its history row. */
    Txn post(Client c, String type, double amount, String txnCode, String description, String payee,
             String remarks, String refNo, String... detailPairs) {
        c.balance = Math.round((c.balance + ("D".equals(type) ? -amount : amount)) * 100) / 100.0;
        Txn t = new Txn();
        t.referenceNo = refNo;
        t.amount = amount;
        t.txntype = type;
        t.code = txnCode;
        t.txnCode = txnCode;
        t.description = description;
        t.payee = payee == null ? "" : payee;
        t.remarks = remarks == null ? "" : remarks;
        t.transactionDate = System.currentTimeMillis();
        t.ledgerBalance = c.balance;
        for (int i = 0; i + 1 < detailPairs.length; i += 2) {
            Map<String, String> d = new LinkedHashMap<>();
            d.put("label", detailPairs[i]);
            d.put("value", detailPairs[i + 1] == null ? "" : detailPairs[i + 1]);
            t.details.add(d);
        }
        c.txns.add(t);
        return t;
    }

    Txn findTxn(Client c, String refNo) {
        for (Txn t : c.txns) if (t.referenceNo.equals(refNo)) return t;
        return null;
    }

    // ---- reply parts ----

    static long birthMillis(Client c) {
        try {
            return LocalDate.parse(c.birthdate).atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
        } catch (RuntimeException e) {
            return 0L;
        }
    }

    /** Birth dates arrive as yyyy-MM-dd or MM/dd/yyyy. */
    static boolean sameDate(String a, String b) {
        if (J.blank(a) || J.blank(b)) return false;
        return isoDate(a).equals(isoDate(b));
    }

    static String isoDate(String v) {
        String t = v.trim();
        if (t.matches("\\d{2}/\\d{2}/\\d{4}")) return t.substring(6) + "-" + t.substring(0, 2) + "-" + t.substring(3, 5);
        return t.length() >= 10 ? t.substring(0, 10) : t;
    }

    boolean hasCard(Client c) {
        return !J.blank(c.card.cardNo);
    }

    /** The app's BasicAccountInfo ("basicAcctInfo"). */
    JsonObject basicInfo(Client c) {
        return J.o("appLabel", "Regular", "availableBalance", c.balance, "feeExpiryDate", 0L,
                "hasCardLinked", hasCard(c), "hasMastercardLinked", false, "mcFeeRenewalFlag", "N",
                "monthlyCredit", c.monthlyCredit,
                "remainingBalance", Math.max(0, c.dailyLimit - debitsToday(c)),
                "remainingCredit", Math.max(0, c.monthlyCredit - creditsThisMonth(c)),
                "simFlag", RoutesQrPayments.insured(this, c) ? 1 : 0, "unreadNotifCount", 0, "upgradeTo", c.upgradeTo);
    }

    /** The app's AccountDetailsInformation ("accountDetails"). */
    JsonObject accountDetails(Client c) {
        return J.o("acctno", c.accountNo, "acctstat", c.status, "bday", birthMillis(c),
                "fullname", c.fullName(), "lastlogin", c.lastLogin == 0 ? "" : J.date(c.lastLogin),
                "addressDetailsDto", c.address, "suffix", c.suffix, "lname", c.lastName,
                "mname", c.middleName, "fname", c.firstName, "pcn", "",
                "sourceOfFund", c.sourceOfFund, "nationality", c.nationality);
    }

    /** The card part of the app's AccountDetails ("cardDetails"); cardno "" when none is linked. */
    JsonObject cardDetails(Client c) {
        Long expiry = null;
        if (!J.blank(c.card.expiry)) {
            try {
                // "yyyy-MM": the card is good to the end of that month.
                expiry = LocalDate.parse(c.card.expiry + "-01").plusMonths(1).minusDays(1)
                        .atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
            } catch (RuntimeException ignored) {
                expiry = null;
            }
        }
        return J.o("cardno", c.card.cardNo, "expirydate", expiry, "status", c.card.status);
    }
}
