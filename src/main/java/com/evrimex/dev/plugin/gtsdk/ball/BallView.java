/*
 * Draws the floating ball as a fixed-size square view with a centred bitmap, and moves it by
 * editing the WindowManager layout params it shares with BallControl. A touch counts as a drag
 * once it moves more than 20 px; the window then follows the finger, clamped to the screen. A
 * release without a drag fires the click callback. Four seconds after show or after a drag ends, a
 * main-thread timer marks the ball VISIBLE; unless x is already 0, a 500 ms animator then pushes
 * it to the nearer side edge.
 */
package com.evrimex.dev.plugin.gtsdk.ball;

import android.annotation.SuppressLint;
import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;

import com.evrimex.dev.plugin.gtsdk.tool.Utils;
import com.evrimex.dev.plugin.gtsdk.tool.ZyLog;

/**
 * @Description: 球视图
 */
public final class BallView extends View {
    //是否拖动的移动距离限制
    private static final int MINI_MOVE_DISTANCE = 20;
    //计时操作
    private Handler handler;
    /**
     * Delay in ms before an idle ball snaps to an edge; it restarts after each drag and is
     * cancelled on every touch-down.
     */
    private static final int TIME_MILLISECOND = 4000;
    //悬浮窗管理及布局参数
    private WindowManager mWindowManager;
    private WindowManager.LayoutParams mLayoutParams;
    private BallSide mBallSide = BallSide.LEFT;
    private BallState mState = BallState.VISIBLE;
    //贴边动画的偏移量
    private int mResetLocationValue = 0;
    //动画
    private ValueAnimator attachSideAni;
    private final LinearInterpolator mLinearInterpolator = new LinearInterpolator();
    private int sWidth, sHeight;
    //Touch布尔值
    private boolean bDrag;
    //接口回调
    private IClick clickListener;
    //自身属性
    private Paint mPaint;
    private Bitmap mBitmap;
    private int ballSize;

    private float mTouchStartX;
    private float mTouchStartY;

    public BallView(Context context, int ballResId) {
        super(context);
        // A main-looper handler runs the snap timer on the UI thread, where the touch handling
        // also happens.
        this.handler = new Handler(Looper.getMainLooper());
        initPaint();
        initProperties(context, ballResId);
    }

    //点击回调
    public void setClickListener(IClick listener) {
        this.clickListener = listener;
    }

    private void initPaint() {
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setStyle(Paint.Style.FILL);
    }

    //初始化其他参数
    private void initProperties(Context context, int ballResId) {
        //球图片
        mBitmap = BitmapFactory.decodeResource(context.getResources(), ballResId);
        //屏幕宽高
        sWidth = Utils.sWidth(context);
        sHeight = Utils.sHeight(context);
        //球大小
        ballSize = Utils.dp2px(context, BallConfig.ballSize);
    }

    //管理类的对象传入
    public void setWindowManagerAndLayoutParams(WindowManager windowManager, WindowManager.LayoutParams layoutParams) {
        this.mWindowManager = windowManager;
        this.mLayoutParams = layoutParams;
    }

    //设置当前球所在方向
    public void setBallSide(BallSide side) {
        mBallSide = side;
    }

    //添加Timer
    private void addTimerListener() {
        //指定时间之后贴边
        handler.postDelayed(timer, TIME_MILLISECOND);
    }

    //去除Timer
    private void removeTimerListener() {
        if (handler != null) {
            handler.removeCallbacks(timer);
        }
    }

    //定时操作
    private final Runnable timer = () -> setStatus(BallState.VISIBLE);

    //设置状态
    public void setStatus(BallState state) {
        mState = state;
        if (mState == BallState.VISIBLE) {
            // Only x = 0 skips the snap; a ball at the right edge still animates until x reaches
            // sWidth and is then clamped back.
            if (mLayoutParams.x != 0) {
                //靠边
                moveScreenEdge();
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Always a ballSize square in px, whatever the parent's spec; e.g. 80 dp at density 3
        // gives 240 x 240.
        setMeasuredDimension(ballSize, ballSize);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.save();
        float cx = getWidth() >> 1;
        float cy = getHeight() >> 1;
        mPaint.setColor(Color.WHITE);
        // The bitmap is drawn unscaled at its own size and centred, so only the part inside the
        // square shows.
        int left = (int) (cx - mBitmap.getWidth() / 2);
        int top = (int) (cy - mBitmap.getHeight() / 2);
        canvas.drawBitmap(mBitmap, left, top, mPaint);
    }

    //点击相关操作
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                handleActionDown(event);
                break;
            case MotionEvent.ACTION_MOVE:
                handleActionMove(event);
                break;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled touch is no tap; it only ends a drag.
                if (bDrag) handleActionUP();
                break;
            case MotionEvent.ACTION_UP:
                handleActionUP();
                break;
            default:
                break;
        }
        // Returning true for every event keeps the MOVE and UP events coming after DOWN.
        return true;
    }

    //DOWN
    private void handleActionDown(MotionEvent event) {
        //记录点击位置
        mTouchStartX = event.getRawX();
        mTouchStartY = event.getRawY();
        bDrag = false;
        // Cancels a pending snap so the ball does not slide away under the finger.
        removeTimerListener();
    }

