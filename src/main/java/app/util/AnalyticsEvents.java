/*
 * Builds named analytics events for the app's flows and hands each one to
 * BarcodeLocationTracker.logAnalyticsEvent together with the calling Activity. The flows are
 * sign-up, device registration, transfers, load buying, bill payment, password change, login and
 * logout, cash pick-up and QR scanning. Start, confirm and success helpers send only an event name
 * with a null Bundle. Error reporting has two layers: a per-endpoint wrapper supplies one of the
 * public static endpoint paths, and a shared per-flow method packs ws_method, error_msg,
 * error_desc and error_type into a Bundle under that flow's error event name. The endpoint strings
 * are public and non-final, so any code can reassign them, and that changes what later error
 * events report.
 */
package app.util;

import android.app.Activity;
import android.os.Bundle;

public class AnalyticsEvents {

    /**
     * Sends sign_up_step_1_done with no parameters. Passing a null Bundle means the event carries
     * only its name.
     */
    public static void logSignUpStep1Done(Activity activity) {
        BarcodeLocationTracker.logAnalyticsEvent(activity, "sign_up_step_1_done", null);
    }

    /**
     * The event name ends in _done even though the method name says Finished. logSignUpStep3Done
     * near the end of the class forwards here, so both method names produce this one event.
     */
    public static void logSignUpStep3Finished(Activity activity) {
        BarcodeLocationTracker.logAnalyticsEvent(activity, "sign_up_step_3_done", null);
    }

    /**
     * logSignUpStep4Done forwards to this method, so both entry points send sign_up_step_4_done.
     */
    public static void logSignUpStep4Finished(Activity activity) {
        BarcodeLocationTracker.logAnalyticsEvent(activity, "sign_up_step_4_done", null);
    }

    /**
     * logSignUpStep5Done sends this same event name, so calls through either method are counted as
     * one event type.
     */
    public static void logSignUpStep5Finished(Activity activity) {
        BarcodeLocationTracker.logAnalyticsEvent(activity, "sign_up_step_5_done", null);
    }

    /**
     * This sends the same name as logSignUpStep6Done, and it is distinct from
     * sign_up_step_6_started at the end of the class.
     */
    public static void logSignUpStep6Finished(Activity activity) {
        BarcodeLocationTracker.logAnalyticsEvent(activity, "sign_up_step_6_done", null);
    }

    /**
     * This sends the same sign_up_success event as logSignUpSuccess, so both calls count toward
     * one success figure.
     */
    public static void logSignUpFinished(Activity activity) {
        BarcodeLocationTracker.logAnalyticsEvent(activity, "sign_up_success", null);
    }

    /**
     * Opens the sign-up funnel. Every step, success and error event that follows shares the
     * sign_up_ prefix.
     */
    public static void logSignUpStart(Activity activity) {
        BarcodeLocationTracker.logAnalyticsEvent(activity, "sign_up_start", null);
    }

    public static void logSignUpStep5Done(Activity activity) {
        BarcodeLocationTracker.logAnalyticsEvent(activity, "sign_up_step_5_done", null);
    }

    public static void logSignUpStep6Done(Activity activity) {
        BarcodeLocationTracker.logAnalyticsEvent(activity, "sign_up_step_6_done", null);
    }

    public static void logSignUpSuccess(Activity activity) {
        BarcodeLocationTracker.logAnalyticsEvent(activity, "sign_up_success", null);
    }

    /**
     * The value is read at each call, not captured. Reassigning this field changes the ws_method
     * reported by later sign_up_error events from logSendSmsOtpError.
     */
    public static String sendSmsOtpEndpoint = "client/send-sms-otp";
    /**
     * Each per-endpoint wrapper only fixes wsMethod. The three error strings pass through
     * unchanged, and a null value is handed to Bundle.putString as null.
     */
    public static void logSendSmsOtpError(Activity activity, String errorMsg,
                                                String errorDesc, String errorType) {
        logSignUpError(activity, errorMsg, errorDesc, errorType, sendSmsOtpEndpoint);
    }

    public static String validateSmsOtpEndpoint = "client/validate-sms-otp";
    public static void logValidateSmsOtpError(Activity activity, String errorMsg,
                                                String errorDesc, String errorType) {
        logSignUpError(activity, errorMsg, errorDesc, errorType, validateSmsOtpEndpoint);
    }

