package app.util;

/**
 * Fixed codes that the transfer screens compare against.
 */
public final class Strings {
    /** The bank code of the wallet's own bank, as the bank server names it. */
    public static final String aubCode = "AUB";
}
