/*
 * Renders the "mine" profile screen from the user info cached in AppSettingsStore. A single
 * onClick dispatcher routes taps on every row it binds to dialogs, activities or AccountNavigator
 * pages. Network calls go through the base class's sendRequest, each tagged with an AIID number.
 * handleAnalysisResult and handleError switch on that number: 9 is the user fetch, 17 logout, 18
 * profile update and 36 the version check. Successful user replies are saved to the cache before
 * refreshUserInfo redraws, because the user views are filled only from the cache. bindViews must
 * run before any handler, since the handlers write into the views it looks up.
 */
package app.mine;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import app.dalvitra.InputDialog;
import app.compat.InputDialogBuilder;
import app.dialog.AlertDialog;
import app.dialog.AlertDialogBuilder;
import app.media.AccountNavigator;
import app.media.AppSettingsStore;
import app.media.MarketOpener;

import com.quadanix.R;
import com.quadanix.activity.BaseNetworkFragment;
import com.quadanix.activity.collect.AICollectListActivity;
import com.quadanix.activity.lock.AILockSetActivity;
import com.quadanix.activity.pwd.AIAccountSetHomeActivity;
import com.quadanix.network.AIServiceInterface;
import com.quadanix.network.req.AIGetUserInfoParam;
import com.quadanix.network.req.AIUPDateUserInfoParam;
import com.quadanix.network.req.AIVersionUpdateParam;
import com.quadanix.network.resp.AIGetUserInfoRespParam;
import com.quadanix.network.resp.AIUpdateUserInfoRespParam;
import com.quadanix.network.resp.AIVersionUpdateRespParam;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.c_2;
import com.network.networkmanager.network.AIAnalysisResult;
import com.network.networkmanager.network.AINetworkProxy;
import com.network.networkmanager.network.EncryptValue;
import com.network.networkmanager.network.model.AIID;
import com.network.networkmanager.network.model.req.AIRequest;
import com.plugin.AIImagePickerFromAlumPluginProxy;
import com.plugin.AIImagePickerFromCameraPluginProxy;
import com.scwang.smart.refresh.header.MaterialHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.pelravik.tencentcloudcustomer.TencentAiDeskCustomer;

import java.util.HashMap;
import java.util.List;

/**
 * Acts as the click listener for every row bound in bindViews. Its public view and dialog fields
 * stay null until bindViews or the first matching click fills them.
 */
public class MineFragment extends BaseNetworkFragment {
    public View aboutLayout;
    public View nameLayout;
    public View inviteCopyLayout;
    public View managerSectionLayout;
    public View historyLayout;
    public View inviteLayout;
    public View inviteLine;
    public ImageView headImage;
    /**
     * Built lazily on the first tap on the head row and reused afterwards; dismissed and cleared
     * in onDestroy.
     */
    public BottomSheetDialog photoPickDialog;
    /**
     * Rebuilt on every nickname tap, so onDestroy dismisses only the latest instance.
     */
    public InputDialog nicknameDialog;
    public AlertDialog logoutDialog;
    public AlertDialog permissionDialog;
    public SmartRefreshLayout refreshLayout;
    public View headLayout;
    public View myCollectLayout;
    public View accountSetLayout;
    public View customerServiceLayout;
    public View logoutLayout;
    public ImageView headEditImage;
    public TextView vipActionText;
    public TextView vipExpireText;
    public TextView vipDescText;
    public TextView coinText;
    public ImageView crownImage;
    public TextView versionUpdateText;
    public ImageView versionUpdateDot;
    public View versionUpdateLayout;
    public TextView nameText;

