// Stand-in for the bank's REST server: the endpoints (favourite billers, prepaid load:
// its product list, the client's frequently bought loads and the purchase itself).
package stubs.bankserver;

import static stubs.bankserver.BankServer.Auth.CLIENT;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import stubs.bankserver.Bank.Client;

final class RoutesFavoritesLoad {
    private RoutesFavoritesLoad() { }

    /** The most favourites a client may keep: billers, and loads. */
    static final int MAX_FAVORITE_BILLERS = 10, MAX_FAVORITE_LOADS = 5;
    static final String LOAD_FEE = "0.00";

    /** The app's own text for a payment larger than the balance (the forms show the same). */
    static final String INSUFFICIENT_TEXT = "Insufficient Balance.";

    /** The load products on sale: sku, name, description, provider, category, price. */
    static final String[][] SKUS = {
            {"LKT50", "Regular 50", "Airtime worth 50", "Lakeside Telecom", "Regular", "50.00"},
            {"LKT100", "Regular 100", "Airtime worth 100", "Lakeside Telecom", "Regular", "100.00"},
            {"LKTDATA99", "Data 99", "2 GB of data for 7 days", "Lakeside Telecom", "Data", "99.00"},
            {"NWM30", "Regular 30", "Airtime worth 30", "Northwind Mobile", "Regular", "30.00"},
            {"NWM300", "Regular 300", "Airtime worth 300", "Northwind Mobile", "Regular", "300.00"},
            {"NWMDATA149", "Surf 149", "5 GB of data for 15 days", "Northwind Mobile", "Data", "149.00"},
    };

    /** A spending refusal with the app's own text when it is the balance that is too low. */
    static JsonObject spendCheck(Bank b, Client c, double amount, double fee) {
        JsonObject refused = b.spendCheck(c, amount, fee);
        if (refused != null && J.num(J.s(refused, "code")) == Bank.INSUFFICIENT) {
            return J.err(Bank.INSUFFICIENT, INSUFFICIENT_TEXT);
        }
        return refused;
    }

    static JsonObject sku(String code) {
        for (String[] s : SKUS) {
            if (s[0].equalsIgnoreCase(code)) {
                return J.o("sku", s[0], "name", s[1], "description", s[2], "provider", s[3], "category", s[4],
                        "srp", s[5], "iconUrl", "");
            }
        }
        return null;
    }

