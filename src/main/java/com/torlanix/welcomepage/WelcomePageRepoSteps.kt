/*
 * Small steps over WelcomePageRepoV2, each pairing a fetch with the save or apply call that stores
 * its result, so the view model can run and report them one by one. Most of them fail by throwing:
 * on a missing answer, or for the S3 calls on a return code other than API0001. Device
 * registration and the S3 answers share one preference file, keyed by the constants below. The S3
 * requests go through a small Retrofit interface that is built on each call.
 */
package com.torlanix.welcomepage

import com.google.gson.annotations.SerializedName
import com.torlanix.base.config.QuasaTraConfig
import com.torlanix.core.global.config.NyConfigV2
import com.torlanix.core.global.config.member.MemberStorage
import com.torlanix.data.bffmodel.welcomepage.RemoteConfigWrapper
import com.torlanix.data.model.censor.CensorInfo
import com.torlanix.data.model.productcard.TemplateField
import com.torlanix.data.model.productcard.TemplateResponse
import com.torlanix.data.model.productcard.TemplateType
import com.torlanix.retrofit.ApiClientManager
import com.torlanix.retrofit.getResponseBody
import com.torlanix.welcomepage.data.AppProfile
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query

// The steps WelcomePageViewModel runs on the repository, each made of the repository's fetch and save members.

fun WelcomePageRepoV2.isSessionActive(): Boolean = isLoggedIn() && hasCookie()

/**
 * Express login runs only for a guest, and only when the shop's config enables it.
 */
fun WelcomePageRepoV2.shouldSkipExpressLogin(): Boolean = isLoggedIn() || !nyConfig().isExpressLoginEnabled

suspend fun WelcomePageRepoV2.loginExpress(token: String): Boolean = loginExpressWithAccessToken(token)

suspend fun WelcomePageRepoV2.getAppProfile(): AppProfile = fetchAppSettings()

/** The parts of the profile outside the config: the cart and crash-report settings, the design cloud's domain and switch. */
fun WelcomePageRepoV2.applyAppProfile(appProfile: AppProfile) {
    saveAppProfileCart(appProfile)
    setQuasaTraDomain(appProfile.domain)
    QuasaTraConfig(context).isEnabled = appProfile.isQuasaTraEnabled
}

/**
 * A null part is not saved, so whatever was stored for it stays as it is.
 */
fun WelcomePageRepoV2.saveSettings(settings: AppProfile.Settings) {
    settings.cmsState?.let { saveCmsState(it) }
    settings.displayStoreListSetting?.let { saveDisplayStoreList(it) }
    settings.promoteCodeSetting?.let { savePromoteCodeSetting(it) }
    settings.referrerInfo?.let { saveReferrerInfo(it) }
    settings.shopContract?.let { saveShopContract(it) }
    settings.shopContractSetting?.let { saveShopContractSetting(it) }
    settings.shopStaticSetting?.let { saveShopStaticSetting(it) }
}

suspend fun WelcomePageRepoV2.updateLanguage() = updateAvailableLanguage(fetchAvailableLanguages())

suspend fun WelcomePageRepoV2.checkLoginStatus() = handleLoginMemberState(fetchLoginMemberState())

/** Registers this device for push on its first start, updates the registration on later ones. */
suspend fun WelcomePageRepoV2.register() {
    // Until the flag is written, every start counts as a first one. If registerDeviceToken throws,
    // or the repository reports no network, the next start registers again instead of updating.
    val prefs = context.getSharedPreferences(STEPS_PREFS, 0)
    val isFirstOpen = !prefs.getBoolean(KEY_DEVICE_REGISTERED, false)
    registerDeviceToken(fetchFirebaseToken(), fetchAndUpdateAdvertisingId(), isFirstOpen)
    if (isNetworkConnected()) prefs.edit().putBoolean(KEY_DEVICE_REGISTERED, true).apply()
}

suspend fun WelcomePageRepoV2.getNewCouponCenterConfig() {
    // A missing switch answer is an error; a switch with no data counts as off.
    val switch = fetchNewCouponCenterSwitch() ?: throw IllegalStateException("No new coupon centre switch")
    setNewCouponCenterEnable(switch.data ?: false)
}

suspend fun WelcomePageRepoV2.getProductRecommendationConfig() = saveProductRecommendationConfig(fetchProductRecommendationConfig())

suspend fun WelcomePageRepoV2.getCustomFieldTemplate(): TemplateResponse = fetchTemplate(TemplateType.ProductCard)

/** The product card's fields; the product page keeps the fields stored before. */
fun WelcomePageRepoV2.saveTemplateFields(fields: List<TemplateField>) = saveTemplateFields(fields, null)

