/*
 * Base splash screen that keeps the move to the game from happening while the activity is in the
 * background. onPause clears needJumpToGameActivity and onResume sets it. A
 * handlePreJumpToGameActivity call made while paused therefore only arms the flag, and the next
 * onResume replays it and calls legalStartGame. Subclasses supply reShowSplash, which runs once on
 * resume when isNeedReShowSplash is set.
 */
package com.evrimex.core.ovm.act;

import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.FrameLayout;

import com.evrimex.core.activity.ZyBasicActivity;

public abstract class ZyOVMSplashActivity extends ZyBasicActivity {

    protected FrameLayout container;
    protected boolean isActivityInForeground = false;
    protected boolean needJumpToGameActivity = false;
    protected boolean isNeedReShowSplash = false;
    protected boolean isSplashAdLoadingFlowEnd = false;
    protected boolean isLoadSuccess;

    @Override
    public void subclassInit(Bundle savedInstanceState) {
        container = findViewById(android.R.id.content);
    }

    @Override
    protected void onResume() {
        super.onResume();
        isActivityInForeground = true;
        if (needJumpToGameActivity) {
            handlePreJumpToGameActivity();
        }
        needJumpToGameActivity = true;
        if (isNeedReShowSplash) {
            isNeedReShowSplash = false;
            reShowSplash();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        isActivityInForeground = false;
        needJumpToGameActivity = false;
    }

    public abstract void reShowSplash();

    public void handlePreJumpToGameActivity() {
        // A false flag means the activity is paused or has not yet resumed, so the jump is
        // deferred to onResume instead of started now.
        if (!needJumpToGameActivity) {
            needJumpToGameActivity = true;
            return;
        }
        legalStartGame();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
            case KeyEvent.KEYCODE_HOME:
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