    /**
     * Sends one profile update holding only the non-empty arguments. The same fields go into a map
     * carried by AIID 18, so the reply handler patches the cache with exactly what was sent. For
     * example, nickname "Amy" with an empty avatarUrl sets only the name and yields the map
     * {name=Amy}. If both are empty, the request still goes out with no fields and the map stays
     * empty.
     */
    public static void updateUserInfo(MineFragment fragment, String nickname, String avatarUrl) {
        // The id 18 branches of both handleAnalysisResult and handleError call refreshUi once the
        // reply or failure arrives.
        fragment.showLoadingDialog("更新用户信息");
        HashMap<String, Object> updatedFields = new HashMap<>();
        AIUPDateUserInfoParam param = new AIUPDateUserInfoParam();
        // TextUtils.isEmpty treats null and "" alike, so either one skips the field.
        if (!TextUtils.isEmpty(avatarUrl)) {
            param.setImage(avatarUrl);
            updatedFields.put("image", avatarUrl);
        }
        if (!TextUtils.isEmpty(nickname)) {
            param.setName(nickname);
            updatedFields.put("name", nickname);
        }
        AIRequest<AIUPDateUserInfoParam> request = new AIRequest<>(AIServiceInterface.UPDATE_USERINFO, param);
        // The data map goes with the request id rather than the request body, so it is available
        // again in handleAnalysisResult through getData.
        fragment.sendRequest(new AIID(18, updatedFields), AIServiceInterface.UPDATE_USERINFO,
                EncryptValue.Encrypt.VID,
                AINetworkProxy.getMsgFromRequest(request),
                AIUpdateUserInfoRespParam.class);
    }

    @Override
    public final View createContentView(LayoutInflater inflater, ViewGroup root) {
        return inflater.inflate(R.layout.fragment_mine, root, false);
    }

    @Override
    public final void bindViews(View root) {
        // The base class runs its own binding before this fragment's lookups.
        super.bindViews(root);
        this.headLayout = root.findViewById(R.id.rlHead);
        this.nameLayout = root.findViewById(R.id.tvHeadName);
        root.findViewById(R.id.llCoin);
        this.inviteCopyLayout = root.findViewById(R.id.llInviteCopy);

        //初始化每行的控件
        this.accountSetLayout = root.findViewById(R.id.rlAccountSet);//账号管理
        this.customerServiceLayout = root.findViewById(R.id.rlCustomerService);//在线客服
        this.inviteLayout = root.findViewById(R.id.rlInvite);//邀请返利
        this.inviteLine = root.findViewById(R.id.view_line_invite);//邀请线
        this.aboutLayout = root.findViewById(R.id.rlAbout);//关于我们

        // These three rows are only wired for clicks and are not kept in fields.
        root.findViewById(R.id.rlAppLock).setOnClickListener(MineFragment.this);
        root.findViewById(R.id.rlOrderList).setOnClickListener(MineFragment.this);
        root.findViewById(R.id.rlVipRedeem).setOnClickListener(MineFragment.this);
        this.logoutLayout = root.findViewById(R.id.rlLogOut);//退出

        root.findViewById(R.id.rlOpenVip);//暂无用处
        this.historyLayout = root.findViewById(R.id.rlHistory);//历史记录
        this.myCollectLayout = root.findViewById(R.id.rlMyCollect);//我的收藏
        // The proxy-sign row and its divider start in their layout state until refreshUserInfo
        // sets their visibility.
        this.proxySignItem = root.findViewById(R.id.rlProxySign);
        this.proxySignLine = root.findViewById(R.id.view_line_proxySign);

        //获取顶部信息跟状态
        this.headImage = root.findViewById(R.id.ivHead);//头像
        this.headEditImage = root.findViewById(R.id.ivHeadEdit);//头像编辑
        this.nameText = root.findViewById(R.id.tvHeadName);
        this.crownImage = root.findViewById(R.id.ivHeadCrown);//是否VIP

        this.refreshLayout = root.findViewById(R.id.ptr_frame_layout);
        this.vipExpireText = root.findViewById(R.id.tvOpenVipExpire);//VIP到期时间
        this.vipDescText = root.findViewById(R.id.tvOpenVipDec);//开通VIP说明
        this.vipActionText = root.findViewById(R.id.tvOpenOrContiVip);//开通或续费
        this.coinText = root.findViewById(R.id.tvMineCoin);

        this.managerSectionLayout = root.findViewById(R.id.rlManagerSection);//管理入口
        this.versionUpdateLayout = root.findViewById(R.id.rlVersionUpdate);//检测更新
        this.versionUpdateText = root.findViewById(R.id.tvVersionUpdateDec);
        this.versionUpdateDot = root.findViewById(R.id.ivVersionUpdateDot);

        //点击事件
        this.headLayout.setOnClickListener(MineFragment.this);
        this.nameLayout.setOnClickListener(MineFragment.this);
        this.accountSetLayout.setOnClickListener(MineFragment.this);
        this.customerServiceLayout.setOnClickListener(MineFragment.this);
        this.aboutLayout.setOnClickListener(MineFragment.this);
        this.logoutLayout.setOnClickListener(MineFragment.this);
        this.historyLayout.setOnClickListener(MineFragment.this);
        this.myCollectLayout.setOnClickListener(MineFragment.this);
        this.headEditImage.setOnClickListener(MineFragment.this);
        this.vipActionText.setOnClickListener(MineFragment.this);
        this.inviteLayout.setOnClickListener(MineFragment.this);
        this.proxySignItem.setOnClickListener(MineFragment.this);
        this.inviteCopyLayout.setOnClickListener(MineFragment.this);
        this.managerSectionLayout.setOnClickListener(MineFragment.this);
        this.versionUpdateLayout.setOnClickListener(MineFragment.this);

        //刷新布局初始化
        MaterialHeader header = new MaterialHeader(getActivity(), null);
        int[] colorArr = new int[]{Color.GRAY, Color.GRAY, Color.GRAY};
        header.setColorSchemeColors(colorArr);

        this.refreshLayout.setRefreshHeader(header);
        SmartRefreshLayout layout = this.refreshLayout;
        // Only pull-down refresh stays enabled; bounce, over-scroll drag and load-more are all
        // turned off.
        layout.setEnableOverScrollBounce(false);
        layout.setEnableOverScrollDrag(false);
        layout.setEnableLoadMore(false);
        // Pulling down fetches the user again; the reply (id 9) ends the refresh.
        this.refreshLayout.setOnRefreshListener(refresh -> fetchUserInfo(false));

        // Fills the views from the cache immediately, without a network call; onResume repeats
        // this each time the fragment comes back.
        refreshUserInfo();
    }

