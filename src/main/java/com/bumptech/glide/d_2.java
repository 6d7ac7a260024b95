/*
 * Gathers unrelated static helpers alongside an abstract biometric authentication callback whose
 * instance hooks all do nothing. The helpers cover precondition checks, null and emptiness tests,
 * object copying, string joining and logging, drawable loading with a fallback chain, coroutine
 * glue, image header probing over a list of parsers, reading one string field from protobuf bytes,
 * and picture-selector setup for previewing paths and styling windows. The only shared state is
 * the volatile flag a, which o reads on every call and clears once the AppCompat drawable path
 * fails to load. Several helpers build on one another: l uses B and y, y, h and Q use z, N and h
 * use C, j uses D, and L uses r.
 */
package com.bumptech.glide;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Window;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.biometric.BiometricPrompt;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.FragmentTransaction;

import com.quadanix.R;
import com.quadanix.activity.bean.ImageUploadModel;
import com.bumptech.glide.load.ImageHeaderParser;
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;
import com.bumptech.glide.load.resource.bitmap.RecyclableBufferedInputStream;
import com.luck.picture.lib.basic.PictureCommonFragment;
import com.luck.picture.lib.basic.PictureSelectorTransparentActivity;
import com.luck.picture.lib.config.SelectorConfig;
import com.luck.picture.lib.config.SelectorProviders;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.immersive.LightStatusBarUtils;
import com.luck.picture.lib.style.BottomNavBarStyle;
import com.luck.picture.lib.style.PictureWindowAnimationStyle;
import com.luck.picture.lib.style.SelectMainStyle;
import com.luck.picture.lib.style.TitleBarStyle;
import com.luck.picture.lib.utils.ActivityCompatHelper;
import com.luck.picture.lib.utils.DoubleUtils;

import app.media.AccountNavigator;
import app.media.AppUtils;

import app.task.PopupHolder;

import cn.hutool.core.convert.Convert;
import cn.hutool.core.exceptions.UtilException;
import cn.hutool.core.lang.Assert;
import cn.hutool.core.util.ClassUtil;
import cn.hutool.core.util.ObjectUtil;
import cn.hutool.core.util.ReflectUtil;
import cn.hutool.core.util.StrUtil;

import engine.ImageEngineFactory;
import entry.MediaEntry;
import proto.CodedReader;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.lang.ref.SoftReference;
import java.lang.reflect.Array;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.atomic.AtomicLong;

import kotlin.ExceptionsKt;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.TypeIntrinsics;
import kotlinx.coroutines.CompletedExceptionally;
import kotlinx.coroutines.JobSupportKt;
import kotlinx.coroutines.internal.ScopeCoroutine;

import app.drill.shape.PathCanvas;

/**
 * Also the app's biometric callback: AIGestureVerifyActivity hands an anonymous d_2 to BiometricPrompt.
 */
public abstract class d_2 extends BiometricPrompt.AuthenticationCallback {
    /**
     * Starts true and is cleared by o the first time F hits NoClassDefFoundError, so later calls
     * skip straight to the ResourcesCompat lookup. Because it is volatile, other threads see the
     * cleared value, though two threads may both try F before either clears it.
     */
    public static volatile boolean a = true;

    public void H(Throwable error) {
    }

    public void I(PopupHolder popupHolder) {
    }

    public void n(PathCanvas pathCanvas, float x, float y) {
    }

    public static boolean A(byte[] bytes) {
        return bytes == null || bytes.length == 0;
    }

    public static boolean B(Object[] array) {
        return array == null || array.length == 0;
    }

    /**
     * Exact negation of B: only length is checked, so an array holding just null, such as {null},
     * still counts as non-empty.
     */
    public static boolean C(Object[] array) {
        return array != null && array.length != 0;
    }

    /**
     * Besides a real null, this also counts any object whose equals(null) returns true, which lets
     * a null-object type stand in for null; j relies on it.
     */
    public static boolean D(Object obj) {
        return obj == null || obj.equals(null);
    }

    public static boolean E() {
        // API level 29 is Android 10, so this is true on that release and every later one.
        return Build.VERSION.SDK_INT >= 29;
    }

    public static CoroutineContext G(CoroutineContext.Element element, CoroutineContext.Key key) {
        // Follows the single-element minusKey rule: removing the element's own key leaves
        // EmptyCoroutineContext, and any other key leaves the element unchanged.
        Intrinsics.checkNotNullParameter(key, "key");
        return Intrinsics.areEqual(element.getKey(), key) ? EmptyCoroutineContext.INSTANCE : element;
    }

    /**
     * Loads drawable id from resourceContext, trying F first while a is set. NoClassDefFoundError
     * turns that path off for good, and Resources.NotFoundException also drops to the final
     * lookup. An IllegalStateException is rethrown when both contexts share a package name;
     * otherwise ContextCompat.getDrawable answers it, and the theme is ignored in that case.
     */
    public static Drawable o(Context context, Context resourceContext, int id, Resources.Theme theme) {
        try {
            if (a) {
                return F(resourceContext, id, theme);
            }
        } catch (NoClassDefFoundError unused) {
            a = false;
        } catch (IllegalStateException e) {
            if (context.getPackageName().equals(resourceContext.getPackageName())) {
                throw e;
            }
            return ContextCompat.getDrawable(resourceContext, id);
        } catch (Resources.NotFoundException unused2) {
        }
        // The final lookup uses the caller's theme, or the resource context's own theme when null
        // was passed.
        Resources.Theme fallbackTheme = theme == null ? resourceContext.getTheme() : theme;
        Resources resources = resourceContext.getResources();
        return ResourcesCompat.getDrawable(resources, id, fallbackTheme);
    }

