package com.evrimex.core.activity;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Process;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evrimex.core.data.SdkConfig;
import com.evrimex.core.data.SdkOptional;
import com.evrimex.core.interf.IPrivacyCallback;
import com.evrimex.core.interf.SingleClickListener;
import com.evrimex.core.provider.ToastProvider;
import com.evrimex.core.util.common.ManifestUtil;
import com.evrimex.core.util.common.StringUtil;
import com.evrimex.dev.plugin.gtsdk.tool.ZyLog;
import com.evrimex.core.util.data.SpUtil;
import com.evrimex.dev.plugin.gtsdk.tool.Utils;
import com.evrimex.dev.plugin.gtsdk.tool.ResIdHelper;
import com.evrimex.core.util.ui.ZTouchableSpan;
import com.evrimex.core.view.dialog.PolicyDialogFragment;
import com.evrimex.core.view.dialog.ZyCommonDialog;

public abstract class ZyBasicActivity extends Activity {

    private ImageView healthImageView;
    private ImageView ageImageView;

    /**
     * Delay in milliseconds between agreeing and healthImageTimerEnd: 3000 ms, which is 3 seconds.
     */
    public static final long SHOW_TIME = 3000;

    /**
     * The first refusal sets this flag and only shows a toast. A second refusal ends the process.
     */
    private boolean clickCancelFlag = false;

    /**
     * Set to true on the main thread just before healthImageTimerEnd runs. Nothing in this class
     * resets it.
     */
    public boolean mHealthImageShowEndFlag = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 1、禁止多实例启动
        if (!isTaskRoot() || savedInstanceState != null) {
            // An instance that has another activity below it in its task, or that is being
            // recreated from saved state, finishes here. This way the consent and splash flow runs
            // only on a fresh root launch.
            ZyLog.showError("禁止启动，栈异常 ...");
            finish();
            return;
        }

        // 2、设置系统属性
        setSystemProperties();

        // 3、初始化应用
        initApplicationConfig();

        // 4、请求窗口必须在设置内容视图 setContentView(View) 之前请求
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        // 5、子类初始化
        subclassInit(savedInstanceState);

        // 6、设置Activity视图
        setActivityLayout();

