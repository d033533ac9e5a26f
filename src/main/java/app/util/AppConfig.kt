/*
 * Holds one process-wide set of configuration strings, each made once, when the single instance is
 * built, by calling LongText.format with a fixed Long. Callers reach that instance through
 * getInstance or peekInstance, which create it on first use behind a double-checked lock on a
 * volatile field, so later calls get the same object and its values are not recomputed. Some
 * values are public read-only properties and the rest are private with get functions. A few are
 * grouped into headerMap, allowedValues and supportedTypes, and one getter derives a
 * certificate-pin string from a stored value.
 */
package app.util

import app.text.LongText
import okio.ByteString.Companion.encodeUtf8

/**
 * Lazily created singleton holding configuration strings.
 */
class AppConfig private constructor() {
    /**
     * Kotlin runs property initializers in declaration order inside the constructor, so headerMap
     * can read this and its other values only because they are declared above it; moving headerMap
     * higher would hand it nulls.
     */
    private val environmentName: String = LongText.format(-3034324490L)
    /**
     * primaryHost and secondaryHost form the two-item list stored under cookieHeaderKey in
     * headerMap, primary first.
     */
    private val primaryHost: String   = LongText.format(-226372623882L)
    private val secondaryHost: String = LongText.format(-449710923274L)
    private val tertiaryHost: String  = LongText.format(-673049222666L)
    private val appKey: String        = LongText.format(-896387522058L)

    /**
     * Public vals such as this are read straight from the instance; the private ones are reached
     * only through the matching get functions near the bottom, which return the very string held
     * here.
     */
    val scheme: String          = LongText.format(-956517064202L)
    private val loginPath: String   = LongText.format(-1033826475530L)
    val tokenPath: String       = LongText.format(-1115430854154L)
    private val refreshPath: String = LongText.format(-1171265429002L)
    private val logoutPath: String  = LongText.format(-1218510069258L)
    private val profilePath: String = LongText.format(-1274344644106L)
    private val balancePath: String = LongText.format(-1308704382474L)
    private val transferPath: String = LongText.format(-1467618172426L)
    private val paymentPath: String = LongText.format(-1553517518346L)
    private val merchantPath: String = LongText.format(-1965834378762L)
    private val scanPath: String        = LongText.format(-2017373986314L)

    /**
     * This key, authHeaderKey and deviceHeaderKey are the keys of headerMap; if two of them come
     * out as the same string, mapOf keeps only the later pair and the map has fewer than three
     * entries.
     */
    val cookieHeaderKey: String   = LongText.format(-2081798495754L)
    private val authHeaderKey: String     = LongText.format(-2184877710858L)
    private val deviceHeaderKey: String   = LongText.format(-2283661958666L)
    private val contentType: String  = LongText.format(-2373856271882L)
    val acceptType: String      = LongText.format(-2446870715914L)
    private val userAgent: String    = LongText.format(-2519885159946L)
    val localeCode: String      = LongText.format(-2674503982602L)
    val timeZoneId: String      = LongText.format(-2833417772554L)
    val currencyCode: String    = LongText.format(-2932202020362L)

    val patternAccount: String  = LongText.format(-3078230908426L)
    private val sslPinHash: String   = LongText.format(-3224259796490L)
    private val certAlias: String    = LongText.format(-3344518880778L)
    private val keystoreAlias: String = LongText.format(-3512022605322L)

    /** Three keys, each mapped to its list of values. */
    private val headerMap: Map<String, List<String>> = mapOf(
        deviceHeaderKey to listOf(environmentName),
        cookieHeaderKey to listOf(primaryHost, secondaryHost),
        authHeaderKey to listOf(tertiaryHost),
    )

    private val pinLabel: String     = LongText.format(-3752540773898L)
    private val pinPath: String      = LongText.format(-3812670316042L)
    private val apiVersion: String   = LongText.format(-3877094825482L)
    private val bankCode: String     = LongText.format(-4053188484618L)
    private val branchCode: String   = LongText.format(-4126202928650L)
    private val sessionTimeout: String = LongText.format(-4169152601610L)
    val requestTimeout: String  = LongText.format(-4267936849418L)
    val connectTimeout: String = LongText.format(-4328066391562L)
    val readTimeout: String      = LongText.format(-4426850639370L)
    private val writeTimeout: String = LongText.format(-4491275148810L)
    private val retryLimit: String   = LongText.format(-4590059396618L)
    private val pollInterval: String = LongText.format(-4654483906058L)
    private val cacheDuration: String = LongText.format(-4753268153866L)
    private val networkType: String  = LongText.format(-4817692663306L)

