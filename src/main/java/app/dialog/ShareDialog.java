/*
 * Builds a share-card dialog on a translucent backdrop. It shows the stored user's avatar and
 * name, a description line, an invite QR code, and a horizontal row of four template tiles.
 * selectedIndex is the shared state: ShareDialogTask reads it to scale, mark and centre the chosen
 * tile. Saving runs through onSavePermissionResult, which posts a ScreenshotTask on the template
 * area. Views are only bound in onCreate, so setDescription, showInviteQrCode and the tile methods
 * must not be called before the dialog is created.
 */
package app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quadanix.R;
import com.quadanix.network.resp.AIGetUserInfoRespParam;

import app.chat.adapter.TypedClickListener;
import app.media.AccountNavigator;
import app.media.AppSettingsStore;
import app.media.SaveFormatHolder;
import app.media.ScreenshotTask;
import picker.ui.ClickDispatcher;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public final class ShareDialog
extends Dialog{
    public String inviteCode;
    /**
     * Tile labels in display order; element i belongs to the tile at child index i.
     */
    public ArrayList templateNames;
    public View templateArea;
    public View saveButton;
    public View shareButton;
    public View copyButton;
    public Activity activity;
    public ImageView qrCodeView;
    public ImageView headView;
    public TextView nameView;
    public TextView descView;
    public ImageView templateBg;
    public HorizontalScrollView templateScroll;
    public LinearLayout templateContainer;
    /**
     * Index of the highlighted tile, starting at the first tile; tasks read it when they run, not
     * when they are built.
     */
    public int selectedIndex = 0;
    /**
     * One listener instance serves the save, share and copy buttons.
     */
    public final ClickDispatcher clickListener = new ClickDispatcher(8, ShareDialog.this);
    /**
     * onDetachedFromWindow removes scrollTask from this main-thread handler, so a pending centring
     * cannot run after the dialog leaves the window.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Mode 1 task, which only centres the selected tile.
     */
    public final ShareDialogTask scrollTask = new ShareDialogTask(ShareDialog.this, 1);
    public ShareDialog(Context context) {
        super(context, R.style.ShareDialogTheme);
        // activity stays null when the dialog is built from a context that is not an Activity.
        if (context instanceof Activity) {
            this.activity = ((Activity) context);
        }
    }
    /**
     * Only request code 1006 is handled. An empty grant array, or a first result other than 0
     * (PERMISSION_GRANTED), counts as a refusal and shows a message. A grant posts ScreenshotTask
     * on the template area.
     */
    public final void onSavePermissionResult(int n, int[] nArray) {
        Context context = this.getContext();
        View ssView = this.templateArea;
        Bitmap.CompressFormat compressFormat = SaveFormatHolder.format;
        if (n != 1006) return;
        if (nArray.length > 0 && nArray[0] == 0) {
            ssView.post(new ScreenshotTask(ssView, context, 1));
            return;
        }
        AccountNavigator.showMessage(context, "需要存储权限才能保存到相册");
    }
    /**
     * Scrolls so the tile's centre meets the viewport's centre. For example, a 1000 px viewport
     * and a tile at left 1200 with width 200 give centre 1300 and target x 800. For the first tile
     * the target can be negative, and HorizontalScrollView keeps it within its scroll range. An
     * index with no child does nothing. Before layout all widths are 0, which is why the method is
     * reached through posted tasks.
     */
    public final void scrollToTemplate(int n) {
        View view = templateContainer.getChildAt(n);
        if (view == null) return;
        int i = templateScroll.getWidth();
        int i2 = view.getWidth();
        int i3 = view.getLeft();
        int i4 = i2 / 2 + i3;
        int i5 = i / 2;
        // centre the chosen template in the scroll view
        this.templateScroll.smoothScrollTo(i4 - i5, 0);
    }
    /**
     * Null or empty text clears the line rather than leaving the previous text.
     */
    public final void setDescription(String s) {
        if (!android.text.TextUtils.isEmpty((CharSequence)s)) {
            descView.setText((CharSequence)s);
        } else {
            descView.setText((CharSequence)"");
        }
    }
    /**
     * Stores the code, appends it to a fixed link prefix, and draws the QR code for that string
     * into a bitmap at one pixel per module.
     */
    public final void showInviteQrCode(String inviteCode) {
        this.inviteCode = inviteCode;
        String content = com.bumptech.glide.c_2.h + "host=native&opendest=tabchat&invitecode=" + this.inviteCode;
        Bitmap bitmap;
        if (content != null && !content.isEmpty()) {
            Map<EncodeHintType, Object> hints = new HashMap<EncodeHintType, Object>();
            // Level H lets the code still scan with about 30% of it damaged, at the cost of more
            // modules; margin 1 keeps a quiet zone one module wide.
            hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
            hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
            hints.put(EncodeHintType.MARGIN, 1);
            try {
                int i, j;
                // Size 0 gives the smallest matrix: one pixel a module, scaled by the ImageView.
                BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, 0, 0, hints);
                // With margin 1 the matrix is the code's modules plus one on each side, so 25
                // modules give a 27 by 27 bitmap.
                int n = matrix.getWidth();
                int widthL = matrix.getHeight();
                bitmap = Bitmap.createBitmap(n, widthL, Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(bitmap);
                // Flag 1 turns on anti-aliasing. Each set module becomes a 1 by 1 opaque black
                // square (-16777216, 0xFF000000), and each other module becomes opaque white (-1).
                Paint paint = new Paint(1);
                for (i = 0; i < n; ++i) {
                    for (j = 0; j < widthL; ++j) {
                        paint.setColor(matrix.get(i, j) ? -16777216 : -1);
                        canvas.drawRect((float)i, (float)j, (float)(i + 1), (float)(j + 1), paint);
                    }
                }
            } catch (WriterException reactEvent) {
                reactEvent.printStackTrace();
                // On an encoding failure the bitmap is null, and setImageBitmap then clears the
                // view.
                bitmap = null;
            }
        } else {
            bitmap = null;
        }
        qrCodeView.setImageBitmap(bitmap);
    }
    /**
     * Animates the tile at selectedIndex to 1.2 times its size and every other tile back to 1.0,
     * over 300 ms. Targets are absolute, so repeated calls do not compound.
     */
    public final void animateSelection() {
        for (int i = 0; i < templateContainer.getChildCount(); ++i) {
            View view = templateContainer.getChildAt(i);
            if (i == selectedIndex) {
                view.animate().scaleX(1.2f).scaleY(1.2f).setDuration(300L).start();
                continue;
            }
            view.animate().scaleX(1.0f).scaleY(1.0f).setDuration(300L).start();
        }
    }
    /**
     * Marks only the tile at selectedIndex as selected, or no tile if the index is outside the
     * row.
     */
    public final void updateSelectedState() {
        for (int i = 0; i < templateContainer.getChildCount(); ++i) {
            templateContainer.getChildAt(i).setSelected(i == selectedIndex);
        }
    }
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.dialog_share);
        Window window = this.getWindow();
        if (window != null) {
            // Alpha 0xCC makes the backdrop about 80 percent opaque black.
            window.setBackgroundDrawable(new ColorDrawable(Color.parseColor((String)"#CC000000")));
        }
        this.templateScroll = (HorizontalScrollView)this.findViewById(R.id.svShareTemplate);
        this.templateContainer = (LinearLayout)this.findViewById(R.id.llShareTemplate);
        this.saveButton = this.findViewById(R.id.llShareSave);
        this.shareButton = this.findViewById(R.id.llShareToShare);
        this.copyButton = this.findViewById(R.id.llShareToCopy);
        this.templateArea = this.findViewById(R.id.rlShareTemplate);
        this.qrCodeView = (ImageView)this.findViewById(R.id.ivShareQrCode);
        this.headView = (ImageView)this.findViewById(R.id.ivShareHead);
        this.nameView = (TextView)this.findViewById(R.id.tvShareName);
        this.descView = (TextView)this.findViewById(R.id.tvShareToyDec);
        this.templateBg = (ImageView)this.findViewById(R.id.iv_templateBg);
        this.saveButton.setOnClickListener(this.clickListener);
        this.shareButton.setOnClickListener(this.clickListener);
        this.copyButton.setOnClickListener(this.clickListener);
        // Without stored user info, the avatar and name keep their layout defaults. The avatar is
        // centre-cropped and then circle-cropped, with the toy image shown while loading or on
        // error.
        AIGetUserInfoRespParam userInfo = AppSettingsStore.getInstance().getUserInfo();
        if (userInfo != null) {
            if (!TextUtils.isEmpty(userInfo.getImage())) {
                RequestOptions imgOptions = new RequestOptions().centerCrop();
                imgOptions = imgOptions.transform(new CircleCrop());
                imgOptions = imgOptions.placeholder(R.mipmap.toy);
                imgOptions = imgOptions.error(R.mipmap.toy);
                Glide.with(this.getContext()).load(userInfo.getImage()).apply(imgOptions).into(this.headView);
            }
            if (!TextUtils.isEmpty(userInfo.getName())) {
                this.nameView.setText((CharSequence)userInfo.getName());
            } else {
                this.nameView.setText((CharSequence)"");
            }
        }
        this.templateNames = new ArrayList();
        this.templateNames.add("少女紫");
        this.templateNames.add("童话镇");
        this.templateNames.add("活力橙");
        this.templateNames.add("清新蓝");
        LayoutInflater inflater = LayoutInflater.from(this.getContext());
        for (int i = 0; i < this.templateNames.size(); ++i) {
            String string = (String)this.templateNames.get(i);
            // attachToRoot false gives the item the container's layout params; addView attaches it
            // only after its icon, label and listener are set.
            View templateItem = inflater.inflate(R.layout.item_share_template, this.templateContainer, false);
            ImageView templateIcon = (ImageView)templateItem.findViewById(R.id.iv_template);
            int n = i;
            if (i == 0) {
                templateIcon.setImageResource(R.mipmap.share_1);
            } else if (n == 1) {
                templateIcon.setImageResource(R.mipmap.share_2);
            } else if (n == 2) {
                templateIcon.setImageResource(R.mipmap.share_3);
            } else if (n == 3) {
                templateIcon.setImageResource(R.mipmap.share_4);
            }
            ((TextView)templateItem.findViewById(R.id.tv_template_name)).setText((CharSequence)string);
            // Each tile's listener carries its own index n, type 2 and this dialog.
            templateItem.setOnClickListener(new TypedClickListener(n, 2, this));
            this.templateContainer.addView(templateItem);
        }
        // Posted so the first selection pass runs after the row has been measured; run directly,
        // scrollToTemplate would see zero widths.
        this.templateScroll.post(new app.dialog.ShareDialogTask(this, 0));
    }
    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        this.handler.removeCallbacks((Runnable)this.scrollTask);
    }
}
