/*
 * Holds nullable name parts, a birth date and a face liveness session id for one verification
 * request.
 */
package com.dorvoria.mobilewallet.network.models

class VerifyRequestDTO (
    var first_name: String?,
    var middle_name: String?,
    var last_name: String?,
    var suffix: String?,
    var face_liveness_session_id: String?,
    var birth_date: String?
)