    //MOVE
    private void handleActionMove(MotionEvent event) {
        float x = event.getRawX();
        float y = event.getRawY();
        //移动距离大于MINI_MOVE_DISTANCE才算拖动
        if ((Math.abs(mTouchStartX - x) > MINI_MOVE_DISTANCE)
                || (Math.abs(mTouchStartY - y) > MINI_MOVE_DISTANCE)) {
            // The 20 px check is repeated against the last accepted point, so a dragged ball moves
            // in jumps of more than 20 px. From a start of 100, a move to 115 is ignored, and one
            // to 125 moves the ball 25 px and resets the start to 125.
            bDrag = true;
            mState = BallState.MOVING;
            float deltaX = x - mTouchStartX;
            float deltaY = y - mTouchStartY;
            //更新
            mTouchStartX = x;
            mTouchStartY = y;
            //更新位置
            updateDeltaLocation(deltaX, deltaY);
        }
    }

    //UP
    private void handleActionUP() {
        // A tap fires only when no move crossed the threshold and the ball is VISIBLE; ending a
        // drag instead restores VISIBLE and restarts the snap timer.
        if (!bDrag) {//点击事件
            if (mState == BallState.VISIBLE) {//状态是等待类型
                if (clickListener != null) {
                    clickListener.click();
                }
            }
        } else {
            bDrag = false;
            mState = BallState.VISIBLE;
            addTimerListener();
        }
    }

    /**
     * 获取当前位置，贴边更新
     */
    private void checkBallPosition() {
        // Runs on every animator frame. Once x reaches or passes either screen edge, the animation
        // is cancelled and x is clamped. Until then x moves toward mBallSide by the current
        // animated value, so the steps grow as the value rises and the ball speeds up.
        if (mLayoutParams.x <= 0 || mLayoutParams.x >= sWidth) {
            if (attachSideAni.isRunning()) {
                attachSideAni.cancel();
            }
            //位置检查
            viewMoveRestrict();
            updateLocation(mLayoutParams.x, mLayoutParams.y);
        } else {
            if (mBallSide == BallSide.LEFT) {
                mLayoutParams.x -= mResetLocationValue;
            } else {
                mLayoutParams.x += mResetLocationValue;
            }
            updateLocation(mLayoutParams.x, mLayoutParams.y);
        }
    }

    /**
     * 添加球贴边时滑动视图的动画逻辑
     */
    private void createAttachAnim() {
        // The value rises linearly to 64 over the 500 ms set below, and each frame's value becomes
        // the step size in checkBallPosition.
        attachSideAni = ValueAnimator.ofInt(64);
        attachSideAni.setInterpolator(mLinearInterpolator);
        attachSideAni.addUpdateListener(animation -> {
            mResetLocationValue = (int) animation.getAnimatedValue();
            //更新位置
            checkBallPosition();
        });
        //监听器
        attachSideAni.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {

            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        attachSideAni.setDuration(500);
    }

    /**
     * 移动到屏幕边缘逻辑
     */
    private void moveScreenEdge() {
        // The side is recomputed from the current x before each snap; the animator is built once
        // and is not restarted while it runs.
        mBallSide = targetScreenSide();
        if (attachSideAni == null) {
            createAttachAnim();
        }
        if (!attachSideAni.isRunning()) {
            attachSideAni.start();
        }
    }

    /**
     * 计算目标位于左侧还是右侧
     */
    private BallSide targetScreenSide() {
        // Compares the ball's left x with half the screen width, and ties go left: for width 1080,
        // x = 540 snaps left and 541 snaps right.
        int edge = sWidth >> 1;
        if (edge >= mLayoutParams.x) {
            return BallSide.LEFT;
        } else {
            return BallSide.RIGHT;
        }
    }

    /**
     * 根据偏移量来更新位置
     */
    private void updateDeltaLocation(float edX, float edY) {
        /**控制坐标的屏幕越界问题速度过于快时，会超出屏幕范围*/
        mLayoutParams.x += edX;
        // The compound assignments narrow to int and drop fractions: x = 100 plus a 25.7 delta
        // becomes 125.
        mLayoutParams.y += edY;
        //位置检查
        viewMoveRestrict();
        // Clamping runs before the window update, so a fast drag never places the ball off screen.
        mWindowManager.updateViewLayout(this, mLayoutParams);
    }

    //根据坐标更新位置
    private void updateLocation(float edX, float edY) {
        mLayoutParams.x = (int) edX;
        mLayoutParams.y = (int) edY;
        mWindowManager.updateViewLayout(this, mLayoutParams);
    }

    /**
     * 控制悬浮窗滑出屏幕
     */
    private void viewMoveRestrict() {
        // Keeps the whole view on screen: x stays between 0 and sWidth minus the view width, e.g.
        // 0 to 840 for a 1080 px screen and a 240 px ball; y is limited the same way by the
        // height.
        if (mLayoutParams.x > sWidth - getWidth()) {
            mLayoutParams.x = sWidth - getWidth();
        } else if (mLayoutParams.x <= 0) {
            mLayoutParams.x = 0;
        }
        if (mLayoutParams.y > sHeight - getHeight()) {
            mLayoutParams.y = sHeight - getHeight();
        } else if (mLayoutParams.y <= 0) {
            mLayoutParams.y = 0;
        }
    }

    //直接删除
    public void dismiss() {
        // The timer and a running snap are stopped first so neither can move a detached view; a
        // failed removal is logged, not thrown.
        handler.removeCallbacks(timer);
        if (attachSideAni != null) attachSideAni.cancel();
        try {
            mWindowManager.removeViewImmediate(this);
        } catch (Exception e) {
            ZyLog.showException("BallView#dismiss", e);
        }
    }

    //展示球
    public void show() {
        try {
            mWindowManager.addView(this, mLayoutParams);
            // The snap timer starts only after addView succeeds; a failed add is logged and starts
            // no timer.
            addTimerListener();
        } catch (Exception e) {
            ZyLog.showException("BallView#show", e);
        }
    }
}