    static List<JsonObject> records(Client c, String kind) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject r : c.records) if (kind.equals(J.s(r, "kind"))) out.add(r);
        return out;
    }

    static JsonObject strip(JsonObject rec) {
        JsonObject o = rec.deepCopy();
        o.remove("kind");
        return o;
    }

    static void register(BankServer s, Bank b) {
        // ---------- BillersApi / FavoritesApi: favourite billers ----------
        s.add("GET", "favorites/get-favorites", CLIENT, r -> {
            List<JsonObject> favs = new ArrayList<>();
            for (JsonObject rec : records(r.client, "fav-biller")) favs.add(strip(rec));
            return J.ok("", "favorites", J.arr(favs), "maxCount", MAX_FAVORITE_BILLERS);
        });

        s.add("POST", "favorites/add-favorite", CLIENT, r -> {
            Client c = r.client;
            String name = J.s(r.body, "templateName");
            if (J.blank(name)) return J.err(Bank.BAD_INPUT, "Please enter a name for this biller.");
            JsonObject biller = Bank.byField(b.seed.billers, "billerCode", J.s(r.body, "billerCode"));
            if (biller == null) return J.err(Bank.NOT_FOUND, "Unknown biller.");
            List<JsonObject> favs = records(c, "fav-biller");
            for (JsonObject f : favs) {
                if (name.trim().equalsIgnoreCase(J.s(f, "templateName"))) {
                    return J.err(Bank.BAD_INPUT, "You already have a favorite named " + name.trim() + ".");
                }
            }
            if (favs.size() >= MAX_FAVORITE_BILLERS) {
                return J.err(Bank.BAD_INPUT, "You can save up to " + MAX_FAVORITE_BILLERS + " favorite billers only.");
            }
            JsonObject rec = r.body.deepCopy();
            rec.addProperty("kind", "fav-biller");
            rec.addProperty("templateName", name.trim());
            rec.addProperty("acctNo", c.accountNo);
            rec.addProperty("billerName", J.s(biller, "billerName"));
            rec.addProperty("billerType", J.s(biller, "billerType"));
            c.records.add(rec);
            return J.ok("Biller saved to your favorites.");
        });

        s.add("POST", "favorites/delete-favorite", CLIENT, r -> {
            String name = J.s(r.body, "templateName");
            for (Iterator<JsonObject> it = r.client.records.iterator(); it.hasNext(); ) {
                JsonObject rec = it.next();
                if ("fav-biller".equals(J.s(rec, "kind")) && name != null && name.equalsIgnoreCase(J.s(rec, "templateName"))) {
                    it.remove();
                    return J.ok("Favorite removed.");
                }
            }
            return J.err(Bank.NOT_FOUND, "Favorite not found.");
        });

        // ---------- BearerService: prepaid load ----------
        s.add("GET", "eloading/get-sku-list", CLIENT, r -> {
            List<JsonObject> list = new ArrayList<>();
            Set<String> categories = new LinkedHashSet<>();
            for (String[] k : SKUS) {
                list.add(sku(k[0]));
                categories.add(k[4]);
            }
            return J.ok("", "convenienceFee", LOAD_FEE, "categoryList", J.arr(categories), "eloadingSkuList", J.arr(list));
        });

        s.add("GET", "favorites/eloading/get", CLIENT, r -> {
            List<JsonObject> favs = new ArrayList<>();
            for (JsonObject rec : records(r.client, "fav-load")) favs.add(strip(rec));
            return J.ok("", "favorites", J.arr(favs), "maxCount", MAX_FAVORITE_LOADS);
        });

        s.add("POST", "favorites/eloading/add", CLIENT, r -> {
            Client c = r.client;
            String celno = J.s(r.body, "celno");
            String code = J.s(r.body, "sku");
            if (J.blank(celno) || !celno.replaceAll("[^0-9]", "").matches("(63|0)?9\\d{9}")) {
                return J.err(Bank.BAD_INPUT, "Please enter a valid mobile number.");
            }
            if (sku(code) == null) return J.err(Bank.NOT_FOUND, "Unknown load product.");
            List<JsonObject> favs = records(c, "fav-load");
            for (JsonObject f : favs) {
                if (code.equalsIgnoreCase(J.s(f, "sku")) && celno.equals(J.s(f, "celno"))) {
                    return J.err(Bank.BAD_INPUT, "This load is already in your frequently bought list.");
                }
            }
            if (favs.size() >= MAX_FAVORITE_LOADS) {
                return J.err(Bank.BAD_INPUT, "You can save up to " + MAX_FAVORITE_LOADS + " frequently bought loads only.");
            }
            c.records.add(J.o("kind", "fav-load", "acctno", c.accountNo, "templateName", J.s(r.body, "templateName"),
                    "celno", celno, "sku", code.toUpperCase(java.util.Locale.ROOT), "dateAdded", J.date(System.currentTimeMillis())));
            return J.ok("Load saved to your frequently bought list.");
        });

        // The SKU is the last segment of the path (favorites/eloading/delete/SKU).
        s.add("DELETE", "favorites/eloading/delete/*", CLIENT, r -> {
            String code = r.uri.substring(r.uri.lastIndexOf('/') + 1);
            for (Iterator<JsonObject> it = r.client.records.iterator(); it.hasNext(); ) {
                JsonObject rec = it.next();
                if ("fav-load".equals(J.s(rec, "kind")) && code.equalsIgnoreCase(J.s(rec, "sku"))) {
                    it.remove();
                    return J.ok("Load removed from your frequently bought list.");
                }
            }
            return J.err(Bank.NOT_FOUND, "Load not found in your frequently bought list.");
        });

        s.add("POST", "eloading/buy-load", CLIENT, r -> {
            Client c = r.client;
            String celno = J.s(r.body, "celNo");
            if (J.blank(celno)) return J.err(Bank.BAD_INPUT, "Phone number is required.");
            JsonObject product = sku(J.s(J.obj(r.body, "eloadingSku"), "sku"));
            if (product == null) return J.err(Bank.NOT_FOUND, "Unknown load product.");
            if (!b.passwordOk(c, r.body)) return Routes.badPassword();
            double amount = J.num(J.s(product, "srp"));
            double fee = J.num(LOAD_FEE);
            JsonObject refused = spendCheck(b, c, amount, fee);
            if (refused != null) return refused;
            String ref = b.ref("LD");
            Bank.Txn t = b.post(c, "D", amount, "LOAD", "Buy load - " + J.s(product, "name"), J.s(product, "provider"),
                    J.s(r.body, "remarks"), ref, "Mobile number", celno, "Load", J.s(product, "name"));
            if (fee > 0) b.post(c, "D", fee, "FEE", "Buy load fee", J.s(product, "provider"), "", ref);
            c.records.add(J.o("kind", "load", "ref", ref, "celno", celno, "sku", J.s(product, "sku")));
            return J.ok("You have successfully bought " + J.s(product, "name") + " for " + celno + ".",
                    "refNo", ref, "transactionDate", J.date(t.transactionDate));
        });
    }
}
