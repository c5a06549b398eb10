/*
 * Drives plugin methods as a game script would, through Launch.call on a game screen that
 * Launch.game(null) brings up fresh in each test. It then checks what the player sees (the toast,
 * the log, the dialog on top) and the signals list that the game script receives.
 */
package com.evrimex.dev.plugin;

import com.syvora.game.ZyGodotGameActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import static com.syvora.game.Launch.*;
import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class PluginTest {

    @Test
    public void toastShowsTextButNotEmptyAndLogWritesTheLine() throws Exception {
        ZyGodotGameActivity game = game(null).get();
        call(game, "showToast", "");
        // An empty text gives no toast at all, so the latest toast is still null at this point.
        assertNull(ShadowToast.getTextOfLatestToast());
        call(game, "showToast", "金币+100");
        assertEquals("金币+100", ShadowToast.getTextOfLatestToast());
        call(game, "showLog", "level 3 done");
        // The line is looked up among Robolectric's captured log entries under the tag zyLog.
        assertTrue(ShadowLog.getLogsForTag("zyLog").stream().anyMatch(l -> l.msg.equals("level 3 done")));
    }

    @Test
    public void interstitialSignalsItsIdWhenClosedAndEmptyWhenRefused() throws Exception {
        ZyGodotGameActivity game = game(null).get();
        call(game, "showInterAd", "lvl1");
        assertEquals("插屏广告 inter_default（点击关闭）", topDialogText());
        // No signal is sent while the interstitial is showing; the id is signalled only once it
        // closes.
        assertTrue(signals(game).isEmpty());
        topDialog().onBackPressed();
        idle(0.1);
        // the next one within 30 seconds of that close is refused
        call(game, "showInterAd", "lvl2");
        // The first close signals lvl1; the refused request signals an empty id at once and opens
        // no dialog.
        assertEquals(Arrays.asList("ZyInterAd(lvl1)", "ZyInterAd()"), signals(game));
        assertNull(topDialog());
    }

    @Test
    public void rewardSignalsItsIdOnlyWhenWatchedThrough() throws Exception {
        ZyGodotGameActivity game = game(null).get();
        call(game, "showReward", "coin");
        assertEquals("激励视频 reward_default（播放中）", topDialogText());
        // Closing after 5 seconds of play counts as not watched and signals an empty id; after 15
        // seconds the second close signals coin.
        idle(5);
        topDialog().onBackPressed();
        idle(2);
        call(game, "showReward", "coin");
        idle(15);
        topDialog().onBackPressed();
        idle(0.1);
        assertEquals(Arrays.asList("ZyRewardAd()", "ZyRewardAd(coin)"), signals(game));
    }

    @Test
    public void reviveIsOfferedThreeTimesAGameThenAgainAfterGameStart() throws Exception {
        ZyGodotGameActivity game = game(null).get();
        for (int i = 0; i < 3; i++) {
            // The id 9952 opens a revive offer instead of the video, and its rl_resur_lay button
            // starts the video; each round is watched for 15 seconds and then closed.
            call(game, "showReward", "9952");
            assertEquals("观看视频复活", topDialogText());
            topDialog().findViewById(R.id.rl_resur_lay).performClick();
            idle(15);
            topDialog().onBackPressed();
            idle(2);
        }
        assertEquals(Arrays.asList("ZyRewardAd(9952)", "ZyRewardAd(9952)", "ZyRewardAd(9952)"), signals(game));
        call(game, "showReward", "9952");
        // A fourth request in the same game shows nothing, until gameStart resets the count.
        assertNull(topDialog());
        call(game, "gameStart");
        call(game, "showReward", "9952");
        assertEquals("观看视频复活", topDialogText());
        // closing the offer plays the video too
        topDialog().findViewById(R.id.iv_close).performClick();
        assertEquals("激励视频 reward_default（播放中）", topDialogText());
    }
}
