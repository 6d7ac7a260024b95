package app.delegate;

import E1.v_2;
import E1.w_2;

import E2.o_2;

import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.hardware.camera2.CameraCaptureSession;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;
import androidx.biometric.R;
import androidx.biometric.u_2;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.B_2;
import androidx.lifecycle.M_2;
import androidx.lifecycle.Q_2;
import androidx.lifecycle.U_2;

import com.quadanix.activity.collect.AICollectListActivity;
import com.quadanix.activity.content.AIContentActivity;
import com.quadanix.activity.drill.AISceneDrillActivity;
import com.quadanix.activity.pwd.AIForgetPwdHomeActivity;
import com.quadanix.network.AIServiceInterface;
import com.quadanix.network.req.AIForgetSmsCodeParam;
import com.quadanix.network.resp.AIForgetSmsCodeRespParam;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.luck.lib.camerax.widget.CaptureLayout;
import com.network.networkmanager.network.AINetworkProxy;
import com.network.networkmanager.network.EncryptValue;
import com.network.networkmanager.network.model.AIID;
import com.network.networkmanager.network.model.req.AIRequest;

import e0.D0_2;
import e0.G0_2;
import e0.b0_2;
import e0.z_2;

import app.media.StreamTypingController;
import app.media.TypingCallback;

import app.chat.ContentActionListener;
import app.dalvitra.CancelCallback;
import app.dalvitra.ClickCallback;

import java.lang.ref.SoftReference;
import java.nio.ByteBuffer;
import java.security.MessageDigest;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.WeakHashMap;

import org.apache.cordova.CordovaActivity;

/**
 * Implements many unrelated callback interfaces; {@link #type} tells which role an instance plays
 * and {@link #target} holds the object it works on.
 */
public final class ComponentAdapter implements H3.i_2, y2.d_2, O2.f, O2.a_2, w_2, E1.a_2, T2.i_2, y1.i_2, M1.a_2, z_2, B_2, com.google.android.material.button.a_2, e3.e, O2.g_2, TypingCallback, ClickCallback, CancelCallback, U_2 {
    public static ComponentAdapter instance;
    public final int type;
    public Object target;

    public ComponentAdapter(int i, Object obj) {
        this.type = i;
        this.target = obj;
    }

    public ComponentAdapter(MeterState meterState, String str) {
        this.type = 0;
        this.target = new InstrumentSpec(str, PageLoadListener.COUNTER, 1, meterState);
    }

    public static ComponentAdapter of(AppCompatActivity activity) {
        return new ComponentAdapter(activity, (Fragment) null);
    }

    public ComponentAdapter(CordovaActivity cordovaActivity) {
        this.type = 13;
        b0.l_2 multiTaskHandler;
        if (Build.VERSION.SDK_INT >= 31) {
            multiTaskHandler = new b0.k_2(cordovaActivity);
        } else {
            multiTaskHandler = new b0.l_2(cordovaActivity);
        }
        multiTaskHandler.b();
        this.target = multiTaskHandler;
    }

    public ComponentAdapter(CameraCaptureSession cameraCaptureSession) {
        this.type = 22;
        this.target = new ArcStateListener(cameraCaptureSession, null);
    }

    public ComponentAdapter(int i) {
        this.type = i;
        switch (i) {
            case 7:
                this.target = ByteBuffer.allocate(8);
                return;
            case 15:
                this.target = new ArrayDeque(20);
                return;
            case 16:
                return;
            case 20:
                this.target = new Object();
                new Handler(Looper.getMainLooper(), new L1.f(1, this));
                return;
            case 25:
                this.target = (r.m_2) r.k_2.a.c(r.m_2.class);
                return;
            default:
                this.target = new ArcStateListener(5);
                return;
        }
    }

    public ComponentAdapter(EditText editText) {
        this.type = 26;
        this.target = new b0.l_2(editText);
    }

    public ComponentAdapter(x0.d_2[] initializers) {
        this.type = 28;
        k5.h_2.e(initializers, "initializers");
        this.target = initializers;
    }

    public ComponentAdapter(FragmentActivity fragmentActivity, Fragment fragment) {
        this.type = 8;
        this.target = new SoftReference(fragmentActivity);
        new SoftReference(fragment);
    }

    @Override
    public H3.h_2 a() {
        InstrumentSpec spec = (InstrumentSpec) this.target;
        t4.b_2 descriptor = spec.descriptor();
        MeterState meterState = spec.meterState;
        meterState.getClass();
        ArrayList arrayList = new ArrayList();
        for (Map.Entry entry : (Set<Map.Entry>) meterState.readerStorages.entrySet()) {
            v4.a_2 reader = (v4.a_2) entry.getKey();
            w4.d_2 storage = (w4.d_2) entry.getValue();
            for (x4.a_2 registeredView : (List<x4.a_2>) reader.b.a(descriptor, meterState.meterInfo)) {
                x4.d_2 marker = x4.d_2.a;
                ViewSpec view = registeredView.b;
                AggregationSpec aggregation = view.aggregation;
                if (marker != aggregation) {
                    u4.a_2 providerClock = meterState.providerState.c;
                    t4.c_2.a(view, s4.b_2.INSTANCE, descriptor);
                    r4.b_2 aggregator = (r4.b_2) aggregation;
                    throw null;
                }
            }
        }
        return new ObservableCounter(descriptor, arrayList.size() == 1 ? (CompositeCallback) arrayList.get(0) : new CompositeCallback(arrayList));
    }

