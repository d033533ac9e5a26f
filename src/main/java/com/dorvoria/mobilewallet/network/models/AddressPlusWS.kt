/*
 * Address model in which each level, from country down to street and zip, has a nullable name and
 * a nullable code.
 */
package com.dorvoria.mobilewallet.network.models

class AddressPlusWS(
    var country: String?,
    var countryCode: String?,
    var region: String?,
    var regionCode: String?,
    var province: String?,
    var provinceCode: String?,
    var cityMunicipality: String?,
    var cityMunicipalityCode: String?,
    var street: String?,
    var streetCode: String?,
    var zip: String?,
    var zipCode: String?
) {
}
