package com.dorvoria.mobilewallet.network.models

// Save Purchase API - Request Model
data class SavePurchaseRequest(
    val faceValue: Double,
    val tranRate: String,
    val valueDate: String,
    val maturityDate: String,
    val productDesc: String,
    val fees: String,
    val password: String,
    val authType: String = "text_password"
)
