// Stand-in for the bank's REST server: the endpoint that Routes.java lacks, the
// marketing-consent preferences (PrivaasApi). A client's choices are kept as a record, and login
// answers with them (smsFlag, emailFlag, pushNotificationFlag).
package stubs.bankserver;

import static stubs.bankserver.BankServer.Auth.CLIENT;

import com.google.gson.JsonObject;

import stubs.bankserver.Bank.Client;

final class RoutesMarketingConsent {
    private RoutesMarketingConsent() { }

    static final String[] FLAGS = {"smsFlag", "emailFlag", "pushNotificationFlag"};

    static JsonObject prefs(Client c) {
        for (JsonObject r : c.records) if ("marketing".equals(J.s(r, "kind"))) return r;
        return null;
    }

    /** The client's saved choice, or the default before any was saved. */
    static String flag(Client c, String name, String dflt) {
        JsonObject p = prefs(c);
        String v = p == null ? null : J.s(p, name);
        return v == null ? dflt : v;
    }

    static void register(BankServer s, Bank b) {
        s.add("POST", "privaas/update-marketing-preferences", CLIENT, r -> {
            for (String f : FLAGS) {
                String v = J.s(r.body, f);
                if (!"Y".equals(v) && !"N".equals(v)) return J.err(Bank.BAD_INPUT, f + " must be Y or N.");
            }
            JsonObject p = prefs(r.client);
            if (p == null) {
                p = J.o("kind", "marketing");
                r.client.records.add(p);
            }
            for (String f : FLAGS) p.addProperty(f, J.s(r.body, f));
            return J.ok("Your preferences have been saved.");
        });
    }
}
