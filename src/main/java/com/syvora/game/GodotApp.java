package com.syvora.game;

import android.os.Bundle;

import com.miui.zeus.mimo.sdk.MimoSdk;
import com.evrimex.core.data.SdkConfig;
import com.evrimex.core.interf.listener.ISplashAdListener;
import com.evrimex.core.interf.normal.IInitListener;
import com.evrimex.core.ovm.act.ZyOVMSplashActivity;
import com.evrimex.core.ovm.helper.SplashDisplayHelper;
import com.evrimex.core.ovm.helper.SplashInstanceHelper;
import com.evrimex.core.ovm.interf.IOVMADListener;
import com.evrimex.core.ovm.interf.ISplashInstance;
import com.evrimex.core.ovm.logic.SplashStrategy;
import com.evrimex.dev.plugin.gtsdk.tool.ZyLog;
import com.evrimex.dev.OVMController;
import com.evrimex.dev.OVMManager;
import com.evrimex.dev.implement.XMSplashNormal;

public final class GodotApp extends ZyOVMSplashActivity implements ISplashInstance {

    /**
     * Stored by showSplashAd and read by iXMSplashListener. It is null until the first
     * showSplashAd call, which is why both callbacks check it.
     */
    private ISplashAdListener iSplashAdListener;

    @Override
    public void agreeUserPrivacy() {
        // 初始化小米
        initXM();
    }

    @Override
    public boolean isShowUserPrivacy() {
        // Always true, so the base class shows the consent dialog whenever consent is not yet
        // saved and a privacy URL is configured.
        return true;
    }

    private void initXM() {
        MimoSdk.init(this.getApplicationContext(), new MimoSdk.InitCallback() {
            @Override
            public void success() {
                ZyLog.showLog("小米初始化成功!");
                OVMManager.get().setAdInitResult(true);
                // The 30-second play-time limit is set only on success. The fail path records
                // false and leaves the limit unchanged.
                OVMManager.get().setLimitPlayTimeSeconds(30L);
            }

            @Override
            public void fail(int code, String msg) {
                ZyLog.showError("xiaomi init failed code:" + code
                        + ";msg:" + msg);
                OVMManager.get().setAdInitResult(false);
            }
        });
    }

    @Override
    public void subclassInit(Bundle savedInstanceState) {
        super.subclassInit(savedInstanceState);
        // OVM 初始化
        OVMController.get().activityInit(this, new IInitListener() {
            @Override
            public void onInitSuccess() {
                // 初始化成功
            }

            @Override
            public void onInitFailed(int code, String msg) {
                ZyLog.showError("ZyActivity#onInitFailed ..." + "code:" + code + ";msg:" + msg);
            }
        });
    }

    @Override
    public void healthImageTimerEnd() {
        // The splash ad runs only when getGameIsShu is false. When it is true, no splash instance
        // is set up and the game flow continues at once.
        if (!SdkConfig.get().getConfig().getGameIsShu()) {
            // Splash instances and the display helper are set up here, before showSplashAd starts
            // the strategy.
            initSplash();
            showSplashAd(message -> handlePreJumpToGameActivity());
        } else {
            this.handlePreJumpToGameActivity();
        }
    }

    private void initSplash() {
        SplashInstanceHelper.generate(this);
        SplashDisplayHelper.get().init(this, container);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The display helper is released after the base class teardown.
        SplashDisplayHelper.get().onDestroy();
    }



    public void showSplashAd(ISplashAdListener iSplashAdListener) {
        this.iSplashAdListener = iSplashAdListener;
        // 判断前台运行
        if (!isActivityInForeground) {
            // When the activity is in the background, only the listener is kept and the inherited
            // isNeedReShowSplash flag is set; no splash starts here, and reShowSplash starts it
            // with the kept listener on return.
            isNeedReShowSplash = true;
            return;
        }
        ZyLog.showLog("开始调用展示开屏...");
        SplashStrategy.get().start(iXMSplashListener);
    }

    @Override
    public void reShowSplash() {
        showSplashAd(iSplashAdListener);
    }

    @Override
    public void addSplashNormalInstance(String key) {
        // Each key gets its own XMSplashNormal. Native instance keys are ignored by
        // addSplashNativeInstance.
        SplashDisplayHelper.get().addSplashInstance(key, new XMSplashNormal(key));
    }

    @Override
    public void addSplashNativeInstance(String key) {
    }

    private final IOVMADListener iXMSplashListener = new IOVMADListener() {
        @Override
        public void onAdShow() {
        }

        @Override
        public void onAdClose() {
            // Close and failure both end in onSplashEnd, so the game is entered either way and
            // only the message differs.
            if (iSplashAdListener != null) {
                iSplashAdListener.onSplashEnd("splash end");
            }
        }

        @Override
        public void onAdFail(int code, String msg) {
            if (iSplashAdListener != null) {
                iSplashAdListener.onSplashEnd("splash failed");
            }
        }
    };

}