    /**
     * With a theme, the context is wrapped so AppCompatResources resolves theme attributes against
     * that theme. The override configuration copies the configuration of the theme's resources so
     * that resource qualifiers match it. A null theme uses the context as it is.
     */
    public static Drawable F(Context context, int id, Resources.Theme theme) {
        if (theme != null) {
            ContextThemeWrapper themeContextWrapper = new ContextThemeWrapper(context, theme);
            themeContextWrapper.applyOverrideConfiguration(theme.getResources().getConfiguration());
            context = themeContextWrapper;
        }
        return AppCompatResources.getDrawable(context, id);
    }

    /**
     * Resolves className by reflection and calls its no-argument constructor. A class that cannot
     * be found becomes an IllegalArgumentException with the lookup failure attached as its cause.
     */
    public static void J(String className) {
        Class moduleClass;
        try {
            moduleClass = Class.forName(className);
        } catch (ClassNotFoundException e5) {
            throw new IllegalArgumentException("Unable to find GlideModule implementation", e5);
        }
        Object newInstance;
        try {
            newInstance = moduleClass.getDeclaredConstructor().newInstance();
        } catch (InstantiationException e) {
            // P always throws, so the throw null after it is never reached; it only tells the
            // compiler that this branch ends.
            P(moduleClass, e);
            throw null;
        } catch (IllegalAccessException e2) {
            P(moduleClass, e2);
            throw null;
        } catch (NoSuchMethodException e3) {
            P(moduleClass, e3);
            throw null;
        } catch (InvocationTargetException e4) {
            P(moduleClass, e4);
            throw null;
        }
        throw new RuntimeException("Expected instanceof GlideModule, but found: " + newInstance);
    }

    public static CoroutineContext K(CoroutineContext.Element element, CoroutineContext context) {
        Intrinsics.checkNotNullParameter(context, "context");
        // Uses the standard CoroutineContext plus rule, in which an entry from context replaces an
        // element with the same key.
        return CoroutineContext.DefaultImpls.plus(element, context);
    }

    /**
     * Opens the picture selector's external preview for a list of path strings, starting at
     * position. A null context does nothing. Any other context is cast to Activity, and every list
     * item is cast to String.
     */
    public static void L(Context context, int position, List list) {
        if (context != null) {
            ArrayList mediaList = new ArrayList();
            // The MIME type depends only on the lower-cased extension. For example, "IMG_1.JPEG"
            // gives "image/jpeg" and ".m4a" gives "audio/mpeg". An empty path or an unlisted
            // extension leaves the type null.
            for (Object item : list) {
                String path = (String) item;
                LocalMedia media = LocalMedia.create();
                media.setPath(path);
                String mimeType;
                if (TextUtils.isEmpty(path)) {
                    mimeType = null;
                } else if (!path.toLowerCase().endsWith(".jpg") && !path.toLowerCase().endsWith(".jpeg")) {
                    if (path.toLowerCase().endsWith(".png")) {
                        mimeType = "image/png";
                    } else if (path.toLowerCase().endsWith(".gif")) {
                        mimeType = "image/gif";
                    } else if (path.toLowerCase().endsWith(".webp")) {
                        mimeType = "image/webp";
                    } else if (path.toLowerCase().endsWith(".bmp")) {
                        mimeType = "image/bmp";
                    } else if (path.toLowerCase().endsWith(".mp4")) {
                        mimeType = "video/mp4";
                    } else if (path.toLowerCase().endsWith(".avi")) {
                        mimeType = "video/avi";
                    } else if (path.toLowerCase().endsWith(".mp3")) {
                        mimeType = "audio/mpeg";
                    } else if (path.toLowerCase().endsWith(".amr")) {
                        mimeType = "audio/amr";
                    } else {
                        mimeType = path.toLowerCase().endsWith(".m4a") ? "audio/mpeg" : null;
                    }
                } else {
                    mimeType = "image/jpeg";
                }
                media.setMimeType(mimeType);
                mediaList.add(media);
            }
            Activity activity = (Activity) context;
            SoftReference activityReference = new SoftReference(activity);
            // This soft reference is created empty, so the fragment branch below never runs and
            // the preview always starts from previewActivity.
            SoftReference fragmentReference = new SoftReference(null);

            // The config is appended to the shared SelectorProviders config queue before any
            // check below runs.
            SelectorConfig selectorConfig = new SelectorConfig();
            SelectorProviders.getInstance().addSelectorConfigQueue(selectorConfig);
            selectorConfig.isPreviewZoomEffect = false;
            // r supplies the colors, labels and window animations the preview screen uses.
            selectorConfig.selectorStyle = r(context);
            selectorConfig.imageEngine = AccountNavigator.INSTANCE;
            selectorConfig.onExternalPreviewEventListener = new ImageEngineFactory(18);
            // Nothing is launched on a fast double click.
            if (!DoubleUtils.isFastDoubleClick()) {
                Activity previewActivity = (Activity) activityReference.get();
                if (previewActivity == null) {
                    throw new NullPointerException("Activity cannot be null");
                }
                if (selectorConfig.imageEngine == null && selectorConfig.chooseMode != 3) {
                    throw new NullPointerException("imageEngine is null,Please implement ImageEngine");
                }
                // An empty list throws only at this point, after the config has already been
                // queued.
                if (mediaList.size() == 0) {
                    throw new NullPointerException("preview data is null");
                }
                Intent intent = new Intent(previewActivity, PictureSelectorTransparentActivity.class);
                // The shared selectedPreviewResult list is emptied and refilled, so the preview
                // shows exactly these items in list order.
                ArrayList previewList = selectorConfig.selectedPreviewResult;
                previewList.clear();
                previewList.addAll(mediaList);
                // These extras mark the launch as an external preview, pass position as the
                // starting item and turn the delete display off.
                intent.putExtra("com.luck.picture.lib.external_preview", true);
                intent.putExtra("com.luck.picture.lib.mode_type_source", 2);
                intent.putExtra("com.luck.picture.lib.current_preview_position", position);
                intent.putExtra("com.luck.picture.lib.external_preview_display_delete", false);
                Fragment fragment = (Fragment) fragmentReference.get();
                if (fragment != null) {
                    fragment.startActivity(intent);
                } else {
                    previewActivity.startActivity(intent);
                }
                // isPreviewZoomEffect is false here, so the enter animation comes from the style
                // built by r, which is ps_anim_up_in.
                if (selectorConfig.isPreviewZoomEffect) {
                    previewActivity.overridePendingTransition(com.luck.picture.lib.R.anim.ps_anim_fade_in, com.luck.picture.lib.R.anim.ps_anim_fade_in);
                } else {
                    previewActivity.overridePendingTransition(selectorConfig.selectorStyle.getWindowAnimationStyle().activityEnterAnimation, com.luck.picture.lib.R.anim.ps_anim_fade_in);
                }
            }
        }
    }

