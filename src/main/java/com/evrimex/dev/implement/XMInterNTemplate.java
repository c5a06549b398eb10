/*
 * Shows a template ad from the TemplateAd SDK only on demand. showNativeTemplateAd stores the
 * caller's listener and starts a load. Once the ad arrives, the load listener posts startDisplay
 * to the UI thread, and startDisplay centres a reused FrameLayout on the activity's content root
 * and has the SDK render into it. The two SDK listeners pass show, dismiss, load-failure and
 * render-failure events to the stored IOVMADListener. initSelf must run first, because every later
 * step uses the TemplateAd it creates.
 */
package com.evrimex.dev.implement;

import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.miui.zeus.mimo.sdk.TemplateAd;
import com.evrimex.core.ovm.interf.IOVMADListener;
import com.evrimex.core.ovm.proxy.AOvmNTemplate;
import com.evrimex.dev.plugin.gtsdk.tool.ZyLog;
import com.evrimex.core.util.ui.ViewUtil;

/**
 * @Description: 小米模板插屏广告
 */
public final class XMInterNTemplate extends AOvmNTemplate {
    /**
     * Set only by showNativeTemplateAd; while it is null realLoad refuses to load, so a load()
     * before the first show only logs.
     */
    private IOVMADListener callback;
    private FrameLayout interContainer;
    private TemplateAd mTemplateAd;

    public XMInterNTemplate(String placementId) {
        super(placementId);
    }

    //初始化广告
    @Override
    public void initSelf() {
        // Creates the SDK object that realLoad, startDisplay and onDestroy all use; without it
        // realLoad just logs.
        mTemplateAd = new TemplateAd();
    }

    //准备本地广告
    @Override
    public void load() {
        realLoad();
    }

    @Override
    public void realLoad() {
        //准备广告
        if (callback != null && mTemplateAd != null) {
            mTemplateAd.load(placementId, loadListener);
        } else {
            ZyLog.showLog("not load template ad");
        }
    }

    //获取本地广告状态 true-准备好 false-未准备或已过期
    @Override
    public boolean isNativeTemplateAdReady() {
        // Always false, so readiness is never reported; showNativeTemplateAd fetches and displays
        // an ad in one pass.
        return false;
    }

    //销毁本地广告
    @Override
    public void onDestroy() {
        if (mTemplateAd != null) mTemplateAd.destroy();
    }

    //展示本地广告
    @Override
    public void showNativeTemplateAd(IOVMADListener iovmadListener) {
        // The listener is stored before load() because realLoad does nothing while it is null.
        callback = iovmadListener;
        load();
    }

    //模板式广告加载监听
    private final TemplateAd.TemplateAdLoadListener loadListener = new TemplateAd.TemplateAdLoadListener() {
        @Override
        public void onAdLoaded() {
            // startDisplay creates and attaches views, so it is posted to the game activity's UI
            // thread.
            wGameActivity.get().runOnUiThread(() -> startDisplay());
        }

        @Override
        public void onAdLoadFailed(int error, String message) {
            // Load and render failures both reach the caller as onAdFail with the SDK's own code
            // and message.
            ZyLog.showError("XMInterNTemplate#onAdLoadFailed code:" + error + ";msg:" + message);
            if (callback != null) {
                callback.onAdFail(error, message);
            }
        }
    };

    //模板式广告交互监听
    private final TemplateAd.TemplateAdInteractionListener interactionListener = new TemplateAd.TemplateAdInteractionListener() {
        @Override
        public void onAdShow() {
            if (callback != null) {
                callback.onAdShow();
            }
        }

        @Override
        public void onAdDismissed() {
            if (callback != null) {
                // Only the close is reported; this class detaches the container only at the next
                // startDisplay.
                callback.onAdClose();
            }
        }

        @Override
        public void onAdClick() {

        }

        @Override
        public void onAdRenderFailed(int error, String message) {
            ZyLog.showError("XMInterNTemplate#onAdRenderFailed code:" + error + ";msg:" + message);
            if (callback != null) {
                callback.onAdFail(error, message);
            }
        }
    };

    //渲染开始
    private void startDisplay() {
        // One container is created on first use and reused. It is detached from any earlier parent
        // before being re-added, because Android rejects adding a view that still has a parent;
        // the SDK then renders into it with interactionListener.
        ZyLog.showLog("XMInterNTemplate#startDisplay");
        //空判断
        if (interContainer == null) interContainer = new FrameLayout(wGameActivity.get());
        //父容器参数设置
        final FrameLayout.LayoutParams adParam = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        adParam.gravity = Gravity.CENTER;
        //从父容器中移除
        ViewUtil.removeFromParent(interContainer);
        //添加到根布局上
        rootContainer().addView(interContainer, adParam);
        //展示广告
        mTemplateAd.show(interContainer, interactionListener);
    }

    private FrameLayout rootContainer() {
        // This relies on the content root being a FrameLayout, which the centred gravity also
        // needs.
        return wGameActivity.get().findViewById(android.R.id.content);
    }
}