    public static String sendEmailOtpEndpoint = "client/send-email-otp";
    public static void logSendEmailOtpError(Activity activity, String errorMsg,
                                                String errorDesc, String errorType) {
        logSignUpError(activity, errorMsg, errorDesc, errorType, sendEmailOtpEndpoint);
    }

    public static String validateEmailOtpEndpoint = "client/validate-email-otp";
    public static void logValidateEmailOtpError(Activity activity, String errorMsg,
                                                String errorDesc, String errorType) {
        logSignUpError(activity, errorMsg, errorDesc, errorType, validateEmailOtpEndpoint);
    }

    public static String registerEndpoint = "client/register";
    public static void logRegisterError(Activity activity, String errorMsg,
                                              String errorDesc, String errorType) {
        logSignUpError(activity, errorMsg, errorDesc, errorType, registerEndpoint);
    }

    public static String uploadDocumentEndpoint = "client/upload-document";
    public static void logUploadDocumentError(Activity activity, String errorMsg,
                                                  String errorDesc, String errorType) {
        logSignUpError(activity, errorMsg, errorDesc, errorType, uploadDocumentEndpoint);
    }

    public static String uploadVideoEndpoint = "client/upload-video";
    public static void logUploadVideoError(Activity activity, String errorMsg,
                                                String errorDesc, String errorType) {
        logSignUpError(activity, errorMsg, errorDesc, errorType, uploadVideoEndpoint);
    }

    /**
     * Shared sink for every client/ sign-up endpoint and for philsysVerifyEndpoint further down.
     * Every event it sends is named sign_up_error, so ws_method is the only field that tells the
     * endpoints apart. Example: logRegisterError(a, "m", "d", "t") sends
     * ws_method=client/register, error_msg=m, error_desc=d and error_type=t.
     */
    public static void logSignUpError(Activity activity, String errorMsg,
                                            String errorDesc, String errorType, String wsMethod) {
        Bundle bundle = new Bundle();
        bundle.putString("ws_method", wsMethod);
        bundle.putString("error_msg", errorMsg);
        bundle.putString("error_desc", errorDesc);
        bundle.putString("error_type", errorType);
        BarcodeLocationTracker.logAnalyticsEvent(activity, "sign_up_error", bundle);
    }



    /**
     * This path has no client/ prefix. Its errors are filed under forgot_password_error, not
     * sign_up_error.
     */
    public static String sendRegisterDeviceOtpEndpoint = "send-register-device-otp";
    public static void logSendRegisterDeviceOtpError(Activity activity, String errorMsg,
                                                String errorDesc, String errorType) {
        logForgotPasswordError(activity, errorMsg, errorDesc, errorType,
                sendRegisterDeviceOtpEndpoint);
    }

    public static String registerDeviceEndpoint = "register-device";
    public static void logRegisterDeviceError(Activity activity, String errorMsg,
                                                   String errorDesc, String errorType) {
        logForgotPasswordError(activity, errorMsg, errorDesc, errorType,
                registerDeviceEndpoint);
    }

    /**
     * Uses the same four keys as logSignUpError, put in a different order, which makes no
     * difference to a Bundle. Only the event name forgot_password_error differs, and both
     * device-registration wrappers above feed it.
     */
    public static void logForgotPasswordError(Activity activity, String errorMsg,
                                            String errorDesc, String errorType, String wsMethod) {
        Bundle bundle = new Bundle();
        bundle.putString("error_msg", errorMsg);
        bundle.putString("error_desc", errorDesc);
        bundle.putString("error_type", errorType);
        bundle.putString("ws_method", wsMethod);
        BarcodeLocationTracker.logAnalyticsEvent(activity, "forgot_password_error", bundle);
    }



    /**
     * All three fund-transfer endpoints report through logTransferMoneyError with their own path
     * as ws_method.
     */
    public static String receivingBanksEndpoint = "fund-transfer/receiving-banks";
    public static void logReceivingBanksError(Activity activity, String errorMsg,
                                                   String errorDesc, String errorType) {
        logTransferMoneyError(activity, errorMsg, errorDesc, errorType,
                receivingBanksEndpoint);
    }