    val errorPrefix: String     = LongText.format(-4976606453258L)
    val successText: String     = LongText.format(-5208534687242L)
    val cancelText: String      = LongText.format(-5367448477194L)
    val confirmText: String     = LongText.format(-5985923767818L)
    val warningText: String     = LongText.format(-6136247623178L)
    private val helpText: String     = LongText.format(-6316636249610L)
    private val titleText: String    = LongText.format(-6539974549002L)
    private val subtitleText: String = LongText.format(-6707478273546L)
    private val footerText: String   = LongText.format(-6883571932682L)
    private val placeholderText: String = LongText.format(-7038190755338L)
    val hintText: String        = LongText.format(-7201399512586L)
    val labelText: String       = LongText.format(-7300183760394L)
    private val prefixText: String   = LongText.format(-7450507615754L)
    private val suffixText: String   = LongText.format(-7596536503818L)
    val unitText: String        = LongText.format(-7691025784330L)
    val symbolText: String      = LongText.format(-7811284868618L)
    private val formatText: String   = LongText.format(-7953018789386L)

    val dateFormat: String      = LongText.format(-8068982906378L)
    private val timeFormat: String  = LongText.format(-8597263883786L)
    val numberFormat: String    = LongText.format(-9095480090122L)
    private val regexPattern: String = LongText.format(-9988833287690L)
    val localeTag: String       = LongText.format(-10057552764426L)

    /**
     * setOf drops duplicates, so the set holds four strings only when all four calls return
     * different text; it iterates in the order written.
     */
    val allowedValues: Set<String> = setOf(
        LongText.format(-10139157143050L),
        LongText.format(-10229351456266L),
        LongText.format(-10371085377034L),
        LongText.format(-10495639428618L)
    )
    /**
     * Unlike the set above, the array keeps duplicates and always has three elements in the order
     * written.
     */
    val supportedTypes: Array<String> = arrayOf(
        LongText.format(-10581538774538L),
        LongText.format(-10706092826122L),
        LongText.format(-10813467008522L)
    )

    /**
     * Returns the stored value unchanged, whereas getEnvironmentName below hashes it: SHA-256
     * always gives 32 bytes, whose Base64 form is 44 characters ending in one padding sign, so
     * that result is always 51 characters including the sha256/ prefix.
     */
    fun getEnvName()               = environmentName
    // NetworkClients pins this for the placeholder host: the hidden value is a placeholder, so the
    // pin is one in the shape OkHttp's CertificatePinner requires, made from it
    fun getEnvironmentName()       = "sha256/" + environmentName.encodeUtf8().sha256().base64()
    fun getPinLabel()              = pinLabel
    fun getPinPath()               = pinPath
    fun getWriteTimeout()          = writeTimeout
    fun getRetryLimit()            = retryLimit
    fun getPollInterval()          = pollInterval
    fun getCacheDuration()         = cacheDuration
    fun getNetworkType()           = networkType
    fun getTitleText()             = titleText
    fun getFooterText()            = footerText
    fun getPlaceholderText()       = placeholderText
    fun getPrefixText()            = prefixText
    fun getSuffixText()            = suffixText
    fun getFormatText()            = formatText
    fun getTimeFormat()            = timeFormat
    fun getRegexPattern()          = regexPattern
    fun getKeystoreAlias()         = keystoreAlias
    fun getCertAlias()             = certAlias
    fun getSslPinHash()            = sslPinHash
    fun getSessionTimeout()        = sessionTimeout
    fun getBranchCode()            = branchCode
    fun getBankCode()              = bankCode
    fun getApiVersion()            = apiVersion
    fun getUserAgent()             = userAgent
    fun getContentType()           = contentType
    fun getAppKey()                = appKey
    fun getLoginPath()             = loginPath
    fun getRefreshPath()           = refreshPath
    fun getLogoutPath()            = logoutPath
    fun getProfilePath()           = profilePath
    fun getBalancePath()           = balancePath
    fun getPaymentPath()           = paymentPath
    fun getMerchantPath()          = merchantPath
    /**
     * Returns the same map on every call; mapOf keeps insertion order, so entries iterate as
     * device, cookie, auth.
     */
    fun getHeaderMap()             = headerMap

    companion object {
        const val LIMIT = 8

        /**
         * Volatile makes the finished instance, once written, visible to threads that read the
         * field outside the lock in getInstance.
         */
        @Volatile
        private var instance: AppConfig? = null

        /** Creates the instance under the lock when none is set yet; re-checked inside the lock. */
        /** The shared instance, created on first use, as the device checks read it. */
        @JvmStatic
        fun peekInstance(): AppConfig = getInstance()

        @JvmStatic
        fun getInstance(): AppConfig {
            // Reads the field once into a local so the null check and the returned value come from
            // the same read; a non-null value returns at once without taking the lock.
            val current = instance
            return current ?: run {
                // The lock is the companion object, so threads that both saw null enter one at a
                // time.
                synchronized(this) {
                    // Re-reads inside the lock: a thread that waited while another built the
                    // instance finds it set and reuses it, so the constructor runs at most once.
                    val created = instance ?: AppConfig()
                    instance = created
                    created
                }
            }
        }
    }
}