/**
 * Missing data or a missing flag turns the recommendation off.
 */
suspend fun WelcomePageRepoV2.fetchJooiiCmsRecommendationSetting() =
    setRecommendationActive(fetchCmsRecommendationSetting().data?.isActive ?: false)

suspend fun WelcomePageRepoV2.getCensorWords(): CensorInfo? = fetchCensorInfo()

suspend fun WelcomePageRepoV2.setupGoogleAdManager() {
    // The SDK is started even when the ad setting answer has no data to save.
    initGoogleAdManagerSdk()
    fetchGoogleAdManagerAdSetting().data?.let { saveGoogleAdSettings(it) }
}

fun WelcomePageRepoV2.saveRemoteConfig(wrapper: RemoteConfigWrapper) = saveRemoteConfig(wrapper.isPersistedQueryEnabled, wrapper.remoteConfig)

/** A logged-in member's data, card items and tier go to the member's profile, analytics and the design cloud. */
suspend fun WelcomePageRepoV2.syncMemberDisplaySettings() {
    if (!isLoggedIn()) return
    val memberData = fetchMemberData()
    handleVipMemberData(memberData)
    // The member item is fetched only when the member has a VIP card, using that card's id.
    memberData.datum?.vipShopMemberCard?.let { handleVipMemberItem(fetchMemberItem(it.id)) }
    updateAnalyticsMemberInfo()
    // An empty member code is not sent to the design cloud.
    MemberStorage.getMemberCode().takeIf { it.isNotEmpty() }?.let { updateQuasaTraMemberId(it) }
}

/** Forgets the start's one-time preference adjustment, so the next start does it again. */
fun WelcomePageRepoV2.reset() = resetTorlaNixSharedPrefsFlag()

/** The S3 upload session (bucket URL and form fields) that photo uploads post to. */
suspend fun WelcomePageRepoV2.registerAwsSession() {
    val answer = awsService().getUploadSession(NyConfigV2.shopId).getResponseBody()
    // Any other code, null included, throws before anything is stored.
    if (answer.returnCode != "API0001") throw IllegalStateException("S3 session answered ${answer.returnCode}")
    // A null upload URL removes the stored one, since putString with null does that. Missing
    // fields are stored as the JSON "{}".
    context.getSharedPreferences(STEPS_PREFS, 0).edit()
        .putString(KEY_AWS_UPLOAD_URL, answer.data?.uploadUrl)
        .putString(KEY_AWS_FIELDS, ApiClientManager.gson.toJson(answer.data?.fields.orEmpty()))
        .apply()
}

/** The shop's files on S3 (store introductions, localisations), kept by name. */
suspend fun WelcomePageRepoV2.fetchAwsFileList() {
    val answer = awsService().getFileList(NyConfigV2.shopId).getResponseBody()
    if (answer.returnCode != "API0001") throw IllegalStateException("S3 file list answered ${answer.returnCode}")
    // A missing list is stored as "{}", so a read after a successful call finds a JSON object.
    context.getSharedPreferences(STEPS_PREFS, 0).edit().putString(KEY_AWS_FILES, ApiClientManager.gson.toJson(answer.data.orEmpty())).apply()
}

/**
 * Built on every call against the web API domain current at that moment.
 */
private fun awsService() = ApiClientManager.retrofit(NyConfigV2.webApiDomain()).create(AwsSessionService::class.java)

private const val STEPS_PREFS = "com.torlanix.welcomepage"
private const val KEY_DEVICE_REGISTERED = "device.registered"
private const val KEY_AWS_UPLOAD_URL = "aws.upload.url"
private const val KEY_AWS_FIELDS = "aws.upload.fields"
private const val KEY_AWS_FILES = "aws.files"

/**
 * The leading slash makes each path resolve from the domain's root, whatever path the base URL
 * has.
 */
internal interface AwsSessionService {
    @GET("/webapi/AwsS3/GetUploadSession")
    suspend fun getUploadSession(@Query("shopId") shopId: Int): Response<UploadSessionResponse>

    @GET("/webapi/AwsS3/GetFileList")
    suspend fun getFileList(@Query("shopId") shopId: Int): Response<FileListResponse>
}

/**
 * Gson fills these from the capitalised names in the answer; absent fields are null.
 */
internal data class UploadSessionResponse(@SerializedName("ReturnCode") val returnCode: String?, @SerializedName("Data") val data: Data?) {
    data class Data(@SerializedName("UploadUrl") val uploadUrl: String?, @SerializedName("Fields") val fields: Map<String, String>?)
}

internal data class FileListResponse(@SerializedName("ReturnCode") val returnCode: String?, @SerializedName("Data") val data: Map<String, String>?)
