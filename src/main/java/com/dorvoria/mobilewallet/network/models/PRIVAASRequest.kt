/*
 * Three private string flags for SMS, email and push, with no public accessors.
 */
package com.dorvoria.mobilewallet.network.models

class PRIVAASRequest(private val smsFlag: String, private val emailFlag: String, private val pushNotificationFlag: String) {
}
