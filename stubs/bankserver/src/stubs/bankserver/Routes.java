// Stand-in for the bank's REST server, made for running and testing the app here.
// The endpoint table: one entry per path of the app's API interfaces (app/network/api), with the
// JSON names of the app's request and response models.
package stubs.bankserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import stubs.bankserver.Bank.Client;
import stubs.bankserver.Bank.Otp;
import stubs.bankserver.Bank.Txn;
import stubs.bankserver.BankServer.Part;
import stubs.bankserver.BankServer.Req;

import static stubs.bankserver.BankServer.Auth.CLIENT;
import static stubs.bankserver.BankServer.Auth.DEVICE;
import static stubs.bankserver.BankServer.Auth.PUBLIC;

final class Routes {
    private Routes() { }

    static JsonObject badPassword() {
        return J.err(Bank.BAD_PASSWORD, "Incorrect password.");
    }

    static JsonObject badOtp() {
        return J.err(Bank.BAD_OTP, "The OTP you entered is invalid or has expired.");
    }

    static void register(BankServer s, Bank b) {
        Bank.Seed seed = b.seed;
        RemittanceRoutes.register(s, b);

        // ---------- AppVersionApi, OtpVerificationApi.generateAuthToken ----------
        // The app counts itself up to date when each number of "v.x.y" is not above its own
        // version, so the seed's "v.0" never asks for an update.
        s.add("GET", "get-app-version", PUBLIC, r -> J.ok("", "version_android", seed.appVersion,
                "version_ios", seed.appVersion, "version_huawei", seed.appVersion, "philsys_everify_flag", "N"));

        s.add("POST", "service/generate-auth-token", PUBLIC, r -> {
            String device = J.s(r.body, "deviceId", "deviceid");
            if (J.blank(device)) return J.err(Bank.BAD_INPUT, "The device id is missing.");
            return J.ok("Token generated.", "authToken", b.newSession(device, null, false).token);
        });

        // ---------- AuthApi ----------
        s.add("POST", "login", DEVICE, r -> {
            Client c = b.findClient(J.s(r.body, "username", "email", "mobileNo"));
            String password = J.s(r.body, "password");
            if (c == null || password == null || !password.equals(c.password)) {
                return J.err(Bank.BAD_PASSWORD, "Invalid username or password.");
            }
            String device = J.s(r.body, "deviceid", "deviceId");
            if (J.blank(device)) device = r.session.deviceId;
            if (!c.devices.isEmpty() && !c.devices.contains(device)) {
                return J.o("code", Bank.DEVICE_NOT_REGISTERED, "message", "This device is not registered to your account.",
                        "email", c.email, "mobileNo", c.mobile);
            }
            Bank.Session access = b.newSession(device, c, true);
            r.session.client = c; // the device token now speaks for this client too
            if (c.passwordExpired) { // the access token serves the change of password
                return J.o("code", Bank.PASSWORD_EXPIRED, "message", "Your password has expired. Please change it now.",
                        "accessToken", access.token, "email", c.email, "mobileNo", c.mobile);
            }
            JsonObject reply = J.ok("Login successful.", "accessToken", access.token, "status", c.status,
                    "email", c.email, "mobileNo", c.mobile, "remarks", c.remarks, "refNo", c.refNo,
                    "tcFlag", c.tcFlag, "dpFlag", c.dpFlag, "maritalStatusFlag", RoutesPagIbig.onFile(c, "civilStatus"), "placeOfBirthFlag", RoutesPagIbig.onFile(c, "placeOfBirth"),
                    "surveyFlag", RoutesSurveyRecovery.surveyFlag(c), "scanToPayAbroadFlag", c.scanToPayAbroad, "pushNotificationFlag", RoutesMarketingConsent.flag(c, "pushNotificationFlag", "Y"),
                    "smsFlag", RoutesMarketingConsent.flag(c, "smsFlag", "N"), "emailFlag", RoutesMarketingConsent.flag(c, "emailFlag", "N"), "mpsFlag", "N", "referralCode", c.referralCode,
                    "accountDetails", b.accountDetails(c), "basicAcctInfo", b.basicInfo(c));
            if (RoutesInvestLoans.eligible(c)) reply.add("loanAcctInfo", RoutesInvestLoans.loanInfo(RoutesInvestLoans.state(b), c));
            c.lastLogin = System.currentTimeMillis();
            return reply;
        });

        s.add("POST", "logout", DEVICE, r -> {
            if (r.client != null) b.endSessions(r.client);
            else b.sessions.remove(r.session.token);
            return J.ok("You have been logged out.");
        });

        s.add("POST", "register-existing-account", DEVICE, r -> {
            Client c = b.findClient(J.s(r.body, "email"));
            if (c == null || !Bank.sameDate(c.birthdate, J.s(r.body, "birthdate", "birthDate"))) {
                return J.err(Bank.NOT_FOUND, "No bank account matches the details you entered.");
            }
            return J.ok("Request received.", "refNo", record(b, c, "register-existing-account", r.body));
        });

        s.add("POST", "change-password", CLIENT, r -> {
            Client c = r.client;
            String old = J.s(r.body, "oldPassword", "currentPassword", "oldPass", "password");
            String neu = J.s(r.body, "newPassword", "newPass", "confirmPassword");
            if (old == null || !old.equals(c.password)) return badPassword();
            if (J.blank(neu) || neu.length() < 8) return J.err(Bank.BAD_INPUT, "The new password must have at least 8 characters.");
            if (!neu.equals(c.password)) c.passwordExpired = false;
            c.password = neu;
            return J.ok("Your password has been changed.");
        });

        s.add("POST", "reset-password", DEVICE, r -> {
            Client c = b.findClient(J.s(r.body, "username", "email"));
            if (c == null) return J.err(Bank.NOT_FOUND, "No account matches the details you entered.");
            Otp o = b.checkOtp(J.s(r.body, "otpRefNo"), J.s(r.body, "otp"), c.mobile);
            if (o == null || o.client != c) return badOtp();
            String neu = J.s(r.body, "password", "newPassword");
            if (J.blank(neu) || neu.length() < 8) return J.err(Bank.BAD_INPUT, "The new password must have at least 8 characters.");
            c.password = neu;
            return J.ok("Your password has been reset.");
        });

        s.add("POST", "accept-tc-dp", CLIENT, r -> {
            if ("Y".equalsIgnoreCase(J.s(r.body, "acceptTc"))) r.client.tcFlag = "N";
            if ("Y".equalsIgnoreCase(J.s(r.body, "acceptDp"))) r.client.dpFlag = "N";
            return J.ok("Thank you.");
        });

        s.add("POST", "check-password", CLIENT, r -> b.passwordOk(r.client, r.body) ? J.ok("Password verified.") : badPassword());

        // ---------- DeviceRegistrationApi ----------
        s.add("POST", "send-register-device-otp", DEVICE, r -> {
            Client c = b.findClient(J.s(r.body, "email", "username"));
            if (c == null || !b.passwordOk(c, r.body)) return J.err(Bank.BAD_PASSWORD, "Invalid username or password.");
            Otp o = b.issueOtp("register-device", c.mobile, c);
            return J.ok("We sent a one-time PIN to your mobile number.", "otpRefNo", o.ref);
        });

        s.add("POST", "register-device", DEVICE, r -> {
            Client c = b.findClient(J.s(r.body, "username", "email"));
            if (c == null) return J.err(Bank.NOT_FOUND, "Account not found.");
            Otp o = b.checkOtp(J.s(r.body, "otpRefNo"), J.s(r.body, "otp"), c.mobile);
            if (o == null || o.client != c) return badOtp();
            String device = J.s(r.body, "new_deviceid", "deviceId", "deviceid");
            if (J.blank(device)) device = r.session.deviceId;
            if (J.blank(device)) return J.err(Bank.BAD_INPUT, "The device id is missing.");
            if (!c.devices.contains(device)) c.devices.add(device);
            return J.ok("Your device has been registered.");
        });

        // ---------- ApiService.registerDeviceSelfie ----------
        // The app posts the selfie to its endpoint plus a hidden path (AppConfig.hintText), which
        // reaches here as that string's placeholder text. requireOTP "N": the device is already
        // registered to the client; "Y": a one-time PIN must confirm the new device.
        s.add("POST", "-7201399512586", DEVICE, r -> {
            Client c = b.findClient(J.s(r.body, "username", "email"));
            if (c == null) return J.err(Bank.NOT_FOUND, "Account not found.");
            String image = J.s(r.body, "image");
            if (J.blank(image)) return J.err(Bank.BAD_INPUT, "The selfie is missing.");
            try {
                java.util.Base64.getDecoder().decode(image);
            } catch (IllegalArgumentException e) {
                return J.err(Bank.BAD_INPUT, "The selfie could not be read.");
            }
            String device = J.s(r.body, "new_deviceid", "deviceId", "deviceid");
            b.uploads.add(J.o("path", "register-device-selfie", "client", c.username, "device", device,
                    "bytes", image.length()));
            return J.ok("Selfie received.", "requireOTP", c.devices.contains(device) ? "N" : "Y");
        });

        // ---------- OtpVerificationApi, ResendOtpApi ----------
        for (String[] ch : new String[][] {{"sms", "celNo", "Mobile number"}, {"email", "email", "E-mail address"}}) {
            String channel = ch[0], field = ch[1], label = ch[2];
            s.add("POST", "client/send-" + channel + "-otp", DEVICE, r -> {
                String target = J.s(r.body, field);
                if (J.blank(target)) return J.err(Bank.BAD_INPUT, label + " is missing.");
                Otp o = b.issueOtp(channel, target, b.findClient(target));
                return J.ok("We sent a one-time PIN to " + target + ".", "otpRefNo", o.ref);
            });
            s.add("POST", "client/resend-" + channel + "-otp", DEVICE, r -> {
                String target = J.s(r.body, field);
                Otp o = b.otps.get(J.s(r.body, "otpRefNo"));
                if (o != null && (target == null || Bank.key(target).equals(Bank.key(o.target)))) b.renew(o);
                else if (!J.blank(target)) o = b.issueOtp(channel, target, b.findClient(target));
                else return J.err(Bank.BAD_INPUT, label + " is missing.");
                return J.ok("We sent a new one-time PIN.", "otpRefNo", o.ref);
            });
            s.add("POST", "client/validate-" + channel + "-otp", DEVICE, r -> {
                Otp o = b.checkOtp(J.s(r.body, "otpRefNo"), J.s(r.body, "otp"), J.s(r.body, field));
                return o == null ? badOtp() : J.ok(label + " verified.");
            });
        }

        // ---------- ClientDocumentApi ----------
        s.add("POST", "client/register", DEVICE, r -> {
            String email = J.s(r.body, "email"), mobile = J.s(r.body, "celNo", "mobile");
            if (J.blank(email) || J.blank(mobile) || J.blank(J.s(r.body, "password"))) {
                return J.err(Bank.BAD_INPUT, "E-mail, mobile number and password are required.");
            }
            if (b.findClient(email) != null || b.findClient(mobile) != null) {
                return J.err(Bank.BAD_INPUT, "An account with this e-mail or mobile number already exists.");
            }
            JsonObject name = J.obj(r.body, "name");
            Client c = new Client();
            c.username = email;
            c.email = email;
            c.mobile = mobile;
            c.password = J.s(r.body, "password");
            c.firstName = J.s(name, "fname", "firstName");
            c.middleName = nz(J.s(name, "mname", "middleName"));
            c.lastName = J.s(name, "lname", "lastName");
            c.suffix = nz(J.s(name, "suffix"));
            c.birthdate = Bank.isoDate(nz(J.s(r.body, "bday")));
            c.nationality = nz(J.s(r.body, "nationality"));
            c.sourceOfFund = nz(J.s(r.body, "sourceOfFund"));
            c.accountNo = String.format("1009%08d", seed.clients.size() + 1);
            c.status = "PENDING";
            c.balance = 0;
            c.dailyLimit = 10000;
            c.monthlyCredit = 50000;
            c.referralCode = nz(J.s(r.body, "referralCode"));
            c.refNo = b.ref("RG");
            String device = J.s(r.body, "deviceId", "deviceid");
            if (!J.blank(device)) c.devices.add(device);
            c.records.add(r.body);
            seed.clients.add(c);
            return J.ok("Your application has been received.", "refNo", c.refNo);
        });

        for (String path : new String[] {"client/upload-document", "client/upload-video"}) {
            s.add("POST", path, DEVICE, r -> {
                List<Map<String, Object>> parts = new ArrayList<>();
                boolean file = false;
                for (Part p : r.parts) {
                    Map<String, Object> m = new LinkedHashMap<>();
                    m.put("name", p.name);
                    if (p.filename != null) m.put("filename", p.filename);
                    m.put("bytes", p.data.length);
                    if (p.filename == null && p.data.length < 200) m.put("value", p.text());
                    file |= p.filename != null || p.data.length >= 200;
                    parts.add(m);
                }
                if (!file) return J.err(Bank.BAD_INPUT, "No file was received.");
                b.uploads.add(J.o("path", path, "refNo", r.part("refNo", "reference_number", "referenceNumber"),
                        "documentType", r.part("documentType", "document_type"),
                        "client", r.client == null ? null : r.client.username, "parts", parts));
                return J.ok(path.endsWith("video") ? "Video uploaded." : "Document uploaded.");
            });
        }

        s.add("POST", "reconsider-application", DEVICE, r -> RoutesPagIbig.reconsider(b, r));

        // ---------- AccountInfoApi, TransactionHistoryApi ----------
        s.add("GET", "inquiry/get-basic-acct-info", CLIENT, r -> {
            String acct = r.q("accountNo");
            if (!J.blank(acct) && !acct.equals(r.client.accountNo)) return J.err(Bank.NOT_FOUND, "Account not found.");
            return J.ok("", "basicAcctInfo", b.basicInfo(r.client));
        });

        s.add("GET", "inquiry/transaction-history-filter", CLIENT, r -> {
            Client c = r.client;
            String type = J.blank(r.q("type")) ? "A" : r.q("type").toUpperCase(Locale.ROOT);
            long from = day(r.q("date_from"), 0L), to = day(r.q("date_to"), Long.MAX_VALUE - 86_400_000L) + 86_400_000L;
            List<Txn> rows = new ArrayList<>();
            for (int i = c.txns.size() - 1; i >= 0; i--) {
                Txn t = c.txns.get(i);
                if ((type.equals("A") || type.equals(t.txntype)) && t.transactionDate >= from && t.transactionDate < to) rows.add(t);
            }
            return J.ok("", "availableBalance", c.balance, "hasCardLinked", b.hasCard(c), "hasMastercardLinked", false,
                    "type", type, "date_from", r.q("date_from"), "date_to", r.q("date_to"), "transactionHistory", J.arr(rows));
        });

        // ---------- AtmCardApi ----------
        s.add("GET", "inquiry/get-card-details", CLIENT, r -> J.ok("", "cardDetails", b.cardDetails(r.client)));

        s.add("POST", "card/link-card", CLIENT, r -> {
            Client c = r.client;
            if (!b.passwordOk(c, r.body)) return badPassword();
            if (b.hasCard(c)) return J.err(Bank.CARD_STATE, "A card is already linked to your account.");
            JsonObject bad = setCard(c, J.s(r.body, "cardNo"), J.s(r.body, "expiryDate"), J.s(r.body, "pin"));
            return bad != null ? bad : J.ok("Your card has been linked.", "refNo", b.ref("CD"));
        });

        s.add("POST", "card/replace-card", CLIENT, r -> {
            Client c = r.client;
            if (!b.passwordOk(c, r.body)) return badPassword();
            if (!b.hasCard(c) || !sameCard(c, J.s(r.body, "oldCardNo"))) return J.err(Bank.CARD_STATE, "The old card is not linked to your account.");
            JsonObject bad = setCard(c, J.s(r.body, "newCardNo"), J.s(r.body, "expiryDate"), J.s(r.body, "pin"));
            return bad != null ? bad : J.ok("Your card has been replaced.", "refNo", b.ref("CD"));
        });

        for (boolean block : new boolean[] {true, false}) {
            s.add("POST", block ? "card/block-card" : "card/unblock-card", CLIENT, r -> {
                Client c = r.client;
                String cardNo = J.s(r.body, "cardNo", "cardNumber", "cardno");
                if (!b.hasCard(c) || (cardNo != null && !sameCard(c, cardNo))) return J.err(Bank.CARD_STATE, "No such card is linked to your account.");
                if (block == "BLOCKED".equalsIgnoreCase(c.card.status)) {
                    return J.err(Bank.CARD_STATE, block ? "Your card is already blocked." : "Your card is not blocked.");
                }
                c.card.status = block ? "BLOCKED" : "ACTIVE";
                return J.ok(block ? "Your card has been blocked." : "Your card has been unblocked.", "refNo", b.ref("CD"));
            });
        }

        s.add("POST", "card/unlink-card", CLIENT, r -> {
            Client c = r.client;
            if (!b.passwordOk(c, r.body)) return badPassword();
            if (!b.hasCard(c) || !sameCard(c, J.s(r.body, "cardNo"))) return J.err(Bank.CARD_STATE, "No such card is linked to your account.");
            c.card = new Bank.Card();
            c.card.cardNo = "";
            return J.ok("Your card has been removed.", "refNo", b.ref("CD"));
        });

        s.add("POST", "card/change-pin", CLIENT, r -> {
            Client c = r.client;
            if (!b.passwordOk(c, r.body)) return badPassword();
            if (!b.hasCard(c) || !sameCard(c, J.s(r.body, "cardNo"))) return J.err(Bank.CARD_STATE, "No such card is linked to your account.");
            if (!"ACTIVE".equalsIgnoreCase(c.card.status)) return J.err(Bank.CARD_STATE, "The PIN of a " + c.card.status.toLowerCase(Locale.ROOT) + " card cannot be changed.");
            String pin = J.s(r.body, "pin");
            if (pin == null || !pin.matches("\\d{4,6}")) return J.err(Bank.BAD_INPUT, "The PIN must have 4 to 6 digits.");
            c.card.pin = pin;
            return J.ok("Your PIN has been changed.");
        });

        // ---------- CreditCardApi ----------
        s.add("GET", "card/get-branch-list", CLIENT, r -> J.ok("", "branchList", seed.branches));

        s.add("POST", "card/apply-credit-card", CLIENT, r -> {
            for (JsonObject rec : r.client.records) {
                if ("apply-credit-card".equals(J.s(rec, "kind"))) return J.err(Bank.PENDING_APPLICATION, "Client has pending application.");
            }
            return J.ok("Your application has been submitted.", "refNo", record(b, r.client, "apply-credit-card", r.body));
        });

        // ---------- FundTransferApi ----------
        s.add("GET", "fund-transfer/receiving-banks", DEVICE, r -> J.ok("", "receivingBanksList", seed.banks,
                "convenienceFee_AUB", seed.fees.sameBank, "convenienceFee_OTH", seed.fees.otherBank));

        s.add("GET", "fund-transfer/get-receiving-bank-info", DEVICE, r -> {
            JsonObject bank = b.bank(r.q("bankCodeOrBic"));
            if (bank == null) return J.err(Bank.NOT_FOUND, "The receiving bank is not supported.");
            return J.ok("", "receivingBankInfo", bank, "convenienceFee_AUB", seed.fees.sameBank, "convenienceFee_OTH", seed.fees.otherBank);
        });

        s.add("GET", "fund-transfer/get-previous-transaction", CLIENT, r -> {
            String bank = r.q("receiving_bank");
            Map<String, JsonObject> seen = new LinkedHashMap<>();
            for (JsonObject rec : r.client.records) {
                if ("transfer".equals(J.s(rec, "kind")) && (J.blank(bank) || bank.equalsIgnoreCase(J.s(rec, "bank")))) {
                    seen.put(J.s(rec, "accountNo"), J.o("accountNo", J.s(rec, "accountNo"), "accountName", J.s(rec, "accountName")));
                }
            }
            return J.ok("", "receiving_acct", J.arr(seen.values()));
        });

        s.add("POST", "fund-transfer/transfer", CLIENT, r -> transfer(b, r.client, r.body));

        s.add("POST", "service/quick-transfer", DEVICE, r -> {
            JsonObject login = J.obj(r.body, "login");
            Client c = b.findClient(J.s(login, "username", "email"));
            if (c == null || !b.passwordOk(c, login)) return J.err(Bank.BAD_PASSWORD, "Invalid username or password.");
            String device = J.s(login, "deviceid", "deviceId");
            if (!c.devices.isEmpty() && !c.devices.contains(J.blank(device) ? r.session.deviceId : device)) {
                return J.err(Bank.DEVICE_NOT_REGISTERED, "This device is not registered to your account.");
            }
            JsonObject ft = J.obj(r.body, "fundTransfer");
            return transfer(b, c, ft == null ? new JsonObject() : ft);
        });

        // ---------- BillsPaymentApi ----------
        s.add("GET", "bills-payment/get-billers", CLIENT, r -> J.ok("", "convenienceFee", seed.fees.bills, "billers", seed.billers));

        s.add("GET", "bills-payment/get-previous-transaction", CLIENT, r -> {
            String code = r.q("billerCode");
            Map<String, JsonObject> seen = new LinkedHashMap<>();
            for (JsonObject rec : r.client.records) {
                if ("bill".equals(J.s(rec, "kind")) && code != null && code.equalsIgnoreCase(J.s(rec, "billerCode"))) {
                    JsonObject data = J.obj(rec, "data");
                    seen.put(String.valueOf(data), data);
                }
            }
            return J.ok("", "billerCode", code, "billerType", r.q("billerType"), "accountNo", r.client.accountNo, "data", J.arr(seen.values()));
        });

        s.add("POST", "bills-payment/submit-transaction", CLIENT, r -> {
            Client c = r.client;
            JsonObject dest = J.obj(r.body, "biller");
            JsonObject biller = Bank.byField(seed.billers, "billerCode", J.s(dest, "billerCode", "code"));
            if (biller == null) return J.err(Bank.NOT_FOUND, "Unknown biller.");
            if (!b.passwordOk(c, r.body)) return badPassword();
            double amount = J.d(r.body, "txnAmt", "amount");
            double fee = J.blank(J.s(biller, "fee")) ? J.num(seed.fees.bills) : J.num(J.s(biller, "fee"));
            fee = Double.isNaN(fee) ? 0 : fee;
            JsonObject refused = RoutesFavoritesLoad.spendCheck(b, c, amount, fee);
            if (refused != null) return refused;
            JsonObject data = J.obj(r.body, "data");
            String account = J.s(data, "data1");
            String ref = b.ref("BP");
            Txn t = b.post(c, "D", amount, "BILL", "Bills payment - " + J.s(biller, "billerName"), J.s(biller, "billerName"),
                    J.s(r.body, "remarks"), ref, "Biller", J.s(biller, "billerName"), J.s(biller, "label1"), account);
            if (fee > 0) b.post(c, "D", fee, "FEE", "Bills payment fee", J.s(biller, "billerName"), "", ref);
            c.records.add(J.o("kind", "bill", "billerCode", J.s(biller, "billerCode"), "data", data));
            return J.ok("Payment successful.", "transactionNo", ref, "transactionDate", J.date(t.transactionDate),
                    "txnAmt", J.money(amount), "biller", dest, "data", data, "remarks", J.s(r.body, "remarks"));
        });

        // ---------- AdaApi ----------
        s.add("GET", "ada/get-ada-merchants", CLIENT, r -> J.ok("", "billMerchants", seed.adaMerchants));

        s.add("POST", "ada/enroll-ada", CLIENT, r -> {
            Client c = r.client;
            JsonObject bm = J.obj(r.body, "billMerchants");
            JsonObject merchant = Bank.byField(seed.adaMerchants, "merchantcode", J.s(bm, "merchantcode", "merchantCode", "code"));
            if (merchant == null) return J.err(Bank.NOT_FOUND, "Unknown merchant.");
            if (!b.passwordOk(c, r.body)) return badPassword();
            String ref = b.ref("AD");
            long when = System.currentTimeMillis();
            double amount = J.d(r.body, "txnAmt", "amount");
            if ("Y".equalsIgnoreCase(J.s(merchant, "withAmount")) && amount > 0) {
                JsonObject refused = RoutesFavoritesLoad.spendCheck(b, c, amount, 0);
                if (refused != null) return refused;
                when = b.post(c, "D", amount, "ADA", "Auto-debit - " + J.s(merchant, "merchantname"),
                        J.s(merchant, "merchantname"), J.s(r.body, "remarks"), ref).transactionDate;
            }
            c.records.add(J.o("kind", "ada", "ref", ref, "merchantcode", J.s(merchant, "merchantcode"), "data", J.obj(r.body, "data")));
            return J.ok("Your enrollment was successful.", "transactionNo", ref, "transactionDate", J.date(when));
        });

        // ---------- CashInApi ----------
        s.add("POST", "cash-in/generate-refno", CLIENT, r -> {
            if (!r.client.accountNo.equals(J.s(r.body, "accountNo"))) return J.err(Bank.NOT_FOUND, "Account not found.");
            if (J.blank(J.s(r.body, "cashInPartner"))) return J.err(Bank.BAD_INPUT, "Please choose a cash-in partner.");
            double amount = J.d(r.body, "amount");
            if (Double.isNaN(amount) || amount <= 0) return J.err(Bank.BAD_INPUT, "Please enter a valid amount.");
            long now = System.currentTimeMillis();
            String ref = record(b, r.client, "cash-in", r.body);
            return J.ok("", "referenceNo", ref, "transactionDate", J.date(now), "expiryDate", J.date(now + 86_400_000L));
        });

        // ---------- CashPickupApi ----------
        s.add("GET", "cash-pickup/get-pickup-centers", CLIENT, r -> J.ok("", "pickupCenterDetailsList", seed.pickupCenters));

        s.add("GET", "cash-pickup/get-previous-transaction", CLIENT, r -> {
            String center = r.q("pickupCenter");
            Map<String, JsonObject> seen = new LinkedHashMap<>();
            for (JsonObject p : r.client.pickups) {
                if (center == null || center.equalsIgnoreCase(J.s(p, "courierCode"))) {
                    seen.put(J.s(p, "beneficiaryName"), J.o("acctno", r.client.accountNo, "bene_contactno", J.s(p, "beneficiaryContact"),
                            "bene_firstname", J.s(p, "firstname"), "bene_lastname", J.s(p, "lastname"),
                            "pickupcenter", J.s(p, "courierCode"), "refno", J.s(p, "referenceNumber")));
                }
            }
            return J.ok("", "pickupLookup", J.arr(seen.values()));
        });

        s.add("GET", "cash-pickup/get-outstanding-transactions", CLIENT, r -> {
            List<JsonObject> open = new ArrayList<>();
            for (JsonObject p : r.client.pickups) if (!"5".equals(J.s(p, "statusCode"))) open.add(p);
            return J.ok("", "cashPickupTransactions", J.arr(open));
        });

        s.add("POST", "cash-pickup/transmit-transaction", CLIENT, r -> {
            Client c = r.client;
            JsonObject center = Bank.byField(seed.pickupCenters, "courierCode", J.s(r.body, "pickupCenter"));
            if (center == null) return J.err(Bank.NOT_FOUND, "Unknown pick-up centre.");
            JsonObject bene = J.obj(r.body, "beneficiary");
            String first = J.s(bene, "firstname", "firstName"), last = J.s(bene, "lastname", "lastName");
            if ("R".equalsIgnoreCase(J.s(r.body, "pickupClient"))) { // the sender picks the cash up
                first = c.firstName;
                last = c.lastName;
            }
            if (J.blank(first) || J.blank(last)) return J.err(Bank.BAD_INPUT, "The beneficiary's name is required.");
            if (!b.passwordOk(c, r.body)) return badPassword();
            double amount = J.d(r.body, "transactionAmt", "amount");
            double fee = J.num(J.s(center, "courierFee"));
            fee = Double.isNaN(fee) ? 0 : fee;
            JsonObject refused = b.spendCheck(c, amount, fee);
            if (refused != null) return refused;
            String ref = b.ref("CP");
            String name = first + " " + last, contact = nz(J.s(bene, "contactno", "contactNo", "mobileNo"));
            Txn t = b.post(c, "D", amount, "CPU", "Cash pick-up - " + J.s(center, "courierName"), name,
                    J.s(r.body, "purpose"), ref, "Pick-up centre", J.s(center, "courierName"), "Beneficiary", name);
            if (fee > 0) b.post(c, "D", fee, "FEE", "Cash pick-up fee", J.s(center, "courierName"), "", ref);
            c.pickups.add(J.o("date", J.dateMs(t.transactionDate), "referenceNumber", ref, "transactionAmt", amount,
                    "pickupCenter", J.s(center, "courierName"), "beneficiaryName", name, "remPurpose", J.s(r.body, "purpose"),
                    "statusCode", "3", "statusMessage", "Ready for pick-up", "updateDate", J.dateMs(t.transactionDate),
                    "beneficiaryContact", contact, "courierCode", J.s(center, "courierCode"), "fee", fee,
                    "firstname", first, "lastname", last));
            return J.ok("Your cash pick-up request has been sent.", "transactionNo", ref, "transactionDate", J.date(t.transactionDate),
                    "transactionAmt", J.money(amount), "pickupCenter", J.s(center, "courierCode"), "purpose", J.s(r.body, "purpose"),
                    "beneficiary", bene);
        });

        s.add("POST", "cash-pickup/refund-transaction", CLIENT, r -> {
            Client c = r.client;
            // The list screen sends the reason under "password" and the account number under
            // "accountNo"; the session token and the account number identify the client.
            if (!c.accountNo.equals(J.s(r.body, "accountNo")) && !b.passwordOk(c, r.body)) return badPassword();
            String ref = J.s(r.body, "referenceNumber", "refNo");
            for (JsonObject p : c.pickups) {
                if (p.get("referenceNumber").getAsString().equals(ref)) {
                    String status = J.s(p, "statusCode");
                    if (!"2".equals(status) && !"3".equals(status)) return J.err(Bank.BAD_INPUT, "This request can no longer be cancelled.");
                    double back = p.get("transactionAmt").getAsDouble() + p.get("fee").getAsDouble();
                    Txn t = b.post(c, "C", back, "CPR", "Cash pick-up refund", c.fullName(), ref, b.ref("CR"));
                    p.addProperty("statusCode", "5");
                    p.addProperty("statusMessage", "Refunded");
                    p.addProperty("updateDate", J.dateMs(t.transactionDate));
                    return J.ok("Your request has been cancelled and refunded.", "transactionNo", t.referenceNo,
                            "transactionDate", J.date(t.transactionDate));
                }
            }
            return J.err(Bank.NOT_FOUND, "No such cash pick-up request.");
        });

        // ---------- DisputeApi ----------
        s.add("GET", "dispute/get-bank-list", CLIENT, r -> {
            List<JsonObject> list = new ArrayList<>();
            for (JsonElement e : seed.banks) {
                JsonObject bk = e.getAsJsonObject();
                list.add(J.o("bank_name", J.s(bk, "name"), "bank_mnem", J.s(bk, "code"), "bank_code", J.s(bk, "code"), "bank_bic", J.s(bk, "bic")));
            }
            return J.ok("", "bankList", J.arr(list));
        });

        s.add("GET", "dispute/get-complaint-list", CLIENT, r -> {
            String mnem = r.q("mnemCode");
            JsonArray list = new JsonArray();
            for (JsonElement e : seed.complaints) {
                String m = J.s(e.getAsJsonObject(), "mnem_code");
                if (J.blank(mnem) || J.blank(m) || mnem.equalsIgnoreCase(m)) list.add(e);
            }
            return J.ok("", "complaintList", list);
        });

        s.add("POST", "dispute/file-dispute", CLIENT, r -> {
            Client c = r.client;
            Txn t = b.findTxn(c, nz(J.s(J.obj(r.body, "transactionDetails"), "referenceNo")));
            if (t == null) return J.err(Bank.NOT_FOUND, "The transaction was not found in your history.");
            if ("0".equals(t.disputeFlag)) return J.err(Bank.BAD_INPUT, "This transaction has already been disputed.");
            // A flag-2 dispute carries complaint details and is confirmed with the password.
            if ("2".equals(t.disputeFlag) && !b.passwordOk(c, r.body)) return badPassword();
            t.disputeFlag = "0";
            return J.ok("Your dispute has been filed.", "disputeRefNo", record(b, c, "dispute", r.body),
                    "disputeMessage", "We will get back to you within 10 banking days.", "transactionDate", J.date(System.currentTimeMillis()));
        });

        // ---------- MaintenanceApi, ReferralCodeApi ----------
        String[] infoTypes = {"changeName", "bdayCorrection", "changePresAddress", "changePermAddress", "changeEmployerDetails"};
        s.add("POST", "maintenance/update-info-request", CLIENT, r -> {
            Client c = r.client;
            // A request sent with the supporting documents (SelfieCaptureActivity) carries no password.
            if (J.s(r.body, "password") != null && !b.passwordOk(c, r.body)) return badPassword();
            double type = J.d(r.body, "requestType");
            // 6 to 10: the infoTypes in order (the app's request codes); 11 and 12: the place of
            // birth and the civil status that the profile prompt asks for.
            if (Double.isNaN(type) || type < 6 || type > 12) return J.err(Bank.BAD_INPUT, "Unknown request type.");
            if (type == 11 && J.blank(J.s(J.obj(r.body, "placeOfBirth"), "country")) || type == 12 && J.blank(J.s(r.body, "civilStat"))) return J.err(Bank.BAD_INPUT, "The requested data is missing.");
            if (!c.pendingInfoRequests.add((int) type)) return J.err(Bank.BAD_INPUT, "You already have a pending request of this type.");
            c.missingDetails.remove(type == 11 ? "placeOfBirth" : type == 12 ? "civilStatus" : "");
            return J.ok("Your request has been received.", "refNo", record(b, c, "update-info-request", r.body));
        });

        s.add("GET", "maintenance/verify-update-info-request", CLIENT, r -> {
            JsonObject reply = J.ok("");
            for (int i = 0; i < infoTypes.length; i++) {
                boolean pending = r.client.pendingInfoRequests.contains(i + 6);
                reply.addProperty(infoTypes[i] + "Flag", pending ? "N" : "Y");
                reply.addProperty(infoTypes[i] + "ErrMsg", pending ? "You already have a pending request of this type." : "");
            }
            return reply;
        });

        s.add("POST", "maintenance/update-contact-details", CLIENT, r -> {
            Client c = r.client;
            if (!b.passwordOk(c, r.body)) return badPassword();
            JsonObject n = J.obj(r.body, "newContactDetails");
            String email = J.s(n, "email"), mobile = J.s(n, "mobileno", "mobileNo");
            String target = !J.blank(email) ? email : mobile;
            if (J.blank(target)) return J.err(Bank.BAD_INPUT, "The new e-mail address or mobile number is missing.");
            String ref = J.s(n, "otpRefNo");
            Otp o = b.checkOtp(J.blank(ref) ? J.s(r.body, "otpRefNo") : ref, J.s(n, "otp"), target);
            if (o == null) return badOtp();
            Client other = b.findClient(target);
            if (other != null && other != c) return J.err(Bank.BAD_INPUT, "This is already used by another account.");
            if (!J.blank(email)) c.email = email;
            else c.mobile = mobile;
            return J.ok("Your contact details have been updated.");
        });

        s.add("POST", "maintenance/update-referral-code", CLIENT, r -> {
            String code = J.s(r.body, "referralCode");
            if (J.blank(code)) return J.err(Bank.BAD_INPUT, "Please enter a referral code.");
            r.client.referralCode = code;
            return J.ok("Your referral code has been saved.");
        });

        // ---------- ScanToPayApi ----------
        // The first three are called without a token (the app's guest client); the client is
        // then the one whose login reference number ("refNo") the request carries.
        s.add("POST", "auth/get-authcode", PUBLIC, r -> {
            Client c = r.client != null ? r.client : byRef(b, J.s(r.body, "refNo"));
            if (c == null) return J.err(Bank.NOT_FOUND, "Unknown account reference.");
            StringBuilder code = new StringBuilder("28");
            for (int i = 0; i < 16; i++) code.append((int) (Math.random() * 10));
            b.authCodes.put(code.toString(), c);
            return J.ok("", "authCode", code.toString());
        });

        s.add("POST", "get-payment-details", PUBLIC, r -> {
            String code = J.s(r.body, "paymentCode");
            JsonObject paid = code == null ? null : b.codePayments.get(code);
            if (paid != null) {
                JsonObject reply = J.ok("Payment successful.", "status", "SUCCESS", "statusMsg", "Payment successful");
                for (Map.Entry<String, JsonElement> e : paid.entrySet()) reply.add(e.getKey(), e.getValue());
                return reply;
            }
            if (code == null || !b.authCodes.containsKey(code)) return J.err(Bank.NOT_FOUND, "Unknown payment code.");
            return J.ok("", "status", "", "statusMsg", "Waiting for the merchant", "refNo", J.s(r.body, "refNo"));
        });

        s.add("POST", "identify-code", PUBLIC, r -> RoutesQrPayments.identify(s, b, r));

        s.add("POST", "set-scan-to-pay-abroad", CLIENT, r -> {
            String flag = J.s(r.body, "enableFlag");
            // turning it off needs no password (the app sends none)
            if (!"N".equalsIgnoreCase(flag) && !b.passwordOk(r.client, r.body)) return badPassword();
            if (!"Y".equalsIgnoreCase(flag) && !"N".equalsIgnoreCase(flag)) return J.err(Bank.BAD_INPUT, "enableFlag must be Y or N.");
            r.client.scanToPayAbroad = flag.toUpperCase(Locale.ROOT);
            return J.ok("Y".equals(r.client.scanToPayAbroad) ? "Scan to pay abroad is on." : "Scan to pay abroad is off.");
        });

        RoutesQrPayments.register(s, b);
        RoutesPagIbig.register(s, b);
        RoutesFavoritesLoad.register(s, b);
        RoutesInvestLoans.register(s, b);
        RoutesCards.register(s, b);
        RoutesMarketingConsent.register(s, b);
        RoutesSignUp.register(s, b);
        RoutesSurveyRecovery.register(s, b); // the survey, the password reset, the account recovery
    }

