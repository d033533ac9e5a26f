/*
 * Request body for saving a biller as a named favourite, with up to five optional data values,
 * each with its own text.
 */
package com.dorvoria.mobilewallet.network.models

class AddFavoritesRequest(
    var templateName : String,
    var billerType: String,
    var billerCode : String,
    var billerName : String,
    var data1 : String?,
    var data2 : String?,
    var data3 : String?,
    var data4 : String?,
    var data5 : String?,
    var data1Text : String?,
    var data2Text : String?,
    var data3Text : String?,
    var data4Text : String?,
    var data5Text : String?
) {
}
