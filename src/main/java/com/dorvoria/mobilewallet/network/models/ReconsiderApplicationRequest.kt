/*
 * Holds nullable ID type and verification details; implementing Serializable lets instances pass
 * through Java serialization.
 */
package com.dorvoria.mobilewallet.network.models

import java.io.Serializable

class ReconsiderApplicationRequest(
    var idType: String?,
    var eVerifyDate: String?,
    var eVerifyRefNo: String?,
    var pcn: String?,
    var eVerifyLiveDocId: String?
) : Serializable
