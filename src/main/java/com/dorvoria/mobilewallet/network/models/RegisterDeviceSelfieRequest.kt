/*
 * Groups a nullable username, image and new device id with a non-null DeviceInfo.
 */
package com.dorvoria.mobilewallet.network.models

class RegisterDeviceSelfieRequest(
    var username: String?,
    var image: String?,
    var new_deviceid: String?,
    var deviceInfoDto: DeviceInfo
)
