/*
 * Extends Response with requireOTP, kept as a nullable String rather than a Boolean.
 */
package com.dorvoria.mobilewallet.network.models

class RegisterDeviceSelfieResponse(var requireOTP: String?): Response()
