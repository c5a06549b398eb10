/*
 * Holds one floating ball per process through a lazily created singleton, and init must come
 * before show. init keeps the activity weakly, fetches its WindowManager and builds the window
 * layout params. show hands those params to a lazily created BallView, which then moves the ball
 * by changing that same params object. isBallShowing stops repeated show or dismiss calls from
 * having any effect, and a tap runs the registered IClick and then dismisses the ball.
 */
package com.evrimex.dev.plugin.gtsdk.ball;

import android.app.Activity;
import android.content.Context;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.WindowManager;

import com.evrimex.dev.plugin.gtsdk.tool.Utils;

import java.lang.ref.WeakReference;

/**
 * @Description: 悬浮球管理
 */
public final class BallControl {
    private WeakReference<Activity> activityWeakReference;
    private WindowManager windowManager;
    private WindowManager.LayoutParams wlp;
    private BallView objFloatBall;
    private boolean isBallShowing;//是否显示
    private IClick mClickListener;

    public static BallControl getInstance() {
        return SingleTon.manager;
    }

    //单例初始化
    private static final class SingleTon {
        private static final BallControl manager = new BallControl();
    }

    //设置点击回调
    public void setBallClickListener(IClick mClickListener) {
        this.mClickListener = mClickListener;
    }

    //初始化WindowManager及LayoutParams
    public void init(Activity activity) {
        // Another activity replaces the one kept, and the window manager and ball made for the
        // old one are dropped; the ball's window went with the old activity.
        if (activityWeakReference == null || activityWeakReference.get() != activity) {
            activityWeakReference = new WeakReference<>(activity);
            windowManager = null;
            objFloatBall = null;
            isBallShowing = false;
        }
        initWindowManager();
        initFloatViewLayoutParams();
    }

    public void initWindowManager() {
        if (windowManager == null) {
            windowManager = (WindowManager) activityWeakReference.get().getSystemService(Context.WINDOW_SERVICE);
        }
    }

    //FloatView的布局设置
    private void initFloatViewLayoutParams() {
        // Rebuilt on every init. The application window type ties the ball to the activity's
        // window token, and the flags leave focus with the activity while touches outside the ball
        // pass through to it.
        wlp = new WindowManager.LayoutParams();
        //类型
        wlp.type = WindowManager.LayoutParams.TYPE_APPLICATION;
        wlp.format = PixelFormat.RGBA_8888;
        wlp.windowAnimations = android.R.style.Animation_Translucent;
        //不获取焦点+可点击
        wlp.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                | WindowManager.LayoutParams.FLAG_LAYOUT_INSET_DECOR;
        wlp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        wlp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // Places the ball a quarter of the way down: for a 2000 px screen with 25 dp = 50 px,
        // (2000 - 50) / 2 / 2 = 487 in integer division.
        int yPos = (Utils.sHeight(activityWeakReference.get()) - Utils.dp2px(activityWeakReference.get(), 25)) / 2 / 2;
        // 默认显示在左上角
        wlp.gravity = Gravity.TOP | Gravity.LEFT;
        if (BallConfig.ballSide == BallSide.LEFT) {
            wlp.x = 0;
        } else {
            // On the right the ball starts 50 dp in from the edge, e.g. 1080 - 100 = 980 px at
            // density 2.
            wlp.x = Utils.sWidth(activityWeakReference.get()) - Utils.dp2px(activityWeakReference.get(), 50);
        }
        wlp.y = yPos;
        wlp.alpha = 1F;
    }

    public WindowManager getWindowManager() {
        return windowManager;
    }

    public WindowManager.LayoutParams getWlp() {
        return wlp;
    }

    //展示球
    public void show() {
        // Stops the same view from being added to the window twice while attached.
        if (isBallShowing) {
            return;
        }
        if (objFloatBall == null) {
            objFloatBall = new BallView(activityWeakReference.get(), BallConfig.ballResId);
            objFloatBall.setBallSide(BallConfig.ballSide);
            objFloatBall.setWindowManagerAndLayoutParams(getWindowManager(), getWlp());
            // Dismissal happens only when a listener is registered; without one a tap does
            // nothing.
            objFloatBall.setClickListener(() -> {
                if (mClickListener != null) {
                    mClickListener.click();
                    dismiss();
                }
            });
        }
        objFloatBall.show();
        // A ball whose window could not be added has no parent and does not count as showing.
        isBallShowing = objFloatBall.getParent() != null;
    }

    //销毁球
    public void dismiss() {
        if (!isBallShowing) {
            return;
        }
        // The BallView is kept after dismiss, and the next show reuses it with its first
        // WindowManager and params, not those rebuilt by a later init with the same activity.
        if (objFloatBall != null) {
            objFloatBall.clearAnimation();
            objFloatBall.dismiss();
        }
        isBallShowing = false;
    }
}