    /**
     * Rotates the view 180 degrees over 250 ms at constant speed. When expanded is true it
     * animates from 0 to 180, and when false from 180 back to 0. Both directions start from a
     * fixed angle, so a call made mid-animation jumps to that start first.
     */
    public static void M(ImageView imageView, boolean expanded) {
        float from;
        float to;
        if (expanded) {
            to = 180.0f;
            from = 0.0f;
        } else {
            from = 180.0f;
            to = 0.0f;
        }
        ObjectAnimator animator = ObjectAnimator.ofFloat(imageView, "rotation", new float[]{from, to});
        animator.setDuration(250);
        animator.setInterpolator(new LinearInterpolator());
        animator.start();
    }

    /**
     * Joins map entries in key order as key, keyValueSeparator, value, with separator between
     * entries, then appends each of otherParams with no separator. Example: {b=2, a=1} with "&"
     * and "=" gives "a=1&b=2", and adding otherParams "k" gives "a=1&b=2k". A null or empty map
     * yields just the otherParams.
     */
    public static String N(Map map, String separator, String keyValueSeparator, boolean ignoreNull, String... otherParams) {
        Map sortedMap = null;
        if (map != null) {
            // A TreeMap argument is used directly and keeps its own comparator. Any other map is
            // copied into a TreeMap with natural key order, so its keys must be mutually
            // comparable and non-null.
            if (map instanceof TreeMap) {
                sortedMap = (TreeMap) map;
            } else {
                TreeMap treeMap = new TreeMap((Comparator) null);
                if (!map.isEmpty()) {
                    treeMap.putAll(map);
                }
                sortedMap = treeMap;
            }
        }
        StringBuilder sb = new StringBuilder();
        if (sortedMap != null && !sortedMap.isEmpty()) {
            boolean isFirst = true;
            for (Map.Entry entry : (Set<Map.Entry>) sortedMap.entrySet()) {
                // With ignoreNull set, an entry with a null key or a null value is skipped
                // entirely, and it does not consume a separator.
                if (!ignoreNull || (entry.getKey() != null && entry.getValue() != null)) {
                    if (isFirst) {
                        isFirst = false;
                    } else {
                        sb.append(separator);
                    }
                    sb.append((String) Convert.convertQuietly(String.class, entry.getKey()));
                    sb.append(keyValueSeparator);
                    sb.append((String) Convert.convertQuietly(String.class, entry.getValue()));
                }
            }
        }
        if (C(otherParams)) {
            for (String param : otherParams) {
                sb.append(param);
            }
        }
        return sb.toString();
    }

