// Stand-in for the bank's REST server: the endpoints (RegistrationService: the
// investor's registration, treasury-bill offers, holdings and purchases; PaydayLoanApi: loan limits,
// the interest quote and the booking; IncreaseLimitService: a request for a higher account limit).
package stubs.bankserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import stubs.bankserver.Bank.Client;

import static stubs.bankserver.BankServer.Auth.CLIENT;

final class RoutesInvestLoans {
    private RoutesInvestLoans() { }

    /** The app sends these paths as placeholders of its hidden strings (AppConfig; the status one is its prefixText). */
    static final String REGISTER = "-7596536503818", OFFERS = "-7691025784330",
            HOLDINGS = "-7811284868618", PURCHASE = "-7953018789386", REGISTRATION_STATUS = "-7450507615754";

    /** The fee is a share of the amount (the app multiplies by feePercentage), at least MIN_CHARGE. */
    static final double LOAN_MIN = 1000, LOAN_MAX = 15000, FEE_PERCENT = 0.02, MIN_CHARGE = 100;
    static final double MONTHLY_RATE = 0.015;
    static final int LOAN_TERM_DAYS = 30;
    static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyy-MM-dd", Locale.US);

    /** Per client: registration date, purchases, outstanding loan and its last booking. */
    static final class State {
        final Map<Client, String> registered = new HashMap<>();
        final Map<Client, List<JsonObject>> holdings = new HashMap<>();
        final Map<Client, Double> outstanding = new HashMap<>();
        final Map<Client, JsonObject> lastLoan = new HashMap<>();
    }

    /** Payroll (salary) accounts may borrow; login hands them their loan account. */
    static boolean eligible(Client c) {
        return "Salary".equalsIgnoreCase(c.sourceOfFund);
    }

    private static final Map<Bank, State> STATES = new HashMap<>();

    static synchronized State state(Bank b) {
        return STATES.computeIfAbsent(b, k -> new State());
    }

    /** The offers: product, days to maturity, yearly rate in percent, minimum investment. */
    static List<JsonObject> offers() {
        LocalDate today = LocalDate.now();
        List<JsonObject> out = new ArrayList<>();
        Object[][] rows = {{"91-Day Treasury Bill", 91, "5.750", "5000"},
                {"182-Day Treasury Bill", 182, "5.900", "5000"},
                {"364-Day Treasury Bill", 364, "6.050", "10000"}};
        for (Object[] r : rows) {
            out.add(J.o("productDesc", r[0], "issuer", "Bureau of the Treasury",
                    "offerDate", today.format(DAY), "issueDate", today.plusDays(2).format(DAY),
                    "maturityDate", today.plusDays(2 + (Integer) r[1]).format(DAY),
                    "tranRate", r[2], "minTranRate", r[2], "maxTranRate", r[2],
                    "minInvestment", r[3], "disclosure", "Government securities carry market risk."));
        }
        return out;
    }

    static double fee(double amount) {
        return Math.max(MIN_CHARGE, Math.round(amount * FEE_PERCENT * 100) / 100.0);
    }

    /** No loan yet: outstanding 0, no date, no proceeds (the app then offers one). */
    static JsonObject loanInfo(State st, Client c) {
        double owed = st.outstanding.getOrDefault(c, 0.0);
        double max = Math.max(0, LOAN_MAX - owed);
        JsonObject last = st.lastLoan.getOrDefault(c, J.o("loanAvailDate", "", "feeAmt", 0, "netProceeds", 0));
        JsonObject o = J.o("loanTier", 1, "minLoanAmt", LOAN_MIN, "maxLoanAmt", max, "feePercentage", FEE_PERCENT,
                "minCharge", MIN_CHARGE, "outstandingBalance", owed);
        last.entrySet().forEach(e -> o.add(e.getKey(), e.getValue()));
        return o;
    }


    /** Null when amount may be lent to c now, else the refusal. */
    static JsonObject loanCheck(State st, Client c, double amount) {
        JsonObject info = loanInfo(st, c);
        double max = info.get("maxLoanAmt").getAsDouble();
        if (!eligible(c)) return J.err(Bank.BAD_INPUT, "Your account is not eligible for a loan.");
        if (Double.isNaN(amount) || amount < LOAN_MIN || amount > max) {
            return J.err(Bank.BAD_INPUT, "The loan amount must be from " + J.money(LOAN_MIN) + " to " + J.money(max) + ".");
        }
        return null;
    }

