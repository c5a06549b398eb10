/*
 * Loads and shows a splash ad in one call through the SDK's SplashAd, drawing into the caller's
 * container. It passes show, dismiss and failure events to the stored IOVMADListener, and
 * onDestroy releases the SDK object.
 */
package com.evrimex.dev.implement;

import android.app.Activity;
import android.widget.FrameLayout;

import com.miui.zeus.mimo.sdk.SplashAd;
import com.evrimex.core.data.Constants;
import com.evrimex.core.ovm.interf.IOVMADListener;
import com.evrimex.core.ovm.proxy.AOvmSplash;

/**
 * @Description: 小米的普通开屏广告
 */
public final class XMSplashNormal extends AOvmSplash {
    private SplashAd mSplashAd;
    private IOVMADListener iovmadListener;

    public XMSplashNormal(String placementId) {
        super(placementId);
    }

    //加载并显示广告
    @Override
    public void loadAndShowSplash(Activity activity, FrameLayout container, IOVMADListener iovmadListener) {
        this.iovmadListener = iovmadListener;
        // Each call creates a fresh SplashAd and replaces the reference that onDestroy releases.
        mSplashAd = new SplashAd();
        mSplashAd.loadAndShow(container, placementId, listener);
    }

    //activity销毁
    @Override
    public void onDestroy(Activity activity) {
        if (mSplashAd != null) {
            mSplashAd.destroy();
        }
    }

    private final SplashAd.SplashAdListener listener = new SplashAd.SplashAdListener() {
        @Override
        public void onAdLoaded() {

        }

        @Override
        public void onAdLoadFailed(int error, String message) {
            if (iovmadListener != null) {
                iovmadListener.onAdFail(error, message);
            }
        }

        @Override
        public void onAdShow() {
            if (iovmadListener != null) {
                iovmadListener.onAdShow();
            }
        }

        @Override
        public void onAdDismissed() {
            if (iovmadListener != null) {
                iovmadListener.onAdClose();
            }
        }

        @Override
        public void onAdClick() {

        }

        @Override
        public void onAdRenderFailed() {
            // The render-failure callback carries no code or message, so the fixed
            // Constants.ERR_CODE and a class tag are reported instead.
            if (iovmadListener != null) {
                iovmadListener.onAdFail(Constants.ERR_CODE, "XMSplashNormal#RenderFailed");
            }
        }
    };
}