    /**
     * Runs block immediately on the calling thread, with receiver as its first argument and
     * coroutine as its continuation. It then tries to complete coroutine with the block's result.
     * If the block suspended, the suspension marker is returned unchanged and coroutine is not
     * completed here.
     */
    public static final Object O(ScopeCoroutine coroutine, ScopeCoroutine receiver, Function2 block) {
        try {
            Object result;
            try {
                // Any throw from the block, including from the check, is captured as a
                // CompletedExceptionally and passed to makeCompletingOnce like a normal result.
                TypeIntrinsics.beforeCheckcastToFunctionOfArity(block, 2);
                result = block.invoke(receiver, coroutine);
            } catch (Throwable e) {
                result = new CompletedExceptionally(e, false);
            }
            Object outcome = IntrinsicsKt.getCOROUTINE_SUSPENDED();
            if (result != outcome) {
                Object state = coroutine.makeCompletingOnce$kotlinx_coroutines_core(result);
                // COMPLETING_WAITING_CHILDREN leaves outcome as the suspension marker. A
                // CompletedExceptionally state rethrows its cause, and any other state is
                // unwrapped and returned.
                if (state != JobSupportKt.COMPLETING_WAITING_CHILDREN) {
                    if (state instanceof CompletedExceptionally) {
                        throw ((CompletedExceptionally) state).cause;
                    }
                    outcome = JobSupportKt.unboxState(state);
                }
            }
            return outcome;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * These callbacks are empty, so a subclass needs to override only the ones it uses.
     */
    public void onAuthenticationError(int errorCode, CharSequence errString) {
    }

    public void onAuthenticationFailed() {
    }

    public void onAuthenticationSucceeded(BiometricPrompt.AuthenticationResult result) {
    }

    public static void P(Class moduleClass, ReflectiveOperationException reflectiveOperationException) {
        // Always throws a RuntimeException that names moduleClass and carries the reflective
        // failure as its cause; it never returns.
        throw new RuntimeException("Unable to instantiate GlideModule implementation for " + moduleClass, reflectiveOperationException);
    }

    public static String Q(Object obj) {
        // A null input gives null rather than the string "null".
        if (obj == null) {
            return null;
        }
        // Each primitive array type needs its own Arrays.toString overload, so the types are
        // tested one by one. For example, new int[]{1, 2} gives "[1, 2]".
        if (obj instanceof long[]) {
            return Arrays.toString((long[]) obj);
        }
        if (obj instanceof int[]) {
            return Arrays.toString((int[]) obj);
        }
        if (obj instanceof short[]) {
            return Arrays.toString((short[]) obj);
        }
        if (obj instanceof char[]) {
            return Arrays.toString((char[]) obj);
        }
        if (obj instanceof byte[]) {
            return Arrays.toString((byte[]) obj);
        }
        if (obj instanceof boolean[]) {
            return Arrays.toString((boolean[]) obj);
        }
        if (obj instanceof float[]) {
            return Arrays.toString((float[]) obj);
        }
        if (obj instanceof double[]) {
            return Arrays.toString((double[]) obj);
        }
        // Any array still left here holds objects. It is printed deeply so nested arrays show
        // their contents, and if that fails the plain toString below is used.
        if (z(obj)) {
            try {
                return Arrays.deepToString((Object[]) obj);
            } catch (Exception unused) {
            }
        }
        return obj.toString();
    }

    public static boolean z(Object obj) {
        // True for any array, primitive or not; null gives false.
        return obj != null && obj.getClass().isArray();
    }

    public static int R(MediaEntry entry) {
        // & binds tighter than |, so the result is the low eight bits of type with bit 256 set.
        // Type 3 gives 259, and type 300 gives (300 & 255) | 256, which is 44 | 256 = 300.
        return entry.type & 255 | 256;
    }

    /**
     * Adds delta to the counter, saturating at Long.MAX_VALUE. A counter already at MAX_VALUE is
     * left untouched. Any sum below zero, whether from overflow or from a negative delta, is
     * stored as MAX_VALUE. Example: MAX_VALUE - 1 plus 5 overflows to a negative sum and becomes
     * MAX_VALUE.
     */
    public static void a(AtomicLong atomicLong, long delta) {
        long current;
        long updated;
        // A failed compareAndSet means another thread changed the value between the read and the
        // write, so the read and the sum are redone.
        do {
            current = atomicLong.get();
            updated = Long.MAX_VALUE;
            if (current != Long.MAX_VALUE) {
                long sum = current + delta;
                if (sum >= 0) {
                    updated = sum;
                }
            } else {
                return;
            }
        } while (!atomicLong.compareAndSet(current, updated));
    }

    public static void b(boolean condition) {
        if (!condition) {
            throw new IllegalArgumentException();
        }
    }

    public static void c(boolean condition, String message) {
        if (!condition) {
            // String.valueOf turns a null message into the text "null" instead of failing.
            throw new IllegalArgumentException(String.valueOf(message));
        }
    }

    /**
     * Both bounds are inclusive. With lower 0 and upper 10, a value of 10 passes, and 11 throws
     * "name is out of range of [0, 10] (too high)".
     */
    public static void d(int value, int lower, int upper, String name) {
        if (value < lower) {
            Locale locale = Locale.US;
            StringBuilder sb = new StringBuilder();
            sb.append(name);
            sb.append(" is out of range of [");
            sb.append(lower);
            sb.append(", ");
            sb.append(upper);
            sb.append("] (too low)");
            throw new IllegalArgumentException(sb.toString());
        } else if (value > upper) {
            Locale locale2 = Locale.US;
            StringBuilder sb2 = new StringBuilder();
            sb2.append(name);
            sb2.append(" is out of range of [");
            sb2.append(lower);
            sb2.append(", ");
            sb2.append(upper);
            sb2.append("] (too high)");
            throw new IllegalArgumentException(sb2.toString());
        }
    }

    public static void e(int value) {
        // Zero passes; only negative values throw.
        if (value < 0) {
            throw new IllegalArgumentException();
        }
    }

    public static void f(Object obj, String message) {
        if (obj == null) {
            throw new NullPointerException(String.valueOf(message));
        }
    }

    public static void g(String message, boolean condition) {
        if (!condition) {
            throw new IllegalStateException(message);
        }
    }

    /**
     * Copies obj using the first strategy that applies: arrays, then Cloneable objects through
     * their clone method, then Serializable objects through a serialize and deserialize round
     * trip. Anything else, including null, gives null.
     */
    public static Object h(Object obj) {
        Method method = null;
        Object copy = null;
        if (z(obj)) {
            Class componentType = obj.getClass().getComponentType();
            // A primitive array cannot be cast to Object[], so a new array of the same component
            // type is filled by reflection from the last index down. An object array gets a
            // shallow clone, so its elements are shared with the original.
            if (componentType.isPrimitive()) {
                int length = Array.getLength(obj);
                copy = Array.newInstance(componentType, length);
                while (length > 0) {
                    length--;
                    Array.set(copy, length, Array.get(obj, length));
                }
            } else {
                copy = ((Object[]) obj).clone();
            }
        }
        if (copy != null) {
            return copy;
        }
        // clone is protected on Object, so it is looked up among the type's methods and invoked
        // reflectively. When no matching method is found, UtilException is thrown.
        if (obj instanceof Cloneable) {
            Object[] args = new Object[0];
            Assert.notNull(obj, "Object to get method must be not null!");
            Assert.notBlank("clone", "Method name must be not blank!");
            if (!StrUtil.isBlank("clone")) {
                Class type = obj.getClass();
                Class[] paramTypes = new Class[0];
                if (!StrUtil.isBlank("clone")) {
                    Assert.notNull(type);
                    Method[] methods = ReflectUtil.getMethods(type);
                    if (C(methods)) {
                        // Picks the public "clone" with the most specific return type.
                        for (Method candidate : methods) {
                            if (StrUtil.equals("clone", candidate.getName(), false)
                                    && ClassUtil.isAllAssignableFrom(candidate.getParameterTypes(), paramTypes) && (method == null
                                    || method.getReturnType().isAssignableFrom(candidate.getReturnType()))) {
                                method = candidate;
                            }
                        }
                    }
                }
            }
            if (method == null) {
                throw new UtilException("No such method: [{}] from [{}]", "clone", obj.getClass());
            }
            return ReflectUtil.invoke(obj, method, args);
        }
        if (!(obj instanceof Serializable)) {
            return null;
        }
        return ObjectUtil.deserialize(ObjectUtil.serialize(obj));
    }

    /**
     * Closes closeable after a block ends. With no pending cause, any failure from close
     * propagates. With a pending cause, a close failure is attached to it as suppressed and
     * swallowed, so the caller's original exception stays the one thrown.
     */
    public static final void i(Closeable closeable, Throwable cause) {
        try {
            if (closeable != null) {
                if (cause == null) {
                    closeable.close();
                    return;
                }
                try {
                    closeable.close();
                } catch (Throwable closeError) {
                    ExceptionsKt.addSuppressed(cause, closeError);
                }
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public static Object j(Object obj, Object defaultValue) {
        // Returns defaultValue whenever D treats obj as null, and obj itself otherwise.
        return D(obj) ? defaultValue : obj;
    }

    /**
     * Two BigDecimals compare by value, so 1.0 and 1.00 are equal here even though equals says
     * they differ. Other numbers go through equals, so Integer 1 and Long 1 are not equal.
     */
    public static boolean k(Object obj, Object other) {
        if (obj instanceof Number && other instanceof Number) {
            Number number = (Number) obj;
            Number otherNumber = (Number) other;
            if (number instanceof BigDecimal && otherNumber instanceof BigDecimal) {
                BigDecimal decimal = (BigDecimal) number;
                BigDecimal otherDecimal = (BigDecimal) otherNumber;
                return decimal == otherDecimal || decimal != null && otherDecimal != null && decimal.compareTo(otherDecimal) == 0;
            }
            return Objects.equals(number, otherNumber);
        }
        return Objects.equals(obj, other);
    }

    public static void l(String message, Object... args) {
        // With no arguments, or with a {} placeholder somewhere in message, the message is
        // formatted directly with args.
        if (B(args) || message.toString().contains("{}")) {
            System.err.println(StrUtil.format(message, args));
            return;
        }
        // No placeholders: print the message followed by every argument.
        StringBuilder sb = new StringBuilder(2 * (args.length + 1));
        // The pattern holds one {} for the message and one more per argument, joined by single
        // spaces. For l("done", 1, 2) it is "{} {} {}".
        sb.append("{}");
        boolean noSeparator = StrUtil.isEmpty(" ");
        for (int length = args.length; length > 0; length--) {
            if (!noSeparator) {
                sb.append(" ");
            }
            sb.append("{}");
        }
        // y inserts message at index 0 so it fills the first placeholder; the example above prints
        // "done 1 2".
        System.err.println(StrUtil.format(sb.toString(), y(args, 0, message)));
    }

    public static ArrayList m(ArrayList mediaList, ArrayList uploadModels) {
        // With no uploads, the same mediaList instance is returned rather than a copy, and a null
        // mediaList stays null.
        if (uploadModels == null || uploadModels.isEmpty()) {
            return mediaList;
        }
        // Otherwise a new list is built, and a null mediaList then gives an empty list. Every
        // media item is checked against every upload.
        ArrayList result = new ArrayList();
        int i = 0;
        while (true) {
            boolean found = false;
            if (mediaList != null && i < mediaList.size()) {
                LocalMedia localMedia = (LocalMedia) mediaList.get(i);
                int j = 0;
                while (true) {
                    if (j >= uploadModels.size()) {
                        break;
                    }
                    ImageUploadModel imageUploadModel = (ImageUploadModel) uploadModels.get(j);
                    // Uploads of model type 2, null uploads and uploads without media never match
                    // anything.
                    if (imageUploadModel != null && imageUploadModel.getModelType() != 2 && localMedia != null && imageUploadModel.getLocalMedia() != null) {
                        LocalMedia uploadedMedia = imageUploadModel.getLocalMedia();
                        String fieldF = localMedia.getCompressPath();
                        String uploadedFieldF = uploadedMedia.getCompressPath();
                        String fieldD = localMedia.getRealPath();
                        String uploadedFieldD = uploadedMedia.getRealPath();
                        String fieldC = localMedia.getPath();
                        String uploadedFieldC = uploadedMedia.getPath();
                        // A media item matches when its compress path, real path or path is non-empty and equal to the
                        // upload's. Matched items are left out; all others, including null
                        // entries, are kept in order.
                        if (!TextUtils.isEmpty(fieldF) && fieldF.equals(uploadedFieldF)) {
                            found = true;
                            break;
                        } else if ((!TextUtils.isEmpty(fieldD) && fieldD.equals(uploadedFieldD)) || (!TextUtils.isEmpty(fieldC) && fieldC.equals(uploadedFieldC))) {
                            found = true;
                            break;
                        }
                    }
                    j++;
                }
                if (!found) {
                    result.add(localMedia);
                }
                i++;
            } else {
                return result;
            }
        }
    }

    public static int p(ArrayList parsers, InputStream inputStream, ArrayPool arrayPool) throws IOException {
        int orientation = -1;
        if (inputStream == null) {
            return -1;
        }
        // Parsers must be able to rewind, so a stream without mark support is wrapped in a
        // buffered stream that takes its buffers from arrayPool.
        if (!inputStream.markSupported()) {
            inputStream = new RecyclableBufferedInputStream(inputStream, arrayPool);
        }
        // reset is only promised to work while no parser reads past 5242880 bytes from the mark.
        inputStream.mark(5242880);
        int size = parsers.size();
        int i = 0;
        while (true) {
            if (i >= size) {
                break;
            }
            Object obj = parsers.get(i);
            try {
                // The reset in finally rewinds even when a parser throws, so every parser starts
                // at the same byte. The first result other than -1 wins, and -1 means no parser
                // knew the orientation.
                orientation = ((ImageHeaderParser) obj).getOrientation(inputStream, arrayPool);
            } finally {
                inputStream.reset();
            }
            if (orientation != -1) {
                break;
            }
            i++;
        }
        return orientation;
    }

    public static int q(Context context) {
        // Reads the width in pixels of the activity's default display. context must be an
        // Activity, or the cast throws.
        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        return displayMetrics.widthPixels;
    }

    public static PopupHolder r(Context context) {
        // Builds the selector's style holder from main, title bar, bottom bar and window animation
        // styles. Sizes are given in dp and turned into pixels for this context with
        // AppUtils.dpToPx, such as 52 dp gallery items and an 80 dp bottom bar. Colors are
        // resolved to plain ints now, so the holder keeps the values of this moment.
        PopupHolder popupHolder = new PopupHolder();
        SelectMainStyle mainStyle = new SelectMainStyle();
        mainStyle.setSelectNumberStyle(true);
        mainStyle.setPreviewSelectNumberStyle(true);
        mainStyle.setSelectBackground(com.quadanix.R.drawable.ps_default_num_selector);
        mainStyle.setPreviewSelectBackground(com.quadanix.R.drawable.ps_preview_checkbox_selector);
        mainStyle.setSelectNormalBackgroundResources(com.quadanix.R.drawable.ps_select_complete_normal_bg);
        mainStyle.setSelectNormalTextColor(ContextCompat.getColor(context, com.quadanix.R.color.white_F7F5FA));
        mainStyle.setSelectNormalText("发送");
        mainStyle.setAdapterPreviewGalleryBackgroundResource(com.quadanix.R.drawable.ps_preview_gallery_bg);
        mainStyle.setAdapterPreviewGalleryItemSize(AppUtils.dpToPx(context, 52));
        mainStyle.setPreviewSelectText("选择");
        mainStyle.setPreviewSelectTextSize(14);
        mainStyle.setPreviewSelectTextColor(ContextCompat.getColor(context, com.quadanix.R.color.black_27232));
        mainStyle.setPreviewSelectMarginRight(AppUtils.dpToPx(context, 6));
        mainStyle.setSelectBackgroundResources(com.quadanix.R.drawable.ps_select_complete_bg);
        // The selector fills the %1$d and %2$d slots in these label patterns with integer counts.
        mainStyle.setSelectText("完成(%1$d/%2$d)");
        mainStyle.setSelectTextColor(ContextCompat.getColor(context, com.quadanix.R.color.white_F7F5FA));
        mainStyle.setAdapterSelectTextColor(ContextCompat.getColor(context, com.quadanix.R.color.white_F7F5FA));
        mainStyle.setCompleteSelectRelativeTop(true);
        mainStyle.setPreviewSelectRelativeBottom(true);
        TitleBarStyle titleBarStyle = new TitleBarStyle();
        titleBarStyle.setAlbumTitleRelativeLeft(true);
        titleBarStyle.setTitleAlbumBackgroundResource(com.quadanix.R.drawable.ps_album_bg);
        titleBarStyle.setTitleDrawableRightResource(R.mipmap.ps_ic_grey_arrow);
        titleBarStyle.setTitleLeftBackResource(R.mipmap.back);
        titleBarStyle.setTitleBackgroundColor(ContextCompat.getColor(context, com.quadanix.R.color.white));
        titleBarStyle.setTitleTextColor(ContextCompat.getColor(context, com.quadanix.R.color.black_27232));
        titleBarStyle.setPreviewTitleLeftBackResource(R.mipmap.back);
        BottomNavBarStyle bottomBarStyle = new BottomNavBarStyle();
        bottomBarStyle.setBottomNarBarBackgroundColor(ContextCompat.getColor(context, com.quadanix.R.color.white_F7F5FA));
        bottomBarStyle.setBottomPreviewNormalText("预览");
        bottomBarStyle.setBottomPreviewNormalTextColor(ContextCompat.getColor(context, com.quadanix.R.color.black_27232));
        bottomBarStyle.setBottomPreviewNormalTextSize(16);
        bottomBarStyle.setCompleteCountTips(false);
        bottomBarStyle.setBottomPreviewSelectText("预览(%1$d)");
        bottomBarStyle.setBottomPreviewSelectTextColor(ContextCompat.getColor(context, com.quadanix.R.color.black_27232));
        bottomBarStyle.setBottomSelectNumTextColor(ContextCompat.getColor(context, com.quadanix.R.color.black_27232));
        bottomBarStyle.setBottomPreviewNarBarBackgroundColor(ContextCompat.getColor(context, com.quadanix.R.color.white_F7F5FA));
        bottomBarStyle.setBottomNarBarHeight(AppUtils.dpToPx(context, 80));
        popupHolder.setTitleBarStyle(titleBarStyle);
        popupHolder.setBottomBarStyle(bottomBarStyle);
        popupHolder.setSelectMainStyle(mainStyle);
        PictureWindowAnimationStyle animationStyle = new PictureWindowAnimationStyle();
        animationStyle.activityEnterAnimation = com.luck.picture.lib.R.anim.ps_anim_up_in;
        animationStyle.activityExitAnimation = com.luck.picture.lib.R.anim.ps_anim_down_out;
        popupHolder.setWindowAnimationStyle(animationStyle);
        return popupHolder;
    }

    /** Reads the first string in field 2 of a protobuf message, or "" if there is none. */
    public static String s(byte[] bytes) throws IOException {
        // The reader covers the whole array. Each loop pass reads one tag and then returns field
        // 2, skips the field or stops.
        CodedReader codedReader = new CodedReader();
        codedReader.buffer = bytes;
        codedReader.limit = bytes.length;
        codedReader.pos = 0;
        boolean done = false;
        fields:
        while (!done) {
            int limit = codedReader.limit;
            int tag;
            // Reaching the end produces tag 0, which ends the loop and returns the empty string.
            if (codedReader.pos == limit) {
                codedReader.lastTag = 0;
                tag = 0;
            } else {
                tag = codedReader.readRawVarint32();
                codedReader.lastTag = tag;
                // A field number of 0 is never valid, so such a tag throws.
                if (tag >>> 3 == 0) {
                    throw new IOException("Invalid tag: " + codedReader.lastTag);
                }
            }
            if (tag == 0) {
                done = true;
                continue;
            }
            byte[] buffer = (byte[]) codedReader.buffer;
            // 18 is field 2 with wire type 2, since 2 << 3 | 2 = 18, which marks a
            // length-delimited value. Every other field is skipped.
            if (tag != 18) {
                int wireType = tag & 7;
                // Wire types 1, 2 and 5 skip 8 bytes, the length read from a prefix, or 4 bytes.
                // Group types 3 and 4 and any other value throw.
                if (wireType != 0) {
                    if (wireType == 1) {
                        codedReader.skipRawBytes(8);
                    } else if (wireType == 2) {
                        codedReader.skipRawBytes(codedReader.readRawVarint32());
                    } else if (wireType == 5) {
                        codedReader.skipRawBytes(4);
                    } else {
                        throw new IOException("Invalid wire type: " + tag);
                    }
                    continue;
                }
                // Wire type 0 is a varint: bytes are skipped until one with its high bit clear,
                // which reads as non-negative as a signed byte. With at least 10 bytes left, the
                // per-byte bounds check is dropped. A varint longer than 10 bytes throws.
                if (limit - codedReader.pos >= 10) {
                    for (int i = 0; i < 10; i++) {
                        if (buffer[codedReader.pos++] >= 0) {
                            continue fields;
                        }
                    }
                    throw new IOException("CodedInputStream encountered a malformed varint.");
                }
                // Near the end of the input each byte is bounds-checked, so a truncated varint
                // throws instead of reading past limit.
                for (int i = 0; i < 10; i++) {
                    int pos = codedReader.pos;
                    if (pos == limit) {
                        throw new IOException("While parsing a protocol message, the input ended unexpectedly in the middle of a field.  This could mean either that the input has been truncated or that an embedded message misreported its own length.");
                    }
                    codedReader.pos = pos + 1;
                    if (buffer[pos] >= 0) {
                        continue fields;
                    }
                }
                throw new IOException("CodedInputStream encountered a malformed varint.");
            }
            // Example: bytes 0x08 0x01 0x12 0x02 followed by the UTF-8 bytes of "hi". Field 1's
            // varint is skipped, size 2 is read and "hi" is returned. A size of zero returns "".
            int size = codedReader.readRawVarint32();
            if (size > 0 && size <= limit - codedReader.pos) {
                // The string is decoded as UTF-8 straight from the buffer, and pos moves past it.
                String str = new String(buffer, codedReader.pos, size, StandardCharsets.UTF_8);
                codedReader.pos += size;
                return str;
            }
            if (size == 0) {
                break;
            } else if (size < 0) {
                throw new IOException("CodedInputStream encountered an embedded string or message which claimed to have negative size.");
            } else {
                throw new IOException("While parsing a protocol message, the input ended unexpectedly in the middle of a field.  This could mean either that the input has been truncated or that an embedded message misreported its own length.");
            }
        }
        return "";
    }

    /**
     * Follows the same probing pattern as p but returns the first type other than UNKNOWN. It
     * gives UNKNOWN for a null stream or when no parser knows the type.
     */
    public static ImageHeaderParser.ImageType t(ArrayList parsers, InputStream inputStream, ArrayPool arrayPool) throws IOException {
        if (inputStream == null) {
            return ImageHeaderParser.ImageType.UNKNOWN;
        }
        if (!inputStream.markSupported()) {
            inputStream = new RecyclableBufferedInputStream(inputStream, arrayPool);
        }
        inputStream.mark(5242880);
        int size = parsers.size();
        for (int i = 0; i < size; i++) {
            Object obj = parsers.get(i);
            try {
                ImageHeaderParser.ImageType type = ((ImageHeaderParser) obj).getType(inputStream);
                if (type != ImageHeaderParser.ImageType.UNKNOWN) {
                    return type;
                }
            } finally {
                inputStream.reset();
            }
        }
        return ImageHeaderParser.ImageType.UNKNOWN;
    }

    /**
     * For a buffer, rewinding means setting its position back to 0 after each parser. Every parser
     * therefore reads from the start, and after any parser has run the caller gets the buffer back
     * at position 0.
     */
    public static ImageHeaderParser.ImageType u(ArrayList parsers, ByteBuffer byteBuffer) throws IOException {
        if (byteBuffer == null) {
            return ImageHeaderParser.ImageType.UNKNOWN;
        }
        int size = parsers.size();
        for (int i = 0; i < size; i++) {
            Object obj = parsers.get(i);
            try {
                ImageHeaderParser.ImageType typeFromBuffer = ((ImageHeaderParser) obj).getType(byteBuffer);
                if (typeFromBuffer != ImageHeaderParser.ImageType.UNKNOWN) {
                    return typeFromBuffer;
                }
            } finally {
                ((Buffer) byteBuffer).position(0);
            }
        }
        return ImageHeaderParser.ImageType.UNKNOWN;
    }

    /**
     * Sets up the window's status and navigation bar colors. Any exception, such as requestFeature
     * being called after the content view is set, is printed and ignored, and the remaining steps
     * are then skipped.
     */
    public static void v(AppCompatActivity appCompatActivity, int statusBarColor, int navigationBarColor, boolean darkNavigation) {
        try {
            Window window = appCompatActivity.getWindow();
            window.requestFeature(1);
            window.clearFlags(201326592);
            // The light-status-bar helper gets true as its fourth argument only when
            // statusBarColor is 0; darkNavigation is passed through unchanged.
            LightStatusBarUtils.setLightStatusBar(appCompatActivity, false, false, statusBarColor == 0, darkNavigation);
            window.addFlags(Integer.MIN_VALUE);
            window.setStatusBarColor(statusBarColor);
            window.setNavigationBarColor(navigationBarColor);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Maps a single-bit type to its bit position: 1 gives 0, 2 gives 1 and so on up to 256, which
     * gives 8. For example, 32 gives 5. Combined flags such as 3, zero and every other value
     * throw.
     */
    public static int w(int type) {
        if (type != 1) {
            if (type != 2) {
                if (type != 4) {
                    if (type != 8) {
                        if (type != 16) {
                            if (type != 32) {
                                if (type != 64) {
                                    if (type != 128) {
                                        if (type == 256) {
                                            return 8;
                                        }
                                        throw new IllegalArgumentException("type needs to be >= FIRST and <= LAST, type=" + type);
                                    }
                                    return 7;
                                }
                                return 6;
                            }
                            return 5;
                        }
                        return 4;
                    }
                    return 3;
                }
                return 2;
            }
            return 1;
        }
        return 0;
    }

    public static void x(FragmentActivity fragmentActivity, String tag, PictureCommonFragment fragment) {
        // The fragment is added only when no fragment with this tag exists in the activity.
        if (ActivityCompatHelper.checkFragmentNonExits(fragmentActivity, tag)) {
            FragmentManager supportFragmentManager = fragmentActivity.getSupportFragmentManager();
            FragmentTransaction transaction = supportFragmentManager.beginTransaction();
            transaction.add(com.luck.picture.lib.R.id.fragment_container, fragment, tag);
            // addToBackStack throws when the transaction may not be added to the back stack.
            transaction.addToBackStack(tag);
            // commitAllowingStateLoss does not throw once the activity's state is saved, but the
            // addition can then be lost if the activity is recreated.
            transaction.commitAllowingStateLoss();
        }
    }

    /**
     * Returns a new array with values inserted at index and the later elements shifted right. For
     * example, [a, b, c] with index 1 and value x gives [a, x, b, c]. With no values, array itself
     * is returned; with an empty array, values itself is returned.
     */
    public static Object[] y(Object[] array, int index, Object... values) {
        Object converted;
        if (B(values)) {
            return array;
        }
        if (z(array) && Array.getLength(array) == 0) {
            return values;
        }
        int length = Array.getLength(array);
        // A negative index counts from the end. Index -1 with length 3 gives (-1 % 3) + 3 = 2, so
        // the values go just before the last element.
        int insertAt = index < 0 ? (index % length) + length : index;
        Class componentType = array.getClass().getComponentType();
        // Values for a primitive array are converted to the array's own type first, because
        // arraycopy cannot unbox.
        if (componentType.isPrimitive()) {
            converted = Convert.convert(array.getClass(), values);
        } else {
            converted = values;
        }
        // An index past the end grows the result to insertAt plus the value count and leaves a
        // gap. Index 5 on a length-3 array with one value gives length 6, with slots 3 and 4 left
        // empty.
        Object newInstance = Array.newInstance(componentType, Math.max(length, insertAt) + values.length);
        System.arraycopy(array, 0, newInstance, 0, Math.min(length, insertAt));
        System.arraycopy(converted, 0, newInstance, insertAt, values.length);
        if (insertAt < length) {
            System.arraycopy(array, insertAt, newInstance, insertAt + values.length, length - insertAt);
        }
        return (Object[]) newInstance;
    }

    // Rethrows a checked throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is erased, so the cast checks nothing and the original throwable propagates as it is.
        // The RuntimeException return type lets callers write throw sneakyThrow(e), even though
        // the method never returns.
        throw (T) thrown;
    }
}