    /**
     * Dispatches successful replies by the id given to sendRequest. Ids not listed here, and id 36
     * with a null result, are ignored.
     */
    @Override
    public final void handleAnalysisResult(AIID requestId, AIAnalysisResult result) {
        //用户信息
        if (requestId.getID() == 9) {
            // The pull-to-refresh spinner is stopped whether or not a result arrived; only a
            // non-null result replaces the cache.
            refreshUi();
            if (refreshLayout != null) {
                refreshLayout.finishRefresh();
            }
            if (result != null) {
                //更新缓存
                AIGetUserInfoRespParam infoResp = (result.getResult(AIGetUserInfoRespParam.class));
                // Saving must come before refreshUserInfo, because that method reads only from
                // AppSettingsStore and would otherwise redraw stale data.
                AppSettingsStore.getInstance().saveUserInfo(infoResp);
                refreshUserInfo();
            }
        }
        //退出登录
        else if (requestId.getID() == 17) {
            refreshUi();
            // Clears the cached user and invite code before navigation is handed to
            // AccountNavigator, so a later refreshUserInfo on this fragment returns early.
            AppSettingsStore.getInstance().saveUserInfo(null);
            AppSettingsStore.getInstance().saveInviteCode("");
            AccountNavigator.handleLogout(MineFragment.this);
            SensorsDataAPI.sharedInstance().logout();
        }
        //更新数据
        else if (requestId.getID() == 18) {
            refreshUi();
            // The map built in updateUserInfo rides on the AIID, so the cache is patched from what
            // was sent rather than from the reply body.
            Object object = requestId.getData();
            if (object instanceof HashMap) {
                HashMap<String, Object> values = (HashMap<String, Object>) object;
                AIGetUserInfoRespParam infoResp = AppSettingsStore.getUserInfo();
                // containsKey leaves fields that were not sent unchanged; a map holding only
                // {name=Amy} keeps the cached image as it was.
                if (values.containsKey("image")) {
                    infoResp.setImage((String) values.get("image"));
                }
                if (values.containsKey("name")) {
                    infoResp.setName((String) values.get("name"));
                }
                AppSettingsStore.getInstance().saveUserInfo(infoResp);
                refreshUserInfo();
            }
        } else if (requestId.getID() == 36 && result != null) {
            AIVersionUpdateRespParam updateRespParam = result.getResult(AIVersionUpdateRespParam.class);
            if (updateRespParam != null) {
                // Only the string "0", in any case, means up to date. Any other value, including
                // null, shows the dot and the pending text, which also enables the market link in
                // onClick.
                if ("0".equalsIgnoreCase(updateRespParam.getUpdate())) {
                    this.versionUpdateDot.setVisibility(View.GONE);
                    this.versionUpdateText.setText("已是最新版本");
                } else {
                    this.versionUpdateDot.setVisibility(View.VISIBLE);
                    this.versionUpdateText.setText("待升级");
                }
            }
        }
    }

