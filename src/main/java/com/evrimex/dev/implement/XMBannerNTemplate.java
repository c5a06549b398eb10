/*
 * Shows a mimo template ad as a banner in a container supplied by the caller. showBanner stores
 * the config and listener and then loads. On success, startDisplay runs on the UI thread, replaces
 * any earlier wrapper FrameLayout and shows the template ad in it. The interaction listener
 * forwards show, dismiss and render failure to the stored listener.
 */
package com.evrimex.dev.implement;

import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.miui.zeus.mimo.sdk.TemplateAd;
import com.evrimex.core.data.BannerConfig;
import com.evrimex.core.ovm.interf.IOVMADListener;
import com.evrimex.core.ovm.proxy.AOvmBanner;
import com.evrimex.dev.plugin.gtsdk.tool.ZyLog;
import com.evrimex.core.util.ui.ViewUtil;

public final class XMBannerNTemplate extends AOvmBanner {

    private TemplateAd mTemplateAd;
    private FrameLayout bannerParent;
    private IOVMADListener callback;
    private BannerConfig mBannerConfig;

    public XMBannerNTemplate(String placementId) {
        super(placementId);
    }

    @Override
    public void initSelf() {
        mTemplateAd = new TemplateAd();
    }

    @Override
    public void load() {
        realLoad();
    }

    @Override
    public void realLoad() {
        // Loading needs both a config from showBanner and a template object from initSelf;
        // otherwise the request is only logged.
        if (mBannerConfig != null) {
            if (mTemplateAd != null) {
                mTemplateAd.load(placementId, loadListener);
                return;
            }
        }
        ZyLog.showLog("not load template ad");
    }

    @Override
    public void hideBanner() {
        onDestroy();
    }

    @Override
    public void onDestroy() {
        // Only the SDK object is destroyed, and a fresh one takes its place for the next load; the
        // wrapper view is replaced on the next startDisplay.
        if(mTemplateAd != null) {
            mTemplateAd.destroy();
            initSelf();
        }
    }

    @Override
    public void showBanner(BannerConfig config, IOVMADListener listener) {
        // Nothing is checked here; the config and listener simply replace the previous ones for
        // the callbacks of the coming load.
        mBannerConfig = config;
        this.callback = listener;
        load();
    }

    private final TemplateAd.TemplateAdLoadListener loadListener = new TemplateAd.TemplateAdLoadListener() {
        @Override
        public void onAdLoaded() {
            wGameActivity.get().runOnUiThread(() -> startDisplay());
        }

        @Override
        public void onAdLoadFailed(int code, String msg) {
            ZyLog.showError("XMInterNTemplate#onAdLoadFailed code:" + code + ";msg:" + msg);
            if (callback != null) callback.onAdFail(code, msg);
        }
    };

    private final TemplateAd.TemplateAdInteractionListener interactionListener = new TemplateAd.TemplateAdInteractionListener() {
        @Override
        public void onAdShow() {
            if (callback != null) callback.onAdShow();
        }

        @Override
        public void onAdDismissed() {
            if (callback != null) callback.onAdClose();
        }

        @Override
        public void onAdRenderFailed(int code, String msg) {
            ZyLog.showError("XMInterNTemplate#onAdRenderFailed code:" + code + ";msg:" + msg);
            if (callback != null) callback.onAdFail(code, msg);
        }

        @Override
        public void onAdClick() {

        }
    };

    private void startDisplay(){
        // Detaches the wrapper left by a previous show, so each display has exactly one wrapper in
        // the container.
        if(bannerParent != null){
            ViewUtil.removeFromParent(bannerParent);
            bannerParent = null;
        }
        bannerParent = new FrameLayout(wGameActivity.get());
        // Overwrites the caller's banner size with MATCH_PARENT width and WRAP_CONTENT height
        // before the params are built.
        mBannerConfig.setBannerSize(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        FrameLayout.LayoutParams params = buildBannerLayoutParams(mBannerConfig);
        ViewUtil.removeFromParent(bannerParent);
        mBannerConfig.getContainer().addView(bannerParent,params);
        mTemplateAd.show(bannerParent,interactionListener);
    }

    @Override
    public boolean isBannerAdReady() {
        return true;
    }
}
