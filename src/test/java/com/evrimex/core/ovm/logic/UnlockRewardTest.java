/*
 * Drives UnlockRewardLogic through its dialog for items that need two rewards. Each reward watched
 * to its end raises the count kept by SpUtil and the n/2 text, while closing the dialog or backing
 * out of a reward reports failure -1 and keeps the count. Reaching the total reports the unlock
 * and resets the stored count to 0, and a later game activity hosts the dialog.
 */
package com.evrimex.core.ovm.logic;

import com.evrimex.core.interf.listener.IUnlockRewardListener;
import com.evrimex.core.util.data.SpUtil;
import com.evrimex.sdkmeta.R;
import com.syvora.game.ZyGodotGameActivity;

import android.content.ContextWrapper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.syvora.game.Launch.*;
import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class UnlockRewardTest {

    /**
     * Listener callbacks in arrival order, as unlocked:id or failed:code.
     */
    private final List<String> heard = new ArrayList<>();

    private final IUnlockRewardListener listener = new IUnlockRewardListener() {
        @Override
        public void onUnlockReward(String itemId) {
            heard.add("unlocked:" + itemId);
        }

        @Override
        public void onUnlockFailed(int code, String msg) {
            heard.add("failed:" + code);
        }
    };

    /**
     * Starts the reward from the dialog's button, lets the default reward play for 15 s, backs
     * out, and waits 2 s for the dialog to return.
     */
    private void watchOne() {
        topDialog().findViewById(R.id.ll_dp_btn_parent).performClick();
        assertEquals("激励视频 reward_default（播放中）", topDialogText());
        idle(15);
        topDialog().onBackPressed();
        idle(2);
    }

    @Test
    public void progressIsKeptUntilTheTotalUnlocksAndCancelOrSkipFails() {
        ActivityController<ZyGodotGameActivity> first = game(null);
        UnlockRewardLogic.getInstance().startUnlockRewardLogic("sword", 2, listener);
        assertEquals("0/2 | 观看视频解锁", topDialogText());
        watchOne();
        assertEquals("1/2 | 观看视频解锁", topDialogText());
        assertEquals(1, SpUtil.checkGameItemUnlockTimes("sword"));
        topDialog().findViewById(R.id.iv_pr_close).performClick();
        assertNull(topDialog());
        // asked again later, the count goes on from where it was
        UnlockRewardLogic.getInstance().startUnlockRewardLogic("sword", 2, listener);
        assertEquals("1/2 | 观看视频解锁", topDialogText());
        // Backing out right after the reward starts counts as a skip: the second failure, with the
        // count still at 1.
        topDialog().findViewById(R.id.ll_dp_btn_parent).performClick();
        topDialog().onBackPressed();
        idle(2);
        UnlockRewardLogic.getInstance().startUnlockRewardLogic("sword", 2, listener);
        watchOne();
        // The first failure came from the close button and the second from the skip.
        assertEquals(Arrays.asList("failed:-1", "failed:-1", "unlocked:sword"), heard);
        assertEquals(0, SpUtil.checkGameItemUnlockTimes("sword"));
        // a later game screen shows the dialog
        first.pause().stop().destroy();
        ZyGodotGameActivity next = game(null).get();
        UnlockRewardLogic.getInstance().startUnlockRewardLogic("shield", 2, listener);
        // The dialog's context wraps the new activity, not the destroyed first one.
        assertSame(next, ((ContextWrapper) topDialog().getContext()).getBaseContext());
    }
}