    /**
     * This is distinct from billsPreviousTransactionEndpoint. The fund-transfer/ prefix keeps the
     * two get-previous-transaction calls apart in ws_method, even though their event names differ
     * anyway.
     */
    public static String fundTransferPreviousTransactionEndpoint =
            "fund-transfer/get-previous-transaction";
    public static void logPreviousTransactionError(Activity activity, String errorMsg,
                                                      String errorDesc, String errorType) {
        logTransferMoneyError(activity, errorMsg, errorDesc, errorType,
                fundTransferPreviousTransactionEndpoint);
    }

    public static String fundTransferEndpoint = "fund-transfer/transfer";
    public static void logTransferError(Activity activity, String errorMsg,
                                             String errorDesc, String errorType) {
        logTransferMoneyError(activity, errorMsg, errorDesc, errorType, fundTransferEndpoint);
    }

    /**
     * Builds the same four-key Bundle as the other per-flow error methods and files it under
     * transfer_money_error.
     */
    public static void logTransferMoneyError(Activity activity, String errorMsg,
                                              String errorDesc, String errorType, String wsMethod) {
        Bundle bundle = new Bundle();
        bundle.putString("error_msg", errorMsg);
        bundle.putString("error_desc", errorDesc);
        bundle.putString("error_type", errorType);
        bundle.putString("ws_method", wsMethod);
        BarcodeLocationTracker.logAnalyticsEvent(activity, "transfer_money_error", bundle);
    }

    /**
     * The start, confirm and success events mark the transfer funnel, and each carries no
     * parameters.
     */
    public static void logTransferMoneyStart(Activity activity) {
        BarcodeLocationTracker.logAnalyticsEvent(activity, "transfer_money_start", null);
    }

    public static void logTransferMoneyConfirm(Activity activity) {
        BarcodeLocationTracker.logAnalyticsEvent(activity, "transfer_money_confirm", null);
    }

    public static void logTransferMoneySuccess(Activity activity) {
        BarcodeLocationTracker.logAnalyticsEvent(activity, "transfer_money_success", null);
    }



    /**
     * logJaldeTiaError can also be called directly with any ws_method, not only skusEndpoint.
     */
    public static String skusEndpoint = "eloading/skus";
    /**
     * The skus path is reported as buy_load_error through logJaldeTiaError.
     */
    public static void logSkusError(Activity activity, String errorMsg,
                                         String errorDesc, String errorType) {
        logJaldeTiaError(activity, errorMsg, errorDesc, errorType, skusEndpoint);
    }

    /**
     * The event name is fixed to buy_load_error whatever wsMethod holds, so every caller of this
     * method lands in the same event and differs only by ws_method.
     */
    public static void logJaldeTiaError(Activity activity, String errorMsg,
                                         String errorDesc, String errorType, String wsMethod) {
        Bundle bundle = new Bundle();
        bundle.putString("error_msg", errorMsg);
        bundle.putString("error_desc", errorDesc);
        bundle.putString("error_type", errorType);
        bundle.putString("ws_method", wsMethod);
        BarcodeLocationTracker.logAnalyticsEvent(activity, "buy_load_error", bundle);
    }

    /**
     * All three bill-payment endpoints feed logPayBillError, so each of their failures appears as
     * pay_bill_error.
     */
    public static String getBillersEndpoint = "bills-payment/get-billers";
    public static void logGetBillersError(Activity activity, String errorMsg,
                                         String errorDesc, String errorType) {
        logPayBillError(activity, errorMsg, errorDesc, errorType, getBillersEndpoint);
    }

    public static String billsPreviousTransactionEndpoint =
            "bills-payment/get-previous-transaction";
    public static void logBillsPreviousTransactionError(Activity activity, String errorMsg,
                                                             String errorDesc, String errorType) {
        logPayBillError(activity, errorMsg, errorDesc, errorType,
                billsPreviousTransactionEndpoint);
    }

    public static String submitBillsTransactionEndpoint =
            "bills-payment/submit-transaction";
    public static void logSubmitBillError(Activity activity, String errorMsg,
                                               String errorDesc, String errorType) {
        logPayBillError(activity, errorMsg, errorDesc, errorType,
                submitBillsTransactionEndpoint);
    }

    public static void logPayBillError(Activity activity, String errorMsg,
                                            String errorDesc, String errorType, String wsMethod) {
        Bundle bundle = new Bundle();
        bundle.putString("error_msg", errorMsg);
        bundle.putString("error_desc", errorDesc);
        bundle.putString("error_type", errorType);
        bundle.putString("ws_method", wsMethod);
        BarcodeLocationTracker.logAnalyticsEvent(activity, "pay_bill_error", bundle);
    }