    @Override
    public void e(byte[] bytes, Object value, MessageDigest messageDigest) {
        Long l = (Long) value;
        messageDigest.update(bytes);
        synchronized (this.target) {
            ((ByteBuffer) this.target).position(0);
            messageDigest.update(((ByteBuffer) this.target).putLong(l.longValue()).array());
        }
    }

    @Override
    public A1.F_2 f(A1.F_2 resource, y1.k_2 options) {
        if (resource == null) {
            return null;
        }
        return new H1.d_2((Resources) this.target, resource);
    }

    @Override
    public void onTypingFinished(String str) {
        AISceneDrillActivity activity = (AISceneDrillActivity) this.target;
        if (activity.isActive) {
            if (activity.ttsController != null) {
                activity.ttsController.reset();
                activity.sessionTracker.getClass();
            }
        }
        activity.sendProgress.setVisibility(4);
        activity.sendText.setVisibility(0);
        activity.isSending = false;
        activity.scrollHelper.selectedIndex = -1;
        activity.voiceSendProgress.setVisibility(8);
    }

    @Override
    public H3.i_2 h(String str) {
        ((InstrumentSpec) this.target).description = str;
        return this;
    }

    @Override
    public H3.i_2 b() {
        InstrumentSpec spec = (InstrumentSpec) this.target;
        spec.unit = "1";
        return this;
    }

    @Override
    public G0_2 i(View view, G0_2 insets) {
        switch (this.type) {
            case 10:
                CoordinatorLayout coordinatorLayout = (CoordinatorLayout) this.target;
                if (!Objects.equals(coordinatorLayout.o, insets)) {
                    coordinatorLayout.o = insets;
                    boolean z = insets.d() > 0;
                    coordinatorLayout.p = z;
                    coordinatorLayout.setWillNotDraw(!z && coordinatorLayout.getBackground() == null);
                    D0_2 insetsImpl = insets.a;
                    if (!insetsImpl.m()) {
                        int childCount = coordinatorLayout.getChildCount();
                        int i = 0;
                        while (true) {
                            if (i >= childCount) {
                                break;
                            }
                            View child = coordinatorLayout.getChildAt(i);
                            WeakHashMap weakHashMap = b0_2.a;
                            if (child.getFitsSystemWindows() && ((P.d_2) child.getLayoutParams()).a != null && insetsImpl.m()) {
                                break;
                            }
                            i++;
                        }
                    }
                    coordinatorLayout.requestLayout();
                }
                return insets;
            default:
                a2.l_2 dialog = (a2.l_2) this.target;
                a2.k_2 insetsCallback = dialog.i;
                if (insetsCallback != null) {
                    dialog.b.W.remove(insetsCallback);
                }
                dialog.i = new a2.k_2(dialog.e, insets);
                dialog.i.e(dialog.getWindow());
                BottomSheetBehavior behavior = dialog.b;
                ArrayList callbacks = behavior.W;
                if (!callbacks.contains(dialog.i)) {
                    callbacks.add(dialog.i);
                }
                return insets;
        }
    }

    @Override
    public void d(long time) {
        y2.d_2 listener = ((CaptureLayout) this.target).b;
        if (listener != null) {
            listener.d(time);
        }
    }

    @Override
    public void recordEnd(long time) {
        CaptureLayout captureLayout = (CaptureLayout) this.target;
        y2.d_2 listener = captureLayout.b;
        if (listener != null) {
            listener.recordEnd(time);
        }
        captureLayout.c();
    }

    @Override
    public void recordStart() {
        CaptureLayout captureLayout = (CaptureLayout) this.target;
        y2.d_2 listener = captureLayout.b;
        if (listener != null) {
            listener.recordStart();
        }
        captureLayout.m.setVisibility(4);
    }

    @Override
    public void recordZoom(float zoom) {
        y2.d_2 listener = ((CaptureLayout) this.target).b;
        if (listener != null) {
            listener.recordZoom(zoom);
        }
    }

    @Override
    public void recordShort(long time) {
        y2.d_2 listener = ((CaptureLayout) this.target).b;
        if (listener != null) {
            listener.recordShort(time);
        }
    }

