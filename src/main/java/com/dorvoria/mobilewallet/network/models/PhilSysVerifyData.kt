/*
 * Holds the verification flag, code and reference, along with identity fields: names, birth date,
 * personal details, contact details and an address given whole and split into lines and regions.
 */
package com.dorvoria.mobilewallet.network.models

/**
 * No field has a default or is nullable, so every value must be supplied at construction.
 */
class PhilSysVerifyData(
    var verified: Boolean,
    var code: String,
    var reference: String,
    var face_url: String,
    var full_name: String,
    var first_name: String,
    var middle_name: String,
    var last_name: String,
    var suffix: String,
    var birth_date: String,
    var gender: String,
    var marital_status: String,
    var blood_type: String,
    var email: String,
    var mobile_number: String,
    var full_address: String,
    var address_line_1: String,
    var address_line_2: String,
    var barangay: String,
    var municipality: String,
    var province: String,
    var country: String,
    var postal_code: String
)