    /**
     * The start, confirm and success events mark the bill-payment funnel, each with a null Bundle.
     */
    public static void logPayBillStart(Activity activity) {
        BarcodeLocationTracker.logAnalyticsEvent(activity, "pay_bill_start", null);
    }

    public static void logPayBillConfirm(Activity activity) {
        BarcodeLocationTracker.logAnalyticsEvent(activity, "pay_bill_confirm", null);
    }

    public static void logPayBillSuccess(Activity activity) {
        BarcodeLocationTracker.logAnalyticsEvent(activity, "pay_bill_success", null);
    }



    /**
     * The change-password events have no endpoint layer, and no ws_method field exists for them.
     */
    public static void logChangePasswordSuccess(Activity activity) {
        BarcodeLocationTracker.logAnalyticsEvent(activity, "change_password_success", null);
    }

    /**
     * Builds its Bundle inline, so it carries error_msg, error_desc and error_type but no
     * ws_method key.
     */
    public static void logChangePasswordError(Activity activity, String errorMsg,
                                                   String errorDesc, String errorType) {
        Bundle bundle = new Bundle();
        bundle.putString("error_msg", errorMsg);
        bundle.putString("error_desc", errorDesc);
        bundle.putString("error_type", errorType);
        BarcodeLocationTracker.logAnalyticsEvent(activity, "change_password_error", bundle);
    }

    public static void logChangePasswordStart(Activity activity) {
        BarcodeLocationTracker.logAnalyticsEvent(activity, "change_password_start", null);
    }

    /**
     * Like logChangePasswordError, this carries three keys and no ws_method, under login_error.
     */
    public static void logLoginError(Activity activity, String errorMsg,
                                          String errorDesc, String errorType) {
        Bundle bundle = new Bundle();
        bundle.putString("error_msg", errorMsg);
        bundle.putString("error_desc", errorDesc);
        bundle.putString("error_type", errorType);
        BarcodeLocationTracker.logAnalyticsEvent(activity, "login_error", bundle);
    }

    public static void logLoginStart(Activity activity) {
        BarcodeLocationTracker.logAnalyticsEvent(activity, "login_start", null);
    }

    /**
     * source_screen is the only parameter. logLogOutSuccess uses the same key, so confirm and
     * success events can be matched by screen.
     */
    public static void logLogOutConfirm(Activity activity, String sourceScreen) {
        Bundle bundle = new Bundle();
        bundle.putString("source_screen", sourceScreen);
        BarcodeLocationTracker.logAnalyticsEvent(activity, "log_out_confirm", bundle);
    }

    public static void logLogOutSuccess(Activity activity, String sourceScreen) {
        Bundle bundle = new Bundle();
        bundle.putString("source_screen", sourceScreen);
        BarcodeLocationTracker.logAnalyticsEvent(activity, "log_out_success", bundle);
    }

    /**
     * Although this path is separate from the client/ paths, its errors are filed as sign_up_error
     * through logSignUpError.
     */
    public static String philsysVerifyEndpoint = "philsys-verify/philsys-verify";
    public static void logPhilsysVerifyError(Activity activity, String errorMsg,
                                              String errorDesc, String errorType) {
        logSignUpError(activity, errorMsg, errorDesc, errorType, philsysVerifyEndpoint);
    }

    /**
     * verifyPinEndpoint and linkAccountEndpoint both report as hello_pagibig_register_error.
     */
    public static String verifyPinEndpoint = "client/verify-pin";
    public static void logVerifyPinError(Activity activity, String errorMsg,
                                                String errorDesc, String errorType) {
        logHelloPagibigRegisterError(activity, errorMsg, errorDesc, errorType, verifyPinEndpoint);
    }

    public static String linkAccountEndpoint = "client/link-account";
    public static void logLinkAccountError(Activity activity, String errorMsg,
                                             String errorDesc, String errorType) {
        logHelloPagibigRegisterError(activity, errorMsg, errorDesc, errorType, linkAccountEndpoint);
    }

