/*
 * Describes a receiving account: number, name, bank, merchant phone and ID, and store label.
 */
package com.dorvoria.mobilewallet.network.models

class QuickTransferReceivingAcct(
    var acctNo: String,
    var acctName: String,
    var receivingBank: String,
    var merchantCelNo: String,
    var merchantId: String,
    var storeLabel: String)