    /**
     * Shows the error message for ids 9, 17 and 18, and a failed fetch still ends the
     * pull-to-refresh. A failed version check (36) leaves the version row untouched.
     */
    @Override
    public final void handleError(AIID requestId, String errorMsg) {
        if (requestId.getID() == 9) {
            refreshUi();
            showToast(errorMsg);
            if (refreshLayout != null) {
                refreshLayout.finishRefresh();
            }
        } else if (requestId.getID() == 17 || requestId.getID() == 18) {
            refreshUi();
            showToast(errorMsg);
        }
    }

    /**
     * 刷新用户数据
     */
    public final void refreshUserInfo() {
        AIGetUserInfoRespParam infoResp = AppSettingsStore.getUserInfo();
        if (infoResp == null) {
            return;
        }
        String imageUrl = infoResp.getImage();
        // Placeholder and error both use the default head image, so the round avatar falls back to
        // it while loading and when the load fails.
        RequestOptions options = new RequestOptions().centerCrop()
                .transform(new CircleCrop())
                .placeholder(R.mipmap.head_default)
                .error(R.mipmap.head_default);
        Glide.with(this)
            .load(imageUrl)
            .apply(options)
            .into(this.headImage);

        // A null name shows the fixed fallback name, while an empty string is shown as empty.
        if (infoResp.getName() != null) {
            this.nameText.setText(infoResp.getName());
        } else {
            this.nameText.setText("小美");
        }

        //判断是否是邀请返利角色
        String name = infoResp.getName();

        AppSettingsStore.getInstance();
        // The invite row appears only when the invite flag is "1" and some role equals "D",
        // ignoring case. For example, flag "1" with roles [A, d] shows it, while flag "0" hides it
        // whatever the roles are.
        String isInviteFlag = AppSettingsStore.getInviteFlag();
        AIGetUserInfoRespParam infoResp2 = AppSettingsStore.getUserInfo();
        boolean isInviteRole = false;


        if (infoResp2 != null) {
            List<String> roles = infoResp2.getRole();
            if (roles != null && "1".equalsIgnoreCase(isInviteFlag)) {
                for (int i = 0; i < roles.size(); i++) {
                    if ("D".equalsIgnoreCase(roles.get(i))) {
                        isInviteRole = true;
                        break;
                    }
                }
            }
        }
        if (isInviteRole) {
            this.inviteLine.setVisibility(View.VISIBLE);
            this.inviteLayout.setVisibility(View.VISIBLE);
        } else {
            this.inviteLayout.setVisibility(View.GONE);
            this.inviteLine.setVisibility(View.GONE);
        }

        //判断是否有代理签约
        AppSettingsStore.getInstance();
        // The proxy-sign row uses the same invite flag plus anchorFlag "1". Its divider is set to
        // GONE in every branch.
        String signFlag = AppSettingsStore.getInviteFlag();
        AIGetUserInfoRespParam anchorInfo = AppSettingsStore.getUserInfo();

        if ("1".equalsIgnoreCase(signFlag)) {
            if (anchorInfo != null) {
                if ("1".equalsIgnoreCase(anchorInfo.getAnchorFlag())) {
                    this.proxySignItem.setVisibility(View.VISIBLE);
                    this.proxySignLine.setVisibility(View.GONE);
                } else {
                    this.proxySignItem.setVisibility(View.GONE);
                    this.proxySignLine.setVisibility(View.GONE);
                }
            } else {
                this.proxySignItem.setVisibility(View.GONE);
                this.proxySignLine.setVisibility(View.GONE);
            }
        } else {
            this.proxySignItem.setVisibility(View.GONE);
            this.proxySignLine.setVisibility(View.GONE);
        }


        //处理是否充值情况的个个控件的显示
        if (infoResp.isVip()) {
            this.crownImage.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(infoResp.getVipExpireDate())) {
                this.vipExpireText.setVisibility(View.VISIBLE);
                this.vipExpireText.setText("会员有效期：" + infoResp.getVipExpireDate());
            } else {
                this.vipExpireText.setText("");
                this.vipExpireText.setVisibility(View.GONE);
            }
            this.vipActionText.setText("立即续费");
            this.vipDescText.setText("您已经是尊贵的会员");
        } else {
            this.vipExpireText.setText("");
            this.vipExpireText.setVisibility(View.GONE);
            this.vipActionText.setText("立即开通");
            this.vipDescText.setText("开通会员立享特权");
            this.crownImage.setVisibility(View.GONE);
        }

