/*
 * Pairs one nullable value with a face liveness session id.
 */
package com.dorvoria.mobilewallet.network.models

class VerifyRequestDTOQR(
    var value: String?,
    var face_liveness_session_id: String?
)
