package com.evrimex.core.ovm.proxy;

import android.view.Gravity;
import android.widget.FrameLayout;

import com.evrimex.core.data.BannerConfig;
import com.evrimex.core.ovm.interf.IOVMADListener;

public abstract class AOvmBanner extends AOvmAD {

    public AOvmBanner(String placementId) {
        super(placementId);
    }

    public abstract void showBanner(BannerConfig config, IOVMADListener listener);

    public abstract void hideBanner();

    public abstract boolean isBannerAdReady();

    /**
     * Builds the wrapper's size and gravity from the config: the position picks the vertical
     * gravity, and equal left and right margins add CENTER. For example, BOTTOM with margins 0 and
     * 0 gives BOTTOM|CENTER, a banner at the bottom and centred horizontally; unequal margins
     * leave the horizontal gravity unset.
     */
    protected FrameLayout.LayoutParams buildBannerLayoutParams(BannerConfig mBannerConfig) {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(mBannerConfig.getWidth(),
                mBannerConfig.getHeight());
        switch (mBannerConfig.getPosition()) {
            case TOP:
                params.gravity = Gravity.TOP;
                break;
            case CENTER:
                params.gravity = Gravity.CENTER_VERTICAL;
                break;
            case BOTTOM:
                params.gravity = Gravity.BOTTOM;
                break;
        }
        if (mBannerConfig.getMarginLeft() == mBannerConfig.getMarginRight()) {
            params.gravity |= Gravity.CENTER;
        }
        params.setMargins(mBannerConfig.getMarginLeft(), mBannerConfig.getMarginTop(),
                mBannerConfig.getMarginRight(), mBannerConfig.getMarginBottom());
        return params;
    }
}
