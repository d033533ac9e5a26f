/*
 * Pairs an array of FixedQrList entries with an integer maxQrNo, extending Response.
 */
package com.dorvoria.mobilewallet.network.models

class GetQRListResponse(var fixedQrList: Array<FixedQrList>, var maxQrNo: Int) : Response()