    @Override
    public void D(Object obj) {
        if (((Boolean) obj).booleanValue()) {
            androidx.biometric.m_2 fragment = (androidx.biometric.m_2) this.target;
            if (fragment.c()) {
                fragment.e();
            } else {
                u_2 viewModel = fragment.d;
                String negativeText = viewModel.k;
                if (negativeText == null) {
                    negativeText = viewModel.f != null ? "\u53d6\u6d88" : null;
                }
                if (negativeText == null) {
                    negativeText = fragment.getString(R.string.default_error_msg);
                }
                fragment.f(13, negativeText);
                fragment.a(2);
            }
            fragment.d.g(false);
        }
    }

    @Override
    public v_2 l(E1.C_2 multiFactory) {
        switch (this.type) {
            case 4:
                return new E1.b_2(0, (AssetManager) this.target, this);
            default:
                return new F1.a_2((ArcStateListener) this.target);
        }
    }

    @Override
    public void onCharTyped(char c, String str, int i) {
        StreamTypingController streamTypingController;
        AISceneDrillActivity activity = (AISceneDrillActivity) this.target;
        if (activity.ttsController != null && (streamTypingController = activity.chatPlayController) != null && streamTypingController.enabled && activity.isActive) {
            activity.ttsController.speakSegment(str);
            String valueOf = String.valueOf(c);
            if (!activity.voiceSwitchLayout.isSelected() && !TextUtils.isEmpty(valueOf) && activity.ttsController != null) {
                activity.ttsController.speak(valueOf);
            }
        }
    }

    @Override
    public void n() {
        C2.m_2 request = ((o_2) this.target).g;
        if (request != null) {
            request.a();
        }
    }

    @Override
    public String toString() {
        switch (this.type) {
            case 0:
                return ((InstrumentSpec) this.target).describe(ComponentAdapter.class.getSimpleName());
            default:
                return super.toString();
        }
    }

    @Override
    public void takePictures() {
        CaptureLayout captureLayout = (CaptureLayout) this.target;
        y2.d_2 listener = captureLayout.b;
        if (listener != null) {
            listener.takePictures();
        }
        captureLayout.m.setVisibility(4);
    }

    @Override
    public void onResult(ArrayList arrayList) {
        AIContentActivity.handleSelectResult(((ContentActionListener) this.target).activity, arrayList);
    }

    @Override
    public void onClick() {
        AIForgetPwdHomeActivity activity = (AIForgetPwdHomeActivity) this.target;
        String text = activity.phoneInput.getText();
        if (TextUtils.isEmpty(text)) {
            activity.showToast("\u8bf7\u8f93\u5165\u624b\u673a\u53f7");
            return;
        }
        activity.showLoading();
        AIForgetSmsCodeParam param = new AIForgetSmsCodeParam();
        param.setCntryCode(activity.countryCode);
        param.setPhone(text);
        AIRequest request = new AIRequest(AIServiceInterface.FORGET_PWD_SMS, param);
        activity.sendPostMessage(new AIID(7), AIServiceInterface.FORGET_PWD_SMS, EncryptValue.Encrypt.VID, AINetworkProxy.getMsgFromRequest(request), AIForgetSmsCodeRespParam.class);
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void y() {
        AICollectListActivity activity = (AICollectListActivity) this.target;
        activity.filtering = false;
        activity.loadCollects("");
    }

    @Override
    public void onError(String str) {
        AISceneDrillActivity activity = (AISceneDrillActivity) this.target;
        activity.sendProgress.setVisibility(4);
        activity.sendText.setVisibility(0);
        activity.isSending = false;
        activity.voiceSendProgress.setVisibility(8);
    }

    @Override
    public void s(Object obj) {
        C2.u_2.G((C2.u_2) this.target, (int[]) obj);
    }

    public g6.e obtainPooled(Class clazz, int i) {
        g6.e key = (g6.e) ((ArrayDeque) this.target).poll();
        if (key == null) {
            key = new g6.e(this);
        }
        key.b = i;
        key.c = clazz;
        return key;
    }

    @Override
    public Q_2 m(Class cls, x0.c_2 extras) {
        x0.d_2[] initializers = (x0.d_2[]) this.target;
        M_2 viewModel = null;
        for (x0.d_2 initializer : initializers) {
            if (initializer.a.equals(cls)) {
                viewModel = new M_2();
            }
        }
        if (viewModel != null) {
            return viewModel;
        }
        throw new IllegalArgumentException("No initializer set for given class ".concat(cls.getName()));
    }

    public void trimMemory() {
        C2.h_2 host = (C2.h_2) this.target;
        G2.a_2 engine = host.f_2.d0;
        if (engine != null) {
            Context context = host.getContext();
            engine.getClass();
            if (com.bumptech.glide.c_2.e(context)) {
                com.bumptech.glide.b_2.d(context).t();
            }
        }
    }

    @Override
    public com.bumptech.glide.load.data.e j(AssetManager assetManager, String str) {
        return new com.bumptech.glide.load.data.j_2(assetManager, str, 0);
    }
}
