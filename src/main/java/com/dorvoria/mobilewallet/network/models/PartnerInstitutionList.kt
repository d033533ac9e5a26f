/*
 * Carries one partner institution's code, name, category, optional daily limits and QR count caps.
 */
package com.dorvoria.mobilewallet.network.models

class PartnerInstitutionList(
    var partnerCode: String,
    var partnerInstitution: String,
    var partnerCategory: String,
    var dailyLimitList: List<Double>?,
    var maxQrCount: Int,
    var currentQrCount: Int
)
