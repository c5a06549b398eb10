/*
 * Plays the default game's interstitial, checks that a reward asked while it is up fails with -2,
 * then times the gap after it closes: an interstitial 29.1 s after the close fails with -1, and
 * one at 30.1 s shows.
 */
package com.evrimex.core.ovm.logic;

import com.evrimex.dev.Dayz;
import com.syvora.game.Launch.Heard;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import static com.syvora.game.Launch.*;
import static org.junit.Assert.*;

/** In a class of its own: the gap it leaves is process-wide. */
@RunWith(RobolectricTestRunner.class)
public class InterstitialGapTest {

    @Test
    public void fullScreenAdRefusesAnotherAndInterstitialsKeepTheirGap() {
        game(null);
        Heard first = interstitial("");
        Heard reward = new Heard();
        Dayz.getInstance().showGameReward("", reward);
        assertEquals(Arrays.asList("fail:-2"), reward.events);
        topDialog().onBackPressed();
        idle(0.1);
        assertEquals(Arrays.asList("show", "close"), first.events);
        // 0.1 s has passed since the close; 29 more keep it under 30 s.
        idle(29);
        assertEquals(Arrays.asList("fail:-1"), interstitial("").events);
        idle(1);
        assertEquals(Arrays.asList("show"), interstitial("").events);
    }
}
