/*
 * Routes callbacks from many libraries (Glide loaders and pools, biometric LiveData, Tencent COS
 * uploads, server-sent chat events, image compression, camera sessions, tracing scopes) through a
 * single object. Each override casts the mutable `target` to the type it needs, so an instance
 * only works when handed to the interface whose cast matches what it was built with; a mismatch
 * fails with a cast exception. `kind` picks the branch where one interface method serves several
 * uses. The chat callbacks share the activity's `inputBuffer` and `readyToSend` fields: deltas
 * grow the buffer, a done event flushes and clears it, and init results reconnect the event
 * stream.
 */
package callbacks

import android.app.KeyguardManager
import android.content.ClipData
import android.content.ContentResolver
import android.content.Context
import android.content.res.AssetFileDescriptor
import android.content.res.Resources
import android.graphics.drawable.AnimatedVectorDrawable
import android.graphics.drawable.Drawable
import android.hardware.camera2.CameraDevice
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.text.TextUtils
import android.view.ContentInfo
import android.widget.TextView

import androidx.biometric.R
import androidx.biometric.BiometricManager
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer

import cameradevice.CameraDeviceWrapper

import capture.CaptureSession
import capture.SessionOpener
import capture.States

import com.quadanix.activity.bean.Message
import com.quadanix.activity.content.AIContentActivity
import com.network.networkmanager.network.AIAnalysisResult
import com.network.networkmanager.network.INetworkListener
import com.network.networkmanager.network.VolleyManager
import com.network.networkmanager.network.model.AIID
import com.network.networkmanager.network.model.resp.AIInitRespParam
import com.tencent.cos.xml.exception.CosXmlClientException
import com.tencent.cos.xml.exception.CosXmlServiceException
import com.tencent.cos.xml.model.CosXmlRequest
import com.tencent.cos.xml.model.CosXmlResult
import com.tencent.mmkv.MMKV


import top.zibin.luban.Luban

import contentinfo.ContentInfoSource

import app.chat.ChatFragment
import app.chat.ChatStateRunner
import app.chat.ContentActionListener
import contentui.CompressListener

import devicequirks.DeviceQuirk

import engine.LoadJob
import engine.LoadJobFactory

import flowcollect.SafeFlowCollector

import core.ResultCallback as FutureCallback

import java.io.IOException
import java.lang.ref.WeakReference
import java.util.ArrayList
import java.util.concurrent.CancellationException
import java.util.logging.Level
import java.util.logging.Logger

import kotlin.coroutines.coroutineContext

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

import com.bumptech.glide.load.data.AssetFileDescriptorLocalUriFetcher
import com.bumptech.glide.load.data.DataFetcher
import com.bumptech.glide.load.model.ModelLoader
import com.bumptech.glide.load.model.ModelLoaderFactory
import com.bumptech.glide.load.model.MultiModelLoaderFactory
import com.bumptech.glide.load.model.ResourceLoader
import com.bumptech.glide.load.model.UriLoader

import local.LocalDataSource

import okhttp3.Response

import org.json.JSONObject

import com.luck.picture.lib.engine.CompressFileEngine
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnKeyValueResultCallbackListener
import com.luck.picture.lib.interfaces.OnResultCallbackListener

import com.bumptech.glide.util.pool.FactoryPools

import quirks.QuirkSet

import results.ValueConsumer

import app.media.EventSourceClient
import app.media.ResponseCallback
import app.media.SseRetryParams
import app.media.UploadListener
import app.media.AppSettingsStore

import tracing.Scope
import tracing.ScopeKeys
import tracing.ScopeState
import tracing.ScopeSupplier
import tracing.StateScope

import tracingcontext.KeyValueContext

import tracinglog.ScopeLog

import app.mine.CameraImagePickListener
import app.mine.MineFragment

import util.Utils

import widgets.ArrayTarget
import widgets.PageHolder