    // ---------- shared work ----------

    /** A transfer to a client of this bank (credited) or to another bank (sent out). */
    static JsonObject transfer(Bank b, Client c, JsonObject body) {
        if (!b.passwordOk(c, body)) return badPassword();
        JsonObject acct = J.obj(body, "receivingAcct");
        String acctNo = J.s(acct, "acctNo", "accountNo");
        String bankCode = J.s(acct, "receivingBank");
        boolean home = J.blank(bankCode) || bankCode.equalsIgnoreCase(b.seed.homeBankCode);
        JsonObject bank = J.blank(bankCode) ? null : b.bank(bankCode);
        if (!home && bank == null) return J.err(Bank.NOT_FOUND, "The receiving bank is not supported.");
        if (J.blank(acctNo)) return J.err(Bank.BAD_INPUT, "The receiving account number is missing.");
        Client to = !home ? null : b.byAccount(acctNo) != null ? b.byAccount(acctNo) : b.findClient(acctNo); // or by e-mail or mobile
        if (home && to == null) return J.err(Bank.NOT_FOUND, "The receiving account was not found.");
        if (to == c) return J.err(Bank.BAD_INPUT, "You cannot transfer to your own account.");
        double amount = J.d(body, "txnAmt", "amount");
        double fee = J.num(home ? b.seed.fees.sameBank : b.seed.fees.otherBank);
        fee = Double.isNaN(fee) ? 0 : fee;
        JsonObject refused = b.spendCheck(c, amount, fee);
        if (refused == null && to != null) refused = b.creditCheck(to, amount);
        if (refused != null) return refused;
        String ref = b.ref("FT");
        String payee = to != null ? to.fullName() : J.blank(J.s(acct, "acctName")) ? acctNo : J.s(acct, "acctName");
        String bankName = bank != null ? J.s(bank, "name") : b.seed.homeBankCode;
        Txn t = b.post(c, "D", amount, "FT", "Fund transfer to " + payee, payee, J.s(body, "remarks"), ref,
                "Bank", bankName, "Account No.", acctNo, "Purpose", J.s(body, "purpose"));
        if (fee > 0) b.post(c, "D", fee, "FEE", "Transfer fee", bankName, "", ref);
        if (to != null) {
            b.post(to, "C", amount, "FT", "Fund transfer from " + c.fullName(), c.fullName(), J.s(body, "remarks"), ref,
                    "From account", c.accountNo);
        }
        c.records.add(J.o("kind", "transfer", "bank", home ? b.seed.homeBankCode : J.s(bank, "code"),
                "accountNo", acctNo, "accountName", payee));
        return J.ok("Transfer successful.", "refNo", ref, "transactionDate", J.date(t.transactionDate),
                "traceNo", ref.substring(ref.length() - 6), "paymentApprovalCode", ref.substring(ref.length() - 6));
    }

