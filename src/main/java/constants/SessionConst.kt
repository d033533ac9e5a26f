package constants

import app.config.DrawerSessionState

/** The extra under which screens hand on the account balance, and the balance last shown on the dashboard. */
object SessionConst {
    val BALANCE_KEY: String
        get() = DrawerSessionState.balanceKey
    val LAST_TRANSACTION_NOTE: String
        get() = DrawerSessionState.lastTransactionNote
}