        // 7、隐私弹框处理
        if (!SpUtil.checkAgree() && isShowUserPrivacy() && StringUtil.notEmpty(SdkOptional.get().getConfig().getUserPrivacy())) {
            // 弹出用户协议
            showUserPrivacyDialog();
        } else {
            // 无需弹出，直接处理
            onClickAgree();
        }
    }

    // 健康游戏提示显示结束
    public abstract void healthImageTimerEnd();

    // 同意隐私协议(交由于用户实现)
    public abstract void agreeUserPrivacy();

    // 是否显示隐私协议弹框
    public abstract boolean isShowUserPrivacy();

    // 子类初始化钩子
    public abstract void subclassInit(Bundle savedInstanceState);

    private void startHealthImageShowTimer() {
        // Posting to the main looper makes healthImageTimerEnd run on the UI thread, whichever
        // thread started the timer.
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            mHealthImageShowEndFlag = true;
            healthImageTimerEnd();
        }, SHOW_TIME);
    }

    private void setActivityLayout() {
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        RelativeLayout relativeLayout = new RelativeLayout(this);
        // The white background shows around the health image wherever its fit-centered picture
        // does not fill the screen.
        relativeLayout.setBackgroundColor(Color.WHITE);

        // The window feature was requested earlier in onCreate, as it must be before this call.
        setContentView(relativeLayout, params);

        // 1、注册 ImageView
        createHealthImageView(relativeLayout);

        // 2、注册 Age View ( 8, 12, 16, 18 )
        createAgeView(relativeLayout);

        // 3、添加 软著信息 ( SDK Param 不为空，则进入)
        if (!TextUtils.isEmpty(SdkConfig.get().getSoftInformation())) {
            // Skipped when the software information is null or empty.
            createSoftInfoTextView(relativeLayout);
        }
    }

    /**
     * 软件信息 TextView
     * @param root 主布局
     */
    private void createSoftInfoTextView(RelativeLayout root) {
        TextView textView = new TextView(this);
        textView.setTextColor(Color.BLACK);
        textView.setTextSize(Utils.px2sp(this, Utils.dp2px(this, 12)));
        textView.setGravity(Gravity.CENTER);

        textView.setText(SdkConfig.get().getSoftInformation());
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        // Pinned to the bottom with 20 dp side and bottom margins. It is added after the health
        // image, so it is drawn on top of it.
        params.setMargins(Utils.dp2px(this, 20), 0, Utils.dp2px(this, 20), Utils.dp2px(this, 20));

        root.addView(textView, params);
    }

    /**
     * 创建 适龄标识
     * @param root 主布局
     */
    private void createAgeView(RelativeLayout root) {
        ageImageView = new ImageView(this);
        ageImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // The badge is 76 by 140 dp at the top end corner, with 30 dp top and end margins, and it
        // overlaps the full-screen health image.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(Utils.dp2px(this, 76), Utils.dp2px(this, 140));
        params.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
        params.addRule(RelativeLayout.ALIGN_PARENT_END, RelativeLayout.TRUE);
        params.setMargins(0, Utils.dp2px(this, 30), Utils.dp2px(this, 30), 0);
        ageImageView.setLayoutParams(params);
        ageImageView.setImageResource(getAgeImageID());

        root.addView(ageImageView);
    }


    private int getAgeImageID() {
        // Only 8, 16 and 18 have their own cases; every other age, including 12 and for example
        // 10, falls back to zy_age_12. ResIdHelper works here because initApplicationConfig runs
        // before setActivityLayout in onCreate.
        switch (ManifestUtil.getAdaptiveAge(this)) {
            case 8:
                return ResIdHelper.get().getDrawableId("zy_age_8");
            case 16:
                return ResIdHelper.get().getDrawableId("zy_age_16");
            case 18:
                return ResIdHelper.get().getDrawableId("zy_age_18");
            default:
                return ResIdHelper.get().getDrawableId("zy_age_12");
        }
    }

    /**
     * 初始化应用配置
     */
    private void initApplicationConfig() {
        // 1、 初始化 SharedPreference
        SpUtil.initSP(getApplication());
        // 2、 初始化 ResId 工具
        ResIdHelper.get().init(getApplication());
    }

    private void createHealthImageView(RelativeLayout root) {
        healthImageView = new ImageView(this);
        healthImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        healthImageView.setPadding(0, 0, 0, 0);

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        healthImageView.setLayoutParams(params);
        healthImageView.setImageResource(getHealthImageID());

        root.addView(healthImageView);
    }

    /**
     * 根据横竖屏返回健康游戏提示图片
     * @return drawable id
     */
    private int getHealthImageID() {
        boolean isShu = SdkConfig.get().getConfig().getGameIsShu();
        // getGameIsShu true picks zy_age_v and false picks zy_age_h.
        if (isShu) return ResIdHelper.get().getDrawableId("zy_age_v");
        else return ResIdHelper.get().getDrawableId("zy_age_h");
    }

    public void showUserPrivacyDialog() {
        ZyCommonDialog.Builder builder = new ZyCommonDialog.Builder(this);
        builder.setTitle("隐私政策");
        SpannableString spannableString = buildUserPrivacyText();
        builder.setText(spannableString).setTextGravity(Gravity.START);
        builder.setCancelButton("取消", new SingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                onClickRefuse();
            }
        });
        builder.setOkButton("同意并进入", new SingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                onClickAgree();
            }
        });

        final ZyCommonDialog commonDialog = builder.create();

        Window window = commonDialog.getWindow();
        // With no window, the dialog is never shown, so neither the agree nor the refuse path runs
        // and the screen stays on the health notice.
        if (window == null) {
            ZyLog.showError("Can't show dialog, Window get null.");
            return;
        }
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // The fixed 260 by 210 dp size is applied before show.
        layoutParams.width = Utils.dp2px(this, 260);
        layoutParams.height = Utils.dp2px(this, 210);
        window.setAttributes(layoutParams);

        commonDialog.show();
    }

    private SpannableString buildUserPrivacyText() {
        // The clickable span below uses fixed character offsets 41 to 47, with the end excluded.
        // Any change to this text means those offsets must move too.
        SpannableString t = new SpannableString( "         欢迎游玩我司提供的休闲游戏，我司非常重视您的隐私保护，请认真阅读《隐私政策》全部条款。我司将严格按照各项条款，为您提供更好的服务。");

        // 《隐私政策》部分可点击
        t.setSpan(new ZTouchableSpan(Color.parseColor("#1e90ff"), Color.parseColor("#fac200")) {

            @Override
            public void onClick(View widget) {
                // Opens the policy page while the consent dialog stays open.
                onClickUrlText();
            }
        }, 41, 47, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        return t;
    }

    public void dismissHealthImage() {
        // Runs on the UI thread so callers on other threads can use it. Both views must already
        // exist, so it works only after setActivityLayout.
        runOnUiThread(() -> {
            healthImageView.setVisibility(View.GONE);
            ageImageView.setVisibility(View.GONE);
        });
    }

    // 点击同意
    private void onClickAgree() {
        // Order on agree: host callback, then saved consent, then the subclass work, then the
        // health timer. This path also runs without a dialog when consent is already saved, so the
        // callback fires on every such launch.
        IPrivacyCallback privacyCallback = SdkOptional.get().getPrivacyCallback();
        if (privacyCallback != null) {
            privacyCallback.userAgreedPrivacy();
        }
        // 记录用户已同意
        SpUtil.userAgreePrivacy();
        // 调用子类用户已同意的工作
        agreeUserPrivacy();
        // 用户同意后，开启健康提示图显示定时器
        startHealthImageShowTimer();
    }

    // 点击拒绝：首次提示，再次则直接结束应用
    private void onClickRefuse() {
        if (!clickCancelFlag) {
            ToastProvider.provider().showLong(this, "同意隐私政策后，才能继续游玩哟 (*^_^*)");
            clickCancelFlag = true;
        } else {
            // A second refusal ends the whole process, not just this activity.
            finish();
            System.exit(0);
            Process.killProcess(Process.myPid());
        }
    }

    // 点击URL文本
    private void onClickUrlText() {
        PolicyDialogFragment fragment = PolicyDialogFragment.getInstance();
        fragment.setURL(SdkOptional.get().getConfig().getUserPrivacy());
        // The URL is refreshed on every tap. An already added fragment only has its existing
        // dialog shown again, instead of being added a second time.
        if (!fragment.isAdded()) {
            fragment.show(getFragmentManager(), "policy");
        } else {
            fragment.getDialog().show();
        }
    }

    /**
     * 合法开始游戏
     */
    public void legalStartGame() {
        // The game activity is named by its full class name inside this package and launched with
        // the MAIN action and LAUNCHER category.
        ComponentName component = new ComponentName(getPackageName(), "com.syvora.game.ZyGodotGameActivity");
        Intent intent = new Intent();
        intent.setAction("android.intent.action.MAIN");
        intent.addCategory("android.intent.category.LAUNCHER");
        intent.setComponent(component);
        startActivity(intent);
        // Zero transition resources turn off the switch animation. finish then removes this
        // screen, so Back from the game does not return to it.
        overridePendingTransition(0, 0);
        finish();
    }

    /**
     * 设置系统属性
     */
    private void setSystemProperties() {
        // 确保应用程序可以使用全屏显示
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            // On API 28 and above, content may extend into a display cutout on the short edges.
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            getWindow().setAttributes(lp);
        }
        // 隐藏NavigationBar和状态栏
        int flags = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                        View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                        View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN;
        // Sticky immersive mode hides the status and navigation bars, and the layout flags let
        // content draw beneath where those bars would be.
        getWindow().getDecorView().setSystemUiVisibility(flags);

        // 禁用强制深色模式
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // 获取根视图
            ViewGroup rootView = getWindow().getDecorView().findViewById(android.R.id.content);
            // Available only from API 29, which is why the version check guards it.
            rootView.setForceDarkAllowed(false);
        }
    }
}
