package com.evrimex.dev.plugin;

import android.app.Dialog;
import android.view.MotionEvent;
import android.view.WindowManager;
import android.widget.GridView;

import com.evrimex.dev.plugin.gtsdk.ball.BallView;
import com.evrimex.dev.plugin.gtsdk.open.SDKHelper;
import com.syvora.game.ZyGodotGameActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;

import static com.syvora.game.Launch.*;
import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class BallTest {

    private static int ballCount() {
        int n = 0;
        for (android.view.View w : windows()) if (w instanceof BallView && w.isAttachedToWindow()) n++;
        return n;
    }

    @Test
    public void ballDragsSnapsToAnEdgeAndOpensTheItemPicker() throws Exception {
        ActivityController<ZyGodotGameActivity> first = game(null);
        ZyGodotGameActivity game = first.get();
        SDKHelper.get().addItemInfo("sword", "zy_gtsdk_com_ball_icon", "宝剑", "攻击+10");
        int before = ballCount();
        call(game, "showBall");
        assertEquals(before + 1, ballCount());
        BallView ball = lastBall();
        // drag right by 100 px: the ball follows, then snaps back to the nearer (left) edge
        WindowManager.LayoutParams lp = (WindowManager.LayoutParams) ball.getLayoutParams();
        ball.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        ball.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 110, 10, 0));
        ball.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 110, 10, 0));
        assertEquals(100, lp.x);
        // animation frames come at one a step of the clock here, so the snap takes its time
        ShadowChoreographer.setPaused(true);
        idle(4.05);
        for (int frame = 0; frame < 8; frame++) idle(0.016);
        assertTrue(lp.x > 0 && lp.x < 100);
        // a tap, here while it snaps, hides the ball and opens the picker; picking asks for that item's reward
        tap(ball);
        idle(1);
        ShadowChoreographer.setPaused(false);
        assertEquals(before, ballCount());
        Dialog picker = topDialog();
        assertEquals("宝剑 | 攻击+10", topDialogText());
        GridView grid = picker.findViewById(R.id.lv_dr);
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        idle(0.1);
        assertEquals("激励视频 reward_default（播放中）", topDialogText());
        topDialog().onBackPressed();
        idle(0.1);
        assertEquals("ZyRewardAd()", signals(game).get(0));
        // closing the picker brings the ball back; hideBall removes it
        picker.findViewById(R.id.iv_dr_close).performClick();
        idle(5);
        assertEquals(before + 1, ballCount());
        assertEquals(0, lp.x);
        call(game, "hideBall");
        assertEquals(before, ballCount());
        // a later game screen shows its own ball
        first.pause().stop().destroy();
        ZyGodotGameActivity next = game(null).get();
        int shown = ballCount();
        call(next, "showBall");
        assertEquals(shown + 1, ballCount());
        assertSame(next, lastBall().getContext());
    }

    private static BallView lastBall() {
        BallView ball = null;
        for (android.view.View w : windows()) if (w instanceof BallView && w.isAttachedToWindow()) ball = (BallView) w;
        return ball;
    }
}