/**
 * `kind` is read only by onChanged, build(MultiModelLoaderFactory), onStartCompress and toString;
 * every other override ignores it and depends solely on the runtime type of `target`.
 */
class ResultDispatcher(
    @JvmField val kind: Int,
    @JvmField var target: Any?
) : FactoryPools.Factory<Any>, CompressFileEngine,
    ModelLoaderFactory<Any, AssetFileDescriptor>, UriLoader.LocalUriFetcherFactory<AssetFileDescriptor>, ScopeSupplier, Observer<Any?>,
    ContentInfoSource, INetworkListener, ValueConsumer, ResponseCallback, OnResultCallbackListener<LocalMedia>,
    Flow<Any?>, FutureCallback, UploadListener {

    /**
     * Kind 8 with a null target; currentScope treats a null target as not yet resolved and fills
     * it on its first call.
     */
    constructor() : this(8, null)

    constructor(context: Context) : this(2, LocalDataSource(context, false))

    /**
     * The activity is held weakly so pending network callbacks do not keep it alive; onAbort,
     * onMessage, onClosed and onError(IOException) all return early once the reference is cleared
     * or the activity is finishing.
     */
    constructor(activity: AIContentActivity) : this(18, WeakReference(activity))

    constructor(device: CameraDevice) : this(25, CameraDeviceWrapper(device, null))

    /**
     * Kind 12 makes toString print the ContentInfoCompat form, and the ContentInfoSource getters
     * read from this same object.
     */
    constructor(info: ContentInfo) : this(12, info)

    /**
     * The target becomes the DeviceQuirk's value, or null when the set holds no DeviceQuirk,
     * because the cast allows null.
     */
    constructor(quirks: QuirkSet) : this(27, (quirks.get(DeviceQuirk::class.java) as DeviceQuirk?)?.value)

    override fun onResult(result: ArrayList<LocalMedia>?) {
        // The list is forwarded as received, so a null selection reaches the fragment unchanged.
        ChatFragment.uploadSelectedImages(target as ChatFragment, result)
    }

    override fun onSuccess(request: CosXmlRequest?, result: CosXmlResult?) {
        // The target must be a CameraImagePickListener; its fragment is the one whose UI and user
        // info are updated.
        val uploader = (target as CameraImagePickListener).fragment
        uploader.refreshUi()
        // A null result throws here, after refreshUi() has already run.
        MineFragment.updateUserInfo(uploader, "", result!!.accessUrl)
    }

    override fun onFail(clientException: CosXmlClientException?, serviceException: CosXmlServiceException?) {
        val uploader = (target as CameraImagePickListener).fragment
        // Failure only dismisses the loading dialog; no URL is reported.
        uploader.refreshUi()
    }

    override fun onSuccess(result: Any?) {
        result as Void?
    }

    /**
     * Kind 9 treats `value` as an error event for the `m_2` fragment target and ignores null;
     * every other kind treats it as an Int help id for the `B_2` target.
     */
    override fun onChanged(value: Any?) {
        when (kind){
            9->{
                val authenticationError = value as androidx.biometric.e?
                if (authenticationError != null) {
                    val biometricFragment: androidx.biometric.m_2 = target as androidx.biometric.m_2
                    val errorCode: Int = authenticationError.a
                    // Codes 1 to 5 and 7 to 15 pass through unchanged; anything else, for example
                    // 0, 6 or 16, is reported as 8.
                    var errorCodeToReport = if (errorCode == 1 || errorCode == 2 || errorCode == 3 || errorCode == 4 || errorCode == 5 || errorCode == 7 || errorCode == 8 || errorCode == 9 || errorCode == 10 || errorCode == 11 || errorCode == 12 || errorCode == 13 || errorCode == 14 || errorCode == 15) errorCode else 8
                    val context: Context? = biometricFragment.getContext()
                    var credentialLaunched = false
                    // Below API 29, codes 7 and 9 set credentialLaunched only when the device is
                    // secure and the mask from d.c() has the DEVICE_CREDENTIAL bit; in that case
                    // no error is reported for this event.
                    if (Build.VERSION.SDK_INT < 29 && (errorCodeToReport == 7 || errorCodeToReport == 9) && context != null) {
                        val keyguardMgr: KeyguardManager? = context.getSystemService(KeyguardManager::class.java)
                        if (keyguardMgr != null && keyguardMgr.isDeviceSecure &&
                            (biometricFragment.d.c() and BiometricManager.Authenticators.DEVICE_CREDENTIAL) != 0
                        ) {
                            biometricFragment.e()
                            credentialLaunched = true
                        }
                    }
                    if (!credentialLaunched) {
                        // When d() is false, f gets the event text or, if that is null, the
                        // default message plus the code, e.g. "… 8"; otherwise the text falls back
                        // to Utils.errorMessage.
                        if (!biometricFragment.d()) {
                            biometricFragment.f(
                                errorCodeToReport, authenticationError.b ?: (biometricFragment.getString(R.string.default_error_msg) + " " + errorCodeToReport)
                            )
                        } else {
                            var errorString: CharSequence? = authenticationError.b
                            if (errorString == null) {
                                errorString = Utils.errorMessage(biometricFragment.getContext(), errorCodeToReport)
                            }
                            // For code 5, g runs only when d.l is 0 or 3, but dismiss runs in
                            // every case.
                            if (errorCodeToReport == 5) {
                                val btnState = biometricFragment.d.l
                                if (btnState == 0 || btnState == 3) {
                                    biometricFragment.g(errorCodeToReport, errorString)
                                }
                                biometricFragment.dismiss()
                            } else {
                                // d.w is set to true after either branch, so only the first such
                                // error takes the delayed path and a later one calls f at once.
                                if (biometricFragment.d.w) {
                                    biometricFragment.f(errorCodeToReport, errorString)
                                } else {
                                    biometricFragment.i(errorString)
                                    val handler: Handler = biometricFragment.c
                                    val userAuthCallback: Runnable = androidx.biometric.f(biometricFragment, errorCodeToReport, errorString, 1)
                                    // The delay stays 0 only when the API-28 model prefix check
                                    // matches; a null context or a non-matching model gives 2000
                                    // ms.
                                    var delayMs = 0
                                    val context1: Context? = biometricFragment.getContext()
                                    if (context1 != null) {
                                        val model: String? = Build.MODEL
                                        var hideInstantly = false
                                        // on API 28 some device models hide the dialog at once, without delay
                                        if (Build.VERSION.SDK_INT == 28 && model != null) {
                                            val prefixes = context1.resources.getStringArray(R.array.hide_fingerprint_instantly_prefixes)
                                            for (prefix in prefixes) {
                                                if (model.startsWith(prefix)) {
                                                    hideInstantly = true
                                                    break
                                                }
                                            }
                                        }
                                        if (!hideInstantly) {
                                            delayMs = 2000
                                        }
                                    } else {
                                        delayMs = 2000
                                    }
                                    handler.postDelayed(userAuthCallback, delayMs.toLong())
                                }
                                biometricFragment.d.w = true
                            }
                        }
                    }
                    // Runs for every non-null event, including when credentialLaunched is true.
                    biometricFragment.d.d(null)
                }
            }
            else->{
                // The value must be a non-null Int here; a null would fail the cast.
                val helpMsgId = value as Int
                val dialogFragment = target as androidx.biometric.B_2
                val handler: Handler = dialogFragment.c
                val resetRunnable = dialogFragment.d
                // The pending reset is removed first and reposted at the end, so each new help id
                // pushes the reset back by a full 2000 ms.
                handler.removeCallbacks(resetRunnable)
                // The icon depends on the stored state and the new id: 0→1, 2→1 and 1→3 use the
                // fingerprint icon, 1→2 uses the error icon; any other pair leaves icon null, so
                // neither the image nor e.y changes.
                if (dialogFragment.h != null) {
                    val prevState = dialogFragment.e.y
                    val context: Context? = dialogFragment.getContext()
                    var icon: Drawable? = null
                    if (context != null) {
                        if (prevState == 0 && helpMsgId == 1) {
                            icon = ContextCompat.getDrawable(context, R.drawable.fingerprint_dialog_fp_icon)
                        } else if (prevState == 1 && helpMsgId == 2) {
                            icon = ContextCompat.getDrawable(context, R.drawable.fingerprint_dialog_error)
                        } else if (prevState == 2 && helpMsgId == 1) {
                            icon = ContextCompat.getDrawable(context, R.drawable.fingerprint_dialog_fp_icon)
                        } else if (prevState == 1 && helpMsgId == 3) {
                            icon = ContextCompat.getDrawable(context, R.drawable.fingerprint_dialog_fp_icon)
                        }
                    }
                    if (icon != null) {
                        dialogFragment.h.setImageDrawable(icon)
                        // The icon's animation starts only for the 1→2 and 2→1 transitions.
                        if ((prevState != 0 || helpMsgId != 1) &&
                            ((prevState == 1 && helpMsgId == 2) || (prevState == 2 && helpMsgId == 1))
                        ) {
                            (icon as? AnimatedVectorDrawable)?.start()
                        }
                        dialogFragment.e.y = helpMsgId
                    }
                }
                val helpView: TextView? = dialogFragment.i
                if (helpView != null) {
                    // Id 2 uses colour field f; every other id uses g.
                    helpView.setTextColor(if (helpMsgId == 2) dialogFragment.f else dialogFragment.g)
                }
                handler.postDelayed(resetRunnable, 2000L)
            }
        }
    }

    /**
     * A non-null target acts as a cached ScopeState. When it is null, the context entries are
     * scanned by identity for STATE_KEY; for entries [k0, v0, STATE_KEY, s] the scan checks
     * indices 0 and 2 and takes s from index 3. If the resulting state is still null, later calls
     * repeat the scan, and the call logs at FINEST and returns StateScope.EMPTY.
     */
    override fun currentScope(): Scope {
        if ((target as ScopeState?) == null) {
            val keyValueContext = KeyValueContext.current()
            val stateKey = ScopeKeys.STATE_KEY
            var index = 0
            var found: Any?
            // entries hold keys and values in alternating slots
            while (true) {
                val entries = keyValueContext.entries
                if (index >= entries.size) {
                    found = null
                    break
                }
                if (entries[index] === stateKey) {
                    index++
                    found = entries[index]
                    break
                }
                index += 2
            }
            val scope = found as Scope?
            target = (scope ?: StateScope.EMPTY).state()
        }
        val state = target as ScopeState?
        if (state == null) {
            val logger: Logger = ScopeLog.LOGGER
            if (logger.isLoggable(Level.FINEST)) {
                logger.log(Level.FINEST, "context is null", AssertionError())
            }
            return StateScope.EMPTY
        }
        return StateScope(state)
    }

    /**
     * The target must be a suspend function taking a collector; it receives a SafeFlowCollector
     * bound to the caller's coroutine context, and releaseIntercepted runs in finally even on an
     * exception or cancellation.
     */
    override suspend fun collect(collector: FlowCollector<Any?>) {
        val safeCollector = SafeFlowCollector(collector, coroutineContext)
        try {
            @Suppress("UNCHECKED_CAST")
            (target as suspend (FlowCollector<Any?>) -> Unit).invoke(safeCollector)
        } finally {
            safeCollector.releaseIntercepted()
        }
    }

    /**
     * Builds a fresh LoadJob from the factory's executors, listeners and pool; FactoryPools calls
     * this when it has no pooled instance to hand out.
     */
    override fun create(): Any {
        val factory = target as LoadJobFactory
        return LoadJob(
            factory.diskExecutor, factory.sourceExecutor, factory.unlimitedExecutor,
            factory.animationExecutor, factory.jobListener, factory.resourceListener, factory.pool
        )
    }

    override fun teardown() {
    }

    /**
     * Each of these getters casts again, so they work only with the ContentInfo stored by the
     * kind-12 constructor.
     */
    override fun getClip(): ClipData? {
        return (target as ContentInfo).clip
    }

    override fun getFlags(): Int {
        return (target as ContentInfo).flags
    }

    override fun getWrapped(): ContentInfo {
        return target as ContentInfo
    }

    override fun getSource(): Int {
        return (target as ContentInfo).source
    }

    @Suppress("UNCHECKED_CAST")
    override fun build(multiFactory: MultiModelLoaderFactory): ModelLoader<Any, AssetFileDescriptor> {
        // Kind 5 wraps Resources around the Uri→AssetFileDescriptor loader from multiFactory. Any
        // other kind passes this object to UriLoader as its fetcher factory, so fetchers come from
        // build(uri) below, which needs a ContentResolver target.
        return when (kind){
            5->{
                val uriLoader = multiFactory.build(Uri::class.java, AssetFileDescriptor::class.java)
                ResourceLoader(target as Resources, uriLoader) as ModelLoader<Any, AssetFileDescriptor>
            }
            else-> UriLoader(this) as ModelLoader<Any, AssetFileDescriptor>
        }
    }

    /**
     * Failures post ChatStateRunner state 4 to mainHandler so the UI change runs on that handler's
     * thread; onError(IOException) posts 3, and code "0001" in onMessage posts 2.
     */
    override fun onAbort(error: Throwable?) {
        val activity: AIContentActivity? = (target as WeakReference<*>).get() as AIContentActivity?
        if (activity == null || activity.isFinishing) return
        error!!.toString()
        activity.mainHandler.post(ChatStateRunner(activity, 4))
    }

    override fun onConnect() {
        val activity: AIContentActivity? = (target as WeakReference<*>).get() as AIContentActivity?
        activity?.isFinishing
    }

    override fun onMessage(event: String?, content: String?) {
        val activity: AIContentActivity = (target as WeakReference<*>).get() as AIContentActivity? ?: return
        if (activity.isFinishing) return
        try {
            // Absent fields default to "" (times to 0, vip to false), while strTimes and strVip
            // stay null and later block the done notice; content that is not valid JSON throws and
            // is caught and printed at the end.
            val jsonObject = JSONObject(content)
            var code = ""
            if (jsonObject.has("code")) {
                code = jsonObject.getString("code")
            }
            var msg = ""
            if (jsonObject.has("message")) {
                msg = jsonObject.getString("message")
            }
            var msgId = ""
            if (jsonObject.has("messageId")) {
                msgId = jsonObject.getString("messageId")
            }
            var event = ""
            if (jsonObject.has("event")) {
                event = jsonObject.getString("event")
            }
            var text = ""
            if (jsonObject.has("content")) {
                text = jsonObject.getString("content")
            }
            var times = 0
            var strTimes: String? = null
            if (jsonObject.has("times")) {
                strTimes = jsonObject.getString("times")
                if (strTimes != null && !TextUtils.isEmpty(strTimes)) {
                    try {
                        // A non-numeric value such as "abc" leaves times at 0.
                        times = strTimes.toInt()
                    } catch (ignored: Exception) {
                    }
                }
            }
            var vip = false
            var strVip: String? = null
            if (jsonObject.has("vip")) {
                strVip = jsonObject.getString("vip")
                // Only "1" makes vip true; "true" or "2" leave it false.
                if ("1".equals(strVip, ignoreCase = true)) {
                    vip = true
                }
            }

            // "0003" first updates the VIP state and then also falls into the non-"00" branch, so
            // a non-empty message is shown as a toast; "0001" additionally posts state 2.
            if ("0003".equals(code, ignoreCase = true)) {
                activity.updateVipState(false, vip, 0, true, false)
            }
            if (!"00".equals(code, ignoreCase = true)) {
                if (!TextUtils.isEmpty(msg)) {
                    activity.showToast(msg)
                }

                if ("0001".equals(code, ignoreCase = true)) {
                    activity.mainHandler.post(ChatStateRunner(activity, 2))
                }
            }

            // 已结束
            if ("done".equals(event, ignoreCase = true)) {
                if (!activity.sendCancelled) {
                    // Skipped when either field is missing, empty or the literal "null".
                    // sendCancelled (cleared before each send) limits the notice to once per reply.
                    if ("null" != strVip && "null" != strTimes &&
                        !TextUtils.isEmpty(strVip) && !TextUtils.isEmpty(strTimes)
                    ) {
                        // 有VIP 和 次数 提示
                        activity.sendCancelled = true
                        activity.updateVipState(false, vip, times, false, true)
                    }
                }
                // The final piece is appended and the whole reply is posted with the last-but-one
                // flag true, then the buffer is cleared so the next reply starts empty.
                activity.inputBuffer.append(text)
                AIContentActivity.postMessageUpdate(activity, activity.inputBuffer.toString(), msgId,
                    activity.readyToSend, true, false)
                activity.inputBuffer.delete(0, activity.inputBuffer.length)
            } else if ("delta".equals(event, ignoreCase = true)) {
                // Empty deltas are ignored. Each post carries the whole reply so far, e.g. "Hel"
                // then "lo" posts "Hel" and then "Hello"; readyToSend becomes false after the
                // first posted delta.
                if (!TextUtils.isEmpty(text)) {
                    activity.inputBuffer.append(text)
                    AIContentActivity.postMessageUpdate(activity, activity.inputBuffer.toString(), msgId,
                        activity.readyToSend, false, false)
                    activity.readyToSend = false
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Posts empty text with the current message's id, or "" when there is none, and with the last
     * flag true.
     */
    override fun onClosed() {
        val activity: AIContentActivity? = (target as WeakReference<*>).get() as AIContentActivity?
        if (activity == null || activity.isFinishing) return
        val message: Message? = activity.currentMessage
        AIContentActivity.postMessageUpdate(activity, "", if (message != null) message.messageId else "", activity.readyToSend,
            false, true)
    }

    override fun onCancel() {
    }

    /**
     * Only id 35 is handled, and aiAnalysisResult must then be non-null. With a non-empty sid and
     * key, the session values and user id are stored and the stream is reconnected through the
     * EventSourceClient target with the retry params. Otherwise the retry callback gets an
     * IOException. A null parsed result is ignored.
     */
    override fun onAnalysisResult(aiid: AIID?, aiAnalysisResult: AIAnalysisResult?) {
        if (aiid != null && aiid.id == 35) {
            val result = aiAnalysisResult!!.getResult(
                AIInitRespParam::class.java
            )
            if (result != null) {
                val sid = result.getmSid()
                val sk = result.getmSK()
                val uid = result.getmUserId()
                val vid = result.getmVid()
                if (!TextUtils.isEmpty(sid) && !TextUtils.isEmpty(sk)) {
                    VolleyManager.getNetWorkIMP().saveSid(sid)
                    VolleyManager.getNetWorkIMP().makeSessionKey(sk)
                    VolleyManager.getNetWorkIMP().saveVid(vid)
                    VolleyManager.getNetWorkIMP().sid
                    AppSettingsStore.getInstance()
                    MMKV.defaultMMKV().encode("key_data_file_userid", uid)
                    // aiid.data must be an SseRetryParams here.
                    val data = aiid.data as SseRetryParams
                    (target as EventSourceClient).connect(data.requestId, data.param, data.tag, data.requestBody, data.extraBody, data.callback, false)
                } else {
                    val data = aiid.data as SseRetryParams?
                    if (data?.callback != null) {
                        data.callback.onError(IOException("init 错误"), null)
                    }
                }
            }
        }
    }

    override fun onResult(aiid: AIID?, result: String?) {
    }

    /**
     * Only id 35 reports anything; missing retry params or a missing callback end the call
     * silently.
     */
    override fun onError(aiid: AIID?, errCode: String?, errDesc: String?) {
        if (aiid == null) return
        if (aiid.id == 35) {
            val data = aiid.data as SseRetryParams? ?: return
            if (data.callback != null) {
                data.callback.onError(IOException("init 失败"), null)
            }
        }
    }

    override fun onProgress(cd: Long, tt: Long) {
    }

    override fun onError(e: IOException?, response: Response?) {
        val activity: AIContentActivity? = (target as WeakReference<*>).get() as AIContentActivity?
        if (activity == null || activity.isFinishing) return
        activity.mainHandler.post(ChatStateRunner(activity, 3))
    }

    /**
     * Every kind compresses with Luban below the ignoreBy(2048) threshold. They differ only in
     * where the cache directory comes from and in the CompressListener tag: kind 16 uses the
     * listener's activity with tag 0, kind 17 a target AIContentActivity with tag 3, and any other
     * kind the ChatFragment held by a PageHolder with tag 4.
     */
    override fun onStartCompress(context: Context?, list: ArrayList<Uri>?, callback: OnKeyValueResultCallbackListener?) {
        when (kind){
            16->{
                Luban.with(context)
                    .load(list)
                    .ignoreBy(2048)
                    .setTargetDir(AIContentActivity.getCompressDir((target as ContentActionListener).activity))
                    .setCompressListener(CompressListener(callback, 0))
                    .launch()
            }
            17->{
                Luban.with(context)
                    .load(list)
                    .ignoreBy(2048)
                    .setTargetDir(AIContentActivity.getCompressDir(target as AIContentActivity))
                    .setCompressListener(CompressListener(callback, 3))
                    .launch()
            }
            else->{
                Luban.with(context)
                    .load(list)
                    .ignoreBy(2048)
                    .setTargetDir(ChatFragment.getCompressCacheDir((target as PageHolder).page as ChatFragment))
                    .setCompressListener(CompressListener(callback, 4))
                    .launch()
            }
        }
    }

    /**
     * Reached through the UriLoader built above; the target must be a ContentResolver.
     */
    override fun build(uri: Uri): DataFetcher<AssetFileDescriptor> {
        return AssetFileDescriptorLocalUriFetcher(target as ContentResolver, uri)
    }

    /**
     * A null array is forwarded as is; any other type fails the cast.
     */
    override fun accept(value: Any?) {
        val values = value as IntArray?
        ArrayTarget.receive(target as ArrayTarget, values)
    }

    /**
     * The opener is always stopped under the session lock. The session closes only when the state
     * ordinal is 3, 5 or 6 and the failure is not a CancellationException; a cancellation or any
     * other state leaves it open.
     */
    override fun onFailure(error: Throwable?) {
        val cameraSession = target as CaptureSession
        synchronized(cameraSession.lock) {
            (cameraSession.opener.current as SessionOpener).stop()
            val state = States.ordinalOf(cameraSession.state)
            when (state) {
                3, 5, 6 -> {
                    if (error !is CancellationException) {
                        Utils.isLoggable(5, "CaptureSession")
                        cameraSession.closeSession()
                    }
                }

                else -> {
                }
            }
        }
    }

    /**
     * Kind 12 gives "ContentInfoCompat{" plus the wrapped object's own string and "}"; other kinds
     * use Object's default.
     */
    override fun toString(): String {
        return when (kind){
            12->{
                "ContentInfoCompat{" + (target as ContentInfo) + "}"
            }
            else->super.toString()
        }
    }
}
