/*
 * Carries a required enableFlag with optional password and authType strings.
 */
package com.dorvoria.mobilewallet.network.models

class SetScanToPayAbroadRequest(var enableFlag: String,
                                       var password: String?,
                                       var authType: String?)
