// Stand-in for the bank's outbound remittance service (send money abroad), made for running and
// testing the app here. Paths are those of app.network.api.OutboundRemittanceApi; the JSON names
// are those of the app's OutboundRemittance* models. Banks and rates are invented.
package stubs.bankserver;

import com.google.gson.JsonObject;

import java.util.List;

import stubs.bankserver.Bank.Client;
import stubs.bankserver.Bank.Txn;

import static stubs.bankserver.BankServer.Auth.CLIENT;

final class RemittanceRoutes {
    private RemittanceRoutes() { }

    static final String COUNTRY = "US";
    /** Pesos for one US dollar, and the rate the bank buys back at. */
    static final double FX_RATE = 56.00, IRR_RATE = 55.50;
    /** The service fee in US dollars. */
    static final int SERVICE_FEE = 5;
    static final List<JsonObject> BANKS = List.of(
            bank("First Harbor Bank", "FHBKUS33", 101, "Boston", "Main"),
            bank("Prairie State Bank", "PRSBUS44", 102, "Omaha", null),
            bank("Redwood Coast Savings", "RCSVUS6S", 103, "Eureka", "Downtown"));

    private static JsonObject bank(String name, String code, int provider, String city, String branch) {
        return J.o("bankName", name, "bankCode", code, "providerCode", provider, "status", "ACTIVE", "city", city, "branch", branch);
    }

    static JsonObject byCode(String code) {
        for (JsonObject bk : BANKS) if (bk.get("bankCode").getAsString().equalsIgnoreCase(code)) return bk;
        return null;
    }

    static void register(BankServer s, Bank b) {
        s.add("GET", "outbound-remittance/get-banks", CLIENT, r -> J.ok("", "response",
                J.o("countryCode", COUNTRY, "lastUpdatedOn", J.date(System.currentTimeMillis()), "banks", J.arr(BANKS),
                        "serviceFee", SERVICE_FEE)));

        s.add("POST", "outbound-remittance/get-fx-rate", CLIENT, r -> {
            if (!"PHP".equalsIgnoreCase(J.s(r.body, "currBought")) || !"USD".equalsIgnoreCase(J.s(r.body, "currSold"))) {
                return J.err(Bank.BAD_INPUT, "Only PHP to USD rates are offered.");
            }
            return J.ok("", "response", J.o("fxRate", J.money(FX_RATE), "irrRate", J.money(IRR_RATE)));
        });

        s.add("POST", "outbound-remittance/check-account-status", CLIENT, r -> {
            if (!COUNTRY.equalsIgnoreCase(J.s(r.body, "country"))) return J.err(Bank.BAD_INPUT, "Transfers go to the United States only.");
            if (byCode(J.s(r.body, "bankcode")) == null) return J.err(Bank.NOT_FOUND, "The destination bank is not supported.");
            String acct = J.s(r.body, "accountId");
            if (acct == null || !acct.matches("\\d{6,17}")) return J.err(Bank.NOT_FOUND, "The beneficiary account was not found.");
            return J.ok("", "response", J.o("status", "available", "subStatus", "active", "lei", ""));
        });

        s.add("POST", "outbound-remittance/send-transaction", CLIENT, r -> {
            Client c = r.client;
            JsonObject quote = J.obj(r.body, "getQuotationRequest");
            JsonObject bk = byCode(J.s(r.body, "sortcode"));
            if (quote == null || bk == null) return J.err(Bank.NOT_FOUND, "The destination bank is not supported.");
            String acct = J.s(quote, "bankaccountno");
            if (acct == null || !acct.matches("\\d{6,17}")) return J.err(Bank.NOT_FOUND, "The beneficiary account was not found.");
            double usd = J.d(quote, "requestAmount");
            if (Double.isNaN(usd) || usd <= 0) return J.err(Bank.BAD_INPUT, "Please enter a valid amount.");
            // The server's own rate and fee decide what leaves the account, in pesos.
            double amount = Math.round(usd * FX_RATE * 100) / 100.0;
            double fee = SERVICE_FEE * FX_RATE;
            JsonObject refused = b.spendCheck(c, amount, fee);
            if (refused != null) return refused;
            JsonObject name = J.obj(J.obj(r.body, "recipientKYC"), "subjectName");
            String payee = J.s(r.body, "banksubcode");
            String ref = b.ref("OR");
            Txn t = b.post(c, "D", amount, "OR", "Send money abroad - " + J.s(bk, "bankName"), payee, "", ref,
                    "Bank", J.s(bk, "bankName"), "Account No.", acct, "Amount (USD)", J.money(usd), "Rate", J.money(FX_RATE),
                    "Recipient", name == null ? "" : J.s(name, "firstName") + " " + J.s(name, "lastName"));
            b.post(c, "D", fee, "FEE", "Send money abroad fee", J.s(bk, "bankName"), "", ref);
            c.records.add(J.o("kind", "remittance", "ref", ref, "request", r.body));
            return J.ok("Your money is on its way.", "response", J.o("amount", J.money(usd), "currency", "USD", "type", J.s(quote, "type"),
                    "requestDate", J.date(t.transactionDate), "requestingOrganisationTransactionReference", ref,
                    "transactionStatus", "completed", "transactionReference", ref));
        });
    }
}
