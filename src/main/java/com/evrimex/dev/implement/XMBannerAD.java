/*
 * Shows a mimo SDK banner inside a container given by the caller. showBanner checks the config,
 * tears down any previous banner and starts a load. The load listener then posts startDisplay to
 * the UI thread, which wraps the ad in a fresh FrameLayout added to the container. The config and
 * listener stored by showBanner are shared by every later callback, so realLoad does nothing until
 * showBanner has set a config. Dismissal and hideBanner both go through onDestroy, which removes
 * the wrapper and replaces the SDK banner with a fresh one, as a destroyed one loads no more.
 */
package com.evrimex.dev.implement;

import android.widget.FrameLayout;

import com.miui.zeus.mimo.sdk.BannerAd;
import com.evrimex.core.data.BannerConfig;
import com.evrimex.core.data.Constants;
import com.evrimex.core.ovm.interf.IOVMADListener;
import com.evrimex.core.ovm.proxy.AOvmBanner;
import com.evrimex.dev.plugin.gtsdk.tool.ZyLog;
import com.evrimex.core.util.ui.ViewUtil;

public final class XMBannerAD extends AOvmBanner {

    private BannerAd mBannerAd;
    private IOVMADListener iBannerAdListener;
    private FrameLayout bannerParent;
    private BannerConfig mBannerConfig;

    /**
     * Set by each accepted showBanner call and cleared by the first onAdShow after it, so the
     * listener hears onAdShow once per request.
     */
    private boolean isInvokeShowBanner = false;

    public XMBannerAD(String placementId) {
        super(placementId);
    }

    @Override
    public void initSelf() {
        mBannerAd = new BannerAd();
    }

    @Override
    public void load() {
        realLoad();
    }

    @Override
    public void realLoad() {
        // Without a config there is no container to show into, so loading is skipped; a bare
        // load() or doReload() before showBanner does nothing.
        if (mBannerConfig != null) {
            mBannerAd.loadAd(placementId,loadListener);
        }
    }

    @Override
    public void showBanner(BannerConfig config, IOVMADListener listener) {
        mBannerConfig = config;
        this.iBannerAdListener = listener;
        if(mBannerConfig == null){
            iBannerAdListener.onAdFail(Constants.ERR_CODE,"banner config is null.");
            return;
        }
        if(mBannerConfig.getContainer() == null){
            iBannerAdListener.onAdFail(Constants.ERR_CODE,"banner container is null.");
            return;
        }
        isInvokeShowBanner = true;
        // Removes any banner still on screen before the new load, so repeated showBanner calls do
        // not stack wrappers in the container.
        onDestroy();
        load();
    }

    @Override
    public void hideBanner() {
        onDestroy();
    }

    private final BannerAd.BannerLoadListener loadListener = new BannerAd.BannerLoadListener() {
        @Override
        public void onBannerAdLoadSuccess() {
            // startDisplay creates and attaches views, so it is posted to the activity's UI
            // thread.
            wGameActivity.get().runOnUiThread(() -> startDisplay());
        }

        @Override
        public void onAdLoadFailed(int code, String msg) {
            ZyLog.showError("XMBannerAD#onAdLoadFailed code:" + code + ";msg:" + msg);
            if(iBannerAdListener != null) iBannerAdListener.onAdFail(code, msg);
        }
    };

    private final BannerAd.BannerInteractionListener showListener = new BannerAd.BannerInteractionListener() {
        @Override
        public void onRenderSuccess() {

        }

        @Override
        public void onRenderFail(int code, String s) {
            ZyLog.showError("XMBanner#onRenderFail code:" + code + ";s:" + s);
            if(iBannerAdListener != null){
                iBannerAdListener.onAdFail(code,s);
            }
        }

        @Override
        public void onAdShow() {
            if(iBannerAdListener != null && isInvokeShowBanner){
                isInvokeShowBanner = false;
                iBannerAdListener.onAdShow();
            }
        }

        @Override
        public void onAdClick() {

        }

        @Override
        public void onAdDismiss() {
            onDestroy();
            if(iBannerAdListener != null) iBannerAdListener.onAdClose();
        }
    };

    private void startDisplay(){
        bannerParent = new FrameLayout(wGameActivity.get());
        mBannerConfig.getContainer().addView(bannerParent,buildBannerLayoutParams(mBannerConfig));
        mBannerAd.showAd(wGameActivity.get(),bannerParent,showListener);
    }

    @Override
    public void onDestroy() {
        // Nulling the wrapper makes startDisplay build a fresh one each time and keeps a second
        // onDestroy from touching a detached view.
        if(bannerParent != null){
            bannerParent.removeAllViews();
            ViewUtil.removeFromParent(bannerParent);
            bannerParent = null;
        }
        if(mBannerAd != null){
            mBannerAd.destroy();
            initSelf();
        }
    }

    @Override
    public void doReload() {
        load();
    }

    @Override
    public boolean isBannerAdReady() {
        // Always reports ready; availability is settled by the load that showBanner starts.
        return true;
    }
}
