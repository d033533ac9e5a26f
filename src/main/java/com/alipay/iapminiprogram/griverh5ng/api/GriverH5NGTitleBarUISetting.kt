/*
 * Holds the title bar look for the web container: its title text, font size and weight, colors,
 * and whether the back and close buttons show. Null fields mean the value is not set, while the
 * two button flags default to back shown and close hidden. It is Parcelable, and the parcel
 * constructor reads fields in exactly the order writeToParcel writes them.
 */
package com.alipay.iapminiprogram.griverh5ng.api

import android.os.Parcel
import android.os.Parcelable

class GriverH5NGTitleBarUISetting : Parcelable {

    // "返回" 按钮是否显示
    var showBackButton = true

    // "关闭" 按钮是否显示
    var showCloseButton = false

    // 导航栏文字大小
    var titleFontSize: Float? = null

    // 导航栏文字粗细设置
    var titleFontWeight: Int? = null

    // 导航栏标题文字
    var defaultTitle: String? = null

    // 导航栏标题文字颜色
    var titleColor: Int? = null

    // 导航栏背景色
    var titleBarColor: Int? = null

    constructor(
        defaultTitle: String? = null,
        titleFontSize: Float? = null,
        titleFontWeight: Int? = null,
        titleBarColor: Int? = null,
        titleColor: Int? = null,
        showBackButton: Boolean = true,
        showCloseButton: Boolean = false,
    ) {
        this.defaultTitle = defaultTitle
        this.titleColor = titleColor
        this.titleFontSize = titleFontSize
        this.titleFontWeight = titleFontWeight
        this.titleBarColor = titleBarColor
        this.showBackButton = showBackButton
        this.showCloseButton = showCloseButton
    }

    /**
     * Must mirror the write order of writeToParcel; readValue restores a written null as null, and
     * `as?` turns a missing or mismatched value into null.
     */
    constructor(parcel: Parcel) {
        defaultTitle = parcel.readString()
        titleFontSize = parcel.readValue(Float::class.java.classLoader) as? Float
        titleFontWeight = parcel.readValue(Int::class.java.classLoader) as? Int
        titleBarColor = parcel.readValue(Int::class.java.classLoader) as? Int
        titleColor = parcel.readValue(Int::class.java.classLoader) as? Int
        // A byte of 0 means false and any other byte means true.
        showBackButton = parcel.readByte() != 0.toByte()
        showCloseButton = parcel.readByte() != 0.toByte()
    }

    /**
     * Every field is a String, a boxed number or a Boolean, so copying the references gives a copy
     * that changes independently.
     */
    fun deepCopy(): GriverH5NGTitleBarUISetting {
        return GriverH5NGTitleBarUISetting(
            defaultTitle,
            titleFontSize,
            titleFontWeight,
            titleBarColor,
            titleColor,
            showBackButton,
            showCloseButton,
        )
    }


    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(defaultTitle)
        parcel.writeValue(titleFontSize)
        parcel.writeValue(titleFontWeight)
        parcel.writeValue(titleBarColor)
        parcel.writeValue(titleColor)
        // Booleans are written as 1 or 0, matching the byte checks in the parcel constructor.
        parcel.writeByte(if (showBackButton) 1 else 0)
        parcel.writeByte(if (showCloseButton) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android rebuilds parcels through a static field named CREATOR, which is why the companion
     * object carries that name.
     */
    companion object CREATOR : Parcelable.Creator<GriverH5NGTitleBarUISetting> {
        override fun createFromParcel(parcel: Parcel): GriverH5NGTitleBarUISetting {
            return GriverH5NGTitleBarUISetting(parcel)
        }

        override fun newArray(size: Int): Array<GriverH5NGTitleBarUISetting?> {
            return arrayOfNulls(size)
        }
    }


}
