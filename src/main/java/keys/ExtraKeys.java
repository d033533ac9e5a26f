package keys;

import app.config.DrawerSessionState;

/** Intent extra names the bills screens share. */
public final class ExtraKeys {
    private ExtraKeys() {
    }

    /** The extra that carries the account balance (the one BillsPaymentActivity and AdaFormActivity read). */
    public static String balanceKey = DrawerSessionState.balanceKey;
}