    /**
     * Uses the same keys as logSignUpError under hello_pagibig_register_error.
     * getAdaMerchantsEndpoint is also reported here.
     */
    public static void logHelloPagibigRegisterError(Activity activity, String errorMsg,
                                              String errorDesc, String errorType, String wsMethod) {
        Bundle bundle = new Bundle();
        bundle.putString("ws_method", wsMethod);
        bundle.putString("error_msg", errorMsg);
        bundle.putString("error_desc", errorDesc);
        bundle.putString("error_type", errorType);
        BarcodeLocationTracker.logAnalyticsEvent(activity, "hello_pagibig_register_error", bundle);
    }


    /**
     * The pick-up centre lookup and transmitTransactionEndpoint both report through
     * logPickUpMoneyError.
     */
    public static String getPickupCentersEndpoint = "cash-pickup/get-pickup-centers";
    public static void logGetPickupCentersError(Activity activity, String errorMsg,
                                             String errorDesc, String errorType) {
        logPickUpMoneyError(activity, errorMsg, errorDesc, errorType, getPickupCentersEndpoint);
    }

    public static void logPickUpMoneyStart(Activity activity) {
        BarcodeLocationTracker.logAnalyticsEvent(activity, "pick_up_money_start", null);
    }

    public static void logPickUpMoneyConfirm(Activity activity) {
        BarcodeLocationTracker.logAnalyticsEvent(activity, "pick_up_money_confirm", null);
    }

    public static void logPickUpMoneySuccess(Activity activity) {
        BarcodeLocationTracker.logAnalyticsEvent(activity, "pick_up_money_success", null);
    }

    /**
     * This is the second cash-pickup path. Its errors share pick_up_money_error with
     * getPickupCentersEndpoint.
     */
    public static String transmitTransactionEndpoint = "cash-pickup/transmit-transaction";

    public static void logPickUpMoneyTransmitError(Activity activity, String errorMsg,
                                                    String errorDesc, String errorType) {
        logPickUpMoneyError(activity, errorMsg, errorDesc, errorType, transmitTransactionEndpoint);
    }

    public static void logPickUpMoneyError(Activity activity, String errorMsg,
                                             String errorDesc, String errorType, String wsMethod) {
        Bundle bundle = new Bundle();
        bundle.putString("error_msg", errorMsg);
        bundle.putString("error_desc", errorDesc);
        bundle.putString("error_type", errorType);
        bundle.putString("ws_method", wsMethod);
        BarcodeLocationTracker.logAnalyticsEvent(activity, "pick_up_money_error", bundle);
    }

    /**
     * Sends scan_qr_success with a null Bundle, and no QR content is attached.
     */
    public static void logScanQrSuccess(Activity activity) {
        BarcodeLocationTracker.logAnalyticsEvent(activity, "scan_qr_success", null);
    }

    /**
     * Records a screen view rather than an event: currentActivity and screenName go to
     * setAnalyticsScreen, with a null third argument.
     */
    public static void logEventFor(Activity activity, Activity currentActivity, String screenName) {
        BarcodeLocationTracker.setAnalyticsScreen(currentActivity, screenName, null);
    }

    /**
     * Errors for this path go to hello_pagibig_register_error rather than an event of their own,
     * with getAdaMerchantsEndpoint as ws_method.
     */
    public static String getAdaMerchantsEndpoint = "get-ada-merchants";
    public static void logGetAdaMerchantsError(Activity activity, String errorMsg,
                                                    String errorDesc, String errorType) {
        logHelloPagibigRegisterError(activity, errorMsg, errorDesc, errorType,
                getAdaMerchantsEndpoint);
    }

    // Names under which the sign-up and card screens call the loggers above.

    public static void logScreen(Activity activity, Activity currentActivity, String screenName) {
        // Forwards unchanged to logEventFor, so this call also records a screen view for
        // currentActivity.
        logEventFor(activity, currentActivity, screenName);
    }

    public static void logSignUpStep3Done(Activity activity) {
        // Sends sign_up_step_3_done through logSignUpStep3Finished.
        logSignUpStep3Finished(activity);
    }

    public static void logSignUpStep4Done(Activity activity) {
        // Sends sign_up_step_4_done through logSignUpStep4Finished.
        logSignUpStep4Finished(activity);
    }

    public static void logSignUpStep6Started(Activity activity) {
        // This is the only sign-up step event in this class that ends in _started; the other step
        // events end in _done.
        BarcodeLocationTracker.logAnalyticsEvent(activity, "sign_up_step_6_started", null);
    }
}
