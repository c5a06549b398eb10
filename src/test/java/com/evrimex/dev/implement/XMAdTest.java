/*
 * Drives XMGameRewardAD and XMInterAD on a plain activity, outside gameInit. Before the Mimo SDK
 * is started, a reward show fails with -1 at once and the interstitial's loads fail, retried 4, 8
 * and 16 s after each failure and then no more. Once MimoSdk.init succeeds and sets OVMManager's
 * init flag, a show before any ad is ready fails with -1, and a show 0.1 s later is served.
 */
package com.evrimex.dev.implement;

import android.app.Activity;

import com.evrimex.dev.OVMManager;
import com.miui.zeus.mimo.sdk.MimoSdk;
import com.syvora.game.Launch.Heard;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.Arrays;

import static com.syvora.game.Launch.*;
import static org.junit.Assert.*;

/** In a class of its own: the Mimo SDK is not started here until the test starts it. */
@RunWith(RobolectricTestRunner.class)
public class XMAdTest {

    private static long loadFailures() {
        return ShadowLog.getLogsForTag("zyLog").stream().filter(l -> l.msg.startsWith("XMInterAD#onAdLoadFailed")).count();
    }

    @Test
    public void refusedLoadsRetryAfterFourEightSixteenSecondsThenStopAndANotReadyShowLoadsAgain() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        XMGameRewardAD reward = new XMGameRewardAD("r1");
        reward.setGameActivity(activity);
        reward.initSelf();
        Heard rewardHeard = new Heard();
        reward.showGameRewardAD(rewardHeard);
        assertEquals(Arrays.asList("fail:-1"), rewardHeard.events);

        XMInterAD ad = new XMInterAD("p1");
        ad.setGameActivity(activity);
        ad.initSelf();
        ad.load();
        // The waits add up: the first failure comes by 0.1 s and the next three 4, 8 and 16 s
        // after the one before (3.8 + 0.2 and so on), then none come in 60 s.
        double[] waits = {0.1, 3.8, 0.2, 7.8, 0.2, 15.8, 0.2, 60};
        long[] counts = {1, 1, 2, 2, 3, 3, 4, 4};
        for (int i = 0; i < waits.length; i++) {
            idle(waits[i]);
            assertEquals("after wait " + i, counts[i], loadFailures());
        }
        MimoSdk.init(activity, new MimoSdk.InitCallback() {
            @Override
            public void success() {
                OVMManager.get().setAdInitResult(true);
            }

            @Override
            public void fail(int code, String msg) {
            }
        });
        idle(0.1);
        // This failed show has to start a load, since nothing else loads between it and the next
        // show.
        Heard notReady = new Heard();
        ad.showInterAd(notReady);
        assertEquals(Arrays.asList("fail:-1"), notReady.events);
        idle(0.1);
        Heard shown = new Heard();
        ad.showInterAd(shown);
        assertEquals(Arrays.asList("show"), shown.events);
        assertEquals("插屏广告 p1（点击关闭）", topDialogText());
    }
}
