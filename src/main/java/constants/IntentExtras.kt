/*
 * Holds the extra key under which intents carry a transaction id.
 */
package constants

object IntentExtras {
    const val KEY_INTENT_TRANSACTION_ID = "key_intent_transaction_id"
}