    /** Keeps a request the bank only files (applications, disputes ...); returns its reference. */
    static String record(Bank b, Client c, String kind, JsonObject body) {
        String ref = b.ref(kind.substring(0, 2).toUpperCase(Locale.ROOT));
        JsonObject rec = J.o("kind", kind, "ref", ref, "request", body);
        if (c != null) c.records.add(rec);
        else b.records.add(rec);
        return ref;
    }

    static Client byRef(Bank b, String refNo) {
        if (J.blank(refNo)) return null;
        for (Client c : b.seed.clients) if (refNo.equals(c.refNo)) return c;
        return null;
    }

    static boolean sameCard(Client c, String cardNo) {
        return cardNo != null && cardNo.replaceAll("\\D", "").equals(c.card.cardNo.replaceAll("\\D", ""));
    }

    /** Sets a new card; expiry arrives as "20yy-MM". */
    static JsonObject setCard(Client c, String cardNo, String expiry, String pin) {
        String digits = cardNo == null ? "" : cardNo.replaceAll("[\\s-]", "");
        if (!digits.matches("\\d{12,19}")) return J.err(Bank.BAD_INPUT, "Please enter a valid card number.");
        if (expiry == null || !expiry.matches("\\d{4}-\\d{2}")) return J.err(Bank.BAD_INPUT, "Please enter a valid expiry date.");
        if (pin == null || !pin.matches("\\d{4,6}")) return J.err(Bank.BAD_INPUT, "The PIN must have 4 to 6 digits.");
        c.card = new Bank.Card();
        c.card.cardNo = digits;
        c.card.expiry = expiry;
        c.card.pin = pin;
        c.card.status = "ACTIVE";
        return null;
    }

    /** The start of a day given as MM/dd/yyyy (the history screen's filter format). */
    static long day(String v, long fallback) {
        if (J.blank(v)) return fallback;
        for (String f : new String[] {"MM/dd/yyyy", "yyyy-MM-dd"}) {
            try {
                SimpleDateFormat df = new SimpleDateFormat(f, Locale.US);
                df.setLenient(false);
                return df.parse(v).getTime();
            } catch (ParseException ignored) {
                // try the next format
            }
        }
        return fallback;
    }

    static String nz(String v) {
        return v == null ? "" : v;
    }
}