    static void register(BankServer s, Bank b) {
        State st = state(b);

        s.add("GET", REGISTRATION_STATUS, CLIENT, r -> {
            String date = st.registered.get(r.client);
            return J.ok("", "registrationDate", date == null ? "" : date,
                    "registrationFlag", date == null ? "" : "Y", "recordFlag", date == null ? 0 : 1);
        });

        s.add("POST", REGISTER, CLIENT, r -> {
            if (!b.passwordOk(r.client, r.body)) return J.err(Bank.BAD_PASSWORD, "The password is incorrect.");
            if (st.registered.containsKey(r.client)) return J.err(-950, "You are already registered.");
            st.registered.put(r.client, LocalDate.now().format(DAY));
            return J.ok("You are now registered as an investor.");
        });

        s.add("GET", OFFERS, CLIENT, r -> J.ok("", "fees", "0.00", "tBillsOffers", J.arr(offers())));

        s.add("GET", HOLDINGS, CLIENT, r ->
                J.ok("", "tBillsInquire", J.arr(st.holdings.getOrDefault(r.client, new ArrayList<>()))));

        // A purchase of an offer by its product: registered investors only, at least the offer's
        // minimum, never over the balance (or the daily limit).
        s.add("POST", PURCHASE, CLIENT, r -> {
            Client c = r.client;
            if (!st.registered.containsKey(c)) return J.err(Bank.BAD_INPUT, "Please register as an investor first.");
            if (!b.passwordOk(c, r.body)) return J.err(Bank.BAD_PASSWORD, "The password is incorrect.");
            String product = J.s(r.body, "productDesc");
            JsonObject offer = null;
            for (JsonObject o : offers()) if (o.get("productDesc").getAsString().equals(product)) offer = o;
            if (offer == null) return J.err(Bank.NOT_FOUND, "The offer is no longer available.");
            double amount = J.d(r.body, "faceValue");
            double min = Double.parseDouble(offer.get("minInvestment").getAsString());
            if (Double.isNaN(amount) || amount < min) {
                return J.err(Bank.BAD_INPUT, "The minimum investment is " + J.money(min) + ".");
            }
            JsonObject refused = b.spendCheck(c, amount, 0);
            if (refused != null) return refused;
            String ref = b.ref("TB");
            b.post(c, "D", amount, "TBILL", "Treasury bill purchase", product, "", ref);
            String rate = offer.get("tranRate").getAsString();
            List<JsonObject> mine = st.holdings.computeIfAbsent(c, k -> new ArrayList<>());
            mine.add(J.o("productDesc", product, "trxType", "BUY", "refno", ref, "isin", "PH" + ref,
                    "tranAmt", J.money(amount), "faceValue", J.money(amount), "tranRate", rate,
                    "dealDate", LocalDate.now().format(DAY), "valueDate", offer.get("issueDate").getAsString(),
                    "maturityDate", offer.get("maturityDate").getAsString(), "status", "PENDING",
                    "currCode", "PHP", "portfolio", "TBILLS", "prodType", "GS", "prodSubType", "TBILL",
                    "statusGroup", "PENDING", "minInvestment", J.money(min), "otherSysFee", "0.00"));
            return J.ok("Your purchase was received.", "separator", "|", "refno", ref);
        });

        s.add("GET", "payday-loan/get-loan-details", CLIENT, r -> {
            JsonObject o = loanInfo(st, r.client);
            o.addProperty("code", 0);
            o.addProperty("message", "");
            return o;
        });

        // The quote: fee from the amount, interest from the amount and the term.
        s.add("POST", "payday-loan/get-loan-interest", CLIENT, r -> {
            double amount = J.d(r.body, "loanAmt");
            JsonObject refused = loanCheck(st, r.client, amount);
            if (refused != null) return refused;
            JsonObject o = loanInfo(st, r.client);
            double fee = fee(amount);
            double interest = Math.round(amount * MONTHLY_RATE * LOAN_TERM_DAYS / 30.0 * 100) / 100.0;
            o.addProperty("code", 0);
            o.addProperty("message", "");
            o.addProperty("feeAmt", fee);
            o.addProperty("netProceeds", amount - fee);
            o.addProperty("loanInterestRate", String.format(Locale.US, "%.2f%% per month (PHP %s for %d days)",
                    MONTHLY_RATE * 100, J.money(interest), LOAN_TERM_DAYS));
            // The app reads the due date as epoch milliseconds in text.
            o.addProperty("loanDueDate", String.valueOf(LocalDate.now().plusDays(LOAN_TERM_DAYS)
                    .atStartOfDay(java.time.ZoneId.systemDefault()).toInstant().toEpochMilli()));
            return o;
        });

        // The booking credits the net proceeds and adds amount plus interest to what is owed.
        s.add("POST", "payday-loan/book-loan", CLIENT, r -> {
            Client c = r.client;
            if (!b.passwordOk(c, r.body)) return J.err(Bank.BAD_PASSWORD, "The password is incorrect.");
            double amount = J.d(r.body, "loanAmt");
            JsonObject refused = loanCheck(st, c, amount);
            if (refused != null) return refused;
            double fee = fee(amount);
            double interest = Math.round(amount * MONTHLY_RATE * LOAN_TERM_DAYS / 30.0 * 100) / 100.0;
            String ref = b.ref("PL");
            b.post(c, "C", amount - fee, "LOAN", "Payday loan", "", "", ref);
            st.outstanding.merge(c, amount + interest, Double::sum);
            // The app reads the availment date as epoch milliseconds in text.
            st.lastLoan.put(c, J.o("loanAvailDate", String.valueOf(System.currentTimeMillis()), "feeAmt", fee, "netProceeds", amount - fee));
            return J.ok("Your loan was booked.", "refNo", ref, "txnDate", J.date(System.currentTimeMillis()),
                    "loanAcctInfo", loanInfo(st, c));
        });

        s.add("POST", "account/increase-limit", CLIENT, r -> {
            String type = J.s(r.body, "requestType");
            String idType = J.s(r.body, "idType");
            if (J.blank(type) || J.num(type) < 0) return J.err(Bank.BAD_INPUT, "Please choose a request type.");
            if (J.blank(idType)) return J.err(Bank.BAD_INPUT, "Please enter your ID.");
            String ref = b.ref("LI");
            r.client.records.add(J.o("type", "increase-limit", "requestType", type, "idType", idType, "refNo", ref));
            r.client.upgradeTo = 0; // the request is pending
            return J.ok("Your request was submitted.", "refNo", ref);
        });
    }
}
