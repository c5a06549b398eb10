/*
 * The game activity's side of the SDK: gameInit sets up the ads, login, the unlock logic, the
 * forced interstitials and the banner; it also takes the game's exit, lifecycle and ad requests.
 */
package com.evrimex.dev;

import android.app.Activity;

import com.evrimex.core.interf.normal.IExitListener;
import com.evrimex.core.interf.normal.IInitListener;
import com.evrimex.core.interf.normal.ILoginListener;
import com.evrimex.core.ovm.interf.IOVMADListener;
import com.evrimex.core.ovm.logic.BannerStrategy;
import com.evrimex.core.ovm.logic.ForceAdLogic;
import com.evrimex.core.ovm.logic.InterAdStrategy;
import com.evrimex.core.ovm.logic.RewardAdStrategy;
import com.evrimex.core.ovm.logic.UnlockRewardLogic;
import com.evrimex.core.ovm.proxy.AOvmAD;
import com.evrimex.core.proxy.AInit;
import com.evrimex.core.proxy.AProxyCollection;
import com.evrimex.core.proxy.AUser;
import com.evrimex.dev.plugin.gtsdk.tool.ZyLog;

import java.lang.ref.WeakReference;

/**
 * The static instance is created with the class and shared by every caller, so the activity it
 * holds is the one OVMManager and userExit see.
 */
public final class Dayz {

    private static final Dayz instance = new Dayz();

    /**
     * Weak so the game activity can still be collected after it is destroyed; until gameInit runs,
     * and again once it is collected, get() yields null.
     */
    private WeakReference<Activity> gameActivity = new WeakReference<>(null);

    public static Dayz getInstance() {
        return instance;
    }

    /**
     * Package-private; OVMManager.showBanner reads it and fails the banner request when it is
     * null.
     */
    Activity getGameActivity() {
        return gameActivity.get();
    }

    public void gameInit(Activity activity) {
        // Stored before any ad work below, so a banner shown during these steps finds this
        // activity through getGameActivity.
        gameActivity = new WeakReference<>(activity);
        // The init outcome is only logged: the ad loading and login below run right away without
        // waiting for it.
        AProxyCollection.getFuncImpl(AInit.class).gameInit(activity, new IInitListener() {
            @Override
            public void onInitSuccess() {
                ZyLog.showLog("Dayz#gameInit success");
            }

            @Override
            public void onInitFailed(int code, String msg) {
                ZyLog.showError("Dayz#gameInit failed code:" + code + ";msg:" + msg);
            }
        });
        // Each registered ad gets the activity, sets itself up and starts a load; every value in
        // allAds must be an AOvmAD or the cast throws ClassCastException.
        for (Object ad : AProxyCollection.allAds().values()) {
            AOvmAD ovmAD = (AOvmAD) ad;
            ovmAD.setGameActivity(activity);
            ovmAD.initSelf();
            ovmAD.load();
        }
        AProxyCollection.getFuncImpl(AUser.class).login(activity, new ILoginListener() {
            @Override
            public void onLoginSuccess() {
                ZyLog.showLog("Dayz#login success");
            }

            @Override
            public void onLoginFailed(int code, String msg) {
                ZyLog.showError("Dayz#login failed code:" + code + ";msg:" + msg);
            }
        });
        UnlockRewardLogic.getInstance().init(activity);
        ForceAdLogic.getInstance().init();
        BannerStrategy.strategy().start(new IOVMADListener() {
            @Override
            public void onAdShow() {
                ZyLog.showLog("Dayz#banner show");
            }

            @Override
            public void onAdClose() {
                ZyLog.showLog("Dayz#banner close");
            }

            @Override
            public void onAdFail(int code, String msg) {
                ZyLog.showError("Dayz#banner failed code:" + code + ";msg:" + msg);
            }
        });
    }

    /**
     * Uses the stored activity, which is null if gameInit never ran or the activity was collected.
     */
    public void userExit(IExitListener listener) {
        AProxyCollection.getFuncImpl(AUser.class).exit(gameActivity.get(), listener);
    }

    public void showTrackVideo(String planName, IOVMADListener listener) {
        // Cleared before the interstitial strategy starts, so OVMManager.isPlayForceAD reads false
        // for this game-asked request.
        OVMManager.get().setPlayForceAD(false);
        InterAdStrategy.get().startInterAdStrategy(planName, listener);
    }

    public void showGameReward(String planName, IOVMADListener listener) {
        RewardAdStrategy.get().start(planName, listener);
    }

    /**
     * The lifecycle callbacks only log; no ad is paused or resumed here.
     */
    public void onResume() {
        ZyLog.showLog("Dayz#onResume");
    }

    public void onPause() {
        ZyLog.showLog("Dayz#onPause");
    }

    /**
     * Every registered ad is destroyed, but gameActivity is left as it is until the reference
     * clears.
     */
    public void onDestroy() {
        for (Object ad : AProxyCollection.allAds().values()) {
            ((AOvmAD) ad).onDestroy();
        }
    }
}