        AIGetUserInfoRespParam pointInfo = AppSettingsStore.getUserInfo();
        String point = "";
        // With point "25" the label reads "金币 25个"; a null or empty point reads "金币 0个".
        if (pointInfo != null) {
            point = pointInfo.getPoint();
            if (!TextUtils.isEmpty(point)) {
                this.coinText.setText("金币" + " " + point + "个");
            } else {
                this.coinText.setText("金币" + " " + "0" + "个");
            }
        }
        //判断用户角色，显示管理员的信息
        AIGetUserInfoRespParam infoResp3 = AppSettingsStore.getUserInfo();
        if (infoResp3 != null) {
            List<String> roleList = infoResp3.getRole();
            // Any non-empty role list shows the manager section, whatever the roles are.
            if (roleList == null || roleList.isEmpty()) {
                this.managerSectionLayout.setVisibility(View.GONE);
            } else {
                this.managerSectionLayout.setVisibility(View.VISIBLE);
            }
        } else {
            this.managerSectionLayout.setVisibility(View.GONE);
        }


    }


    /**
     * 获取用户数据
     *
     * @param showLoading 是否显示加载提示
     */
    public final void fetchUserInfo(boolean showLoading) {
        if (showLoading) {
            showLoadingDialog("更新用户信息");
        }
        AIGetUserInfoParam param = new AIGetUserInfoParam();
        AIRequest<AIGetUserInfoParam> request = new AIRequest<>(AIServiceInterface.GET_USERID, param);
        sendRequest(new AIID(9), AIServiceInterface.GET_USERID, EncryptValue.Encrypt.VID, AINetworkProxy.getMsgFromRequest(request), AIGetUserInfoRespParam.class);
    }

    /**
     * When set, each picker proxy is offered every activity result and permission result this
     * fragment receives; onDestroy clears both.
     */
    public AIImagePickerFromAlumPluginProxy albumPickerProxy;

    public AIImagePickerFromCameraPluginProxy cameraPickerProxy;

    public View proxySignItem;
    public View proxySignLine;

    /**
     * Code 100009 is the one used to open account settings, and its return refetches the user with
     * a loading dialog. Code 100000 only redraws from the cache, and 100010 refetches without a
     * dialog. The picker proxies are then offered the result whatever its code.
     */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 100009) {
            fetchUserInfo(true);
        } else if (requestCode == 100000) {
            refreshUserInfo();
        } else if (requestCode == 100010) {
            fetchUserInfo(false);
        }
        if (albumPickerProxy != null) {
            albumPickerProxy.onActivityResult(requestCode, resultCode, data);
        }
        if (cameraPickerProxy != null) {
            cameraPickerProxy.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Dispatches by view id; ids without a branch do nothing.
     */
    @Override
    public final void onClick(View v) {
        String str = "";
        if (v.getId() == R.id.rlHead) {
            // The sheet is built once and reused, but its camera (0) and album (1) listeners are
            // created anew on every tap. Clearing the bottom-sheet frame's background lets the
            // inflated layout's own background show.
            if (this.photoPickDialog == null) {
                this.photoPickDialog = new BottomSheetDialog(getActivity());
                View inflate = getLayoutInflater().inflate(R.layout.dialog_bottom_sheet, null);
                this.photoPickDialog.setContentView(inflate);
                FrameLayout frameLayout = this.photoPickDialog.findViewById(com.google.android.material.R.id.design_bottom_sheet);
                if (frameLayout != null) {
                    frameLayout.setBackground(null);
                }
            }
            ((TextView) this.photoPickDialog.findViewById(R.id.tvCamera)).setOnClickListener(new AvatarPickClickListener(this, 0));
            ((TextView) this.photoPickDialog.findViewById(R.id.tvAlum)).setOnClickListener(new AvatarPickClickListener(this, 1));
            this.photoPickDialog.show();
        } else if (v.getId() == R.id.tvHeadName || v.getId() == R.id.ivHeadEdit) {
            // Both the name text and the edit icon open the same nickname editor. Confirm passes
            // action 0 and cancel passes action 1 to ProfileActionClickListener.
            InputDialogBuilder inputDialogBuilder = new InputDialogBuilder(getActivity());
            inputDialogBuilder.cancelable = true;
            inputDialogBuilder.title = "编辑昵称";
            inputDialogBuilder.content = "";
            inputDialogBuilder.cancelText = "取消";
            inputDialogBuilder.confirmText = "完成";
            inputDialogBuilder.cancelListener = new ProfileActionClickListener(this, 1);
            inputDialogBuilder.confirmListener = new ProfileActionClickListener(this, 0);
            this.nicknameDialog = inputDialogBuilder.build();
            this.nicknameDialog.show();
        } else if (v.getId() == R.id.rlAccountSet) {
            // Request code 100009 makes onActivityResult refetch the user with a loading dialog.
            startActivityForResult(new Intent(getActivity(), AIAccountSetHomeActivity.class), 100009);
        } else if (v.getId() == R.id.rlCustomerService) {
            // The customer-service session identity comes from the cached user, and the mobile
            // number is passed only when it is non-empty.
            AIGetUserInfoRespParam infoResp = AppSettingsStore.getUserInfo();
            String userId;
            String userWord;
            String phoneNum = "";
            if (infoResp != null) {
                userId = infoResp.getUserId();
                userWord = infoResp.getUserSig();
            } else {
                userId = "test";
                userWord = "YOUR_USER_SIG";
            }
            if (infoResp != null && !TextUtils.isEmpty(infoResp.getMobile())) {
                phoneNum = infoResp.getMobile();
            }
            TencentAiDeskCustomer.getInstance().initWithProfile(getActivity(), 0, userId, userWord, phoneNum, "", new ChatServiceCallback(this));
            TencentAiDeskCustomer.getInstance().setShowHumanService(true);
            TencentAiDeskCustomer.getInstance().setShowLeaveQueue(true);
            TencentAiDeskCustomer.getInstance().setShowServiceRating(true);
            TencentAiDeskCustomer.getInstance().setShowEndHumanService(true);

        } else if (v.getId() == R.id.rlAbout) {
            AccountNavigator.openPage(getActivity(), c_2.c, null);
        } else if (v.getId() == R.id.rlAppLock) {
            startActivity(new Intent(getActivity(), AILockSetActivity.class));
        } else if (v.getId() == R.id.rlLogOut) {
            // Logout is only confirmed here; action 2 handles confirm and action 3 handles cancel.
            AlertDialogBuilder alertDialogBuilder = new AlertDialogBuilder(getActivity());
            alertDialogBuilder.cancelable = true;
            alertDialogBuilder.title = str;
            alertDialogBuilder.message = "退出后,将无法进行对话";
            alertDialogBuilder.cancelText = "取消";
            alertDialogBuilder.confirmText = "确认退出";
            alertDialogBuilder.cancelListener = new ProfileActionClickListener(this, 3);
            alertDialogBuilder.confirmListener = new ProfileActionClickListener(this, 2);
            this.logoutDialog = alertDialogBuilder.build();
            this.logoutDialog.show();
        } else if (v.getId() == R.id.tvOpenOrContiVip) {
            AccountNavigator.openPageFromFragment(this, c_2.f_2, null);
        } else if (v.getId() == R.id.rlInvite) {
            AccountNavigator.openPage(this.getActivity(), c_2.g, null);
        } else if (v.getId() == R.id.rlHistory) {
            AccountNavigator.openPage(this.getActivity(), c_2.i, null);
        } else if (v.getId() == R.id.rlMyCollect) {
            startActivity(new Intent(getActivity(), AICollectListActivity.class));
        } else if (v.getId() == R.id.rlProxySign) {
            AccountNavigator.openPageFromFragment(this, c_2.l, null);
        } else if (v.getId() == R.id.llInviteCopy) {
            AccountNavigator.openPageFromFragment(this, c_2.n, null);
        } else if (v.getId() == R.id.rlManagerSection) {
            AccountNavigator.openPage(getActivity(), c_2.m, null);
        } else if (v.getId() == R.id.rlVersionUpdate) {
            // The market opens only while the update dot is visible, which happens after a version
            // reply whose update value was not "0".
            if (this.versionUpdateDot != null && this.versionUpdateDot.getVisibility() == View.VISIBLE) {
                getActivity().getApplicationContext();
                MarketOpener.openMarket(getActivity().getApplicationContext());
            }
        } else if (v.getId() == R.id.rlOrderList) {
            AccountNavigator.openPage(getActivity(), c_2.o, null);
        } else if (v.getId() == R.id.rlVipRedeem) {
            AccountNavigator.openPage(getActivity(), c_2.p, null);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            getArguments().getString("content");
        }
    }

    /**
     * Dismisses every dialog still held and drops the picker proxies, so later result callbacks
     * skip them.
     */
    @Override
    public final void onDestroy() {
        super.onDestroy();
        if (this.nicknameDialog != null) {
            this.nicknameDialog.dismiss();
            this.nicknameDialog = null;
        }
        if (this.logoutDialog != null) {
            this.logoutDialog.dismiss();
            this.logoutDialog = null;
        }
        if (this.permissionDialog != null) {
            this.permissionDialog.dismiss();
            this.permissionDialog = null;
        }
        if (this.photoPickDialog != null) {
            this.photoPickDialog.dismiss();
            this.photoPickDialog = null;
        }
        this.cameraPickerProxy = null;
        this.albumPickerProxy = null;
    }

    /**
     * Forwards permission results to whichever picker proxies are set, in the same way
     * onActivityResult forwards activity results.
     */
    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (albumPickerProxy != null) {
            albumPickerProxy.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
        if (cameraPickerProxy != null) {
            cameraPickerProxy.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Redraws from the cache and sends the version check (id 36) each time the fragment resumes;
     * the reply sets the update dot and text.
     */
    @Override
    public void onResume() {
        super.onResume();
        refreshUserInfo();

        AIVersionUpdateParam param = new AIVersionUpdateParam();
        AIRequest<AIVersionUpdateParam> request = new AIRequest<>(AIServiceInterface.VERSION_UPDATE, param);
        this.sendRequest(new AIID(36), AIServiceInterface.VERSION_UPDATE, EncryptValue.Encrypt.VID, AINetworkProxy.getMsgFromRequest(request), AIVersionUpdateRespParam.class);
    }

}
