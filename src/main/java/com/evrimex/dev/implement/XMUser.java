/*
 * Maps the AUser login and exit calls onto the MiCommplatform SDK. A successful login first shows
 * a floating ball whose only menu item opens the privacy-policy web dialog, then notifies the
 * caller. A confirmed exit notifies the caller, finishes the activity and kills the process.
 */
package com.evrimex.dev.implement;

import android.app.Activity;
import android.os.Process;
import android.view.View;

import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.OnLoginProcessListener;
import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.evrimex.core.interf.SingleClickListener;
import com.evrimex.core.interf.normal.IExitListener;
import com.evrimex.core.interf.normal.ILoginListener;
import com.evrimex.core.proxy.AUser;
import com.evrimex.dev.plugin.gtsdk.tool.ZyLog;
import com.evrimex.dev.plugin.gtsdk.tool.ResIdHelper;
import com.evrimex.core.view.dialog.PolicyDialogFragment;
import com.evrimex.core.view.floatview.BallConfig;
import com.evrimex.core.view.floatview.BallControl;
import com.evrimex.core.view.floatview.entity.MenuItemInfo;

import java.util.ArrayList;
import java.util.List;

public final class XMUser extends AUser {

    @Override
    public void login(Activity activity, ILoginListener listener) {
        MiCommplatform.getInstance().miLogin(activity, new OnLoginProcessListener() {
            @Override
            public void finishLoginProcess(int code, MiAccountInfo miAccountInfo) {
                // Code 0 is success and every unlisted code goes to onLoginFailed with the same
                // code; for -18006 the caller receives no callback at all.
                switch (code) {
                    case 0: {
                        // The ball is shown before onLoginSuccess, so it is already on screen when
                        // the caller reacts.
                        showBall(activity);
                        listener.onLoginSuccess();
                        break;
                    }
                    //该返回码不做处理
                    case -18006:
                        break;
                    default: {
                        ZyLog.showError("XMUser#login failed");
                        listener.onLoginFailed(code, "login failed");
                        break;
                    }
                }
            }
        });
    }

    @Override
    public void exit(Activity activity, IExitListener listener) {
        MiCommplatform.getInstance().miAppExit(activity, code -> {
            // The listener runs before finish and killProcess, since nothing after killProcess
            // executes; any other code counts as a cancel.
            if (code == 10001) {//退出成功
                listener.onExitSuccess();
                activity.finish();
                Process.killProcess(Process.myPid());
            } else {
                listener.onExitCancel();
            }
        });
    }

    //展示悬浮球
    private void showBall(Activity activity) {
        // Builds the config with the menu, then initialises and shows the ball, in that order, on
        // every successful login.
        BallConfig config = new BallConfig();
        config.setMenuItems(generateMenuList(activity));
        BallControl.getInstance().setBallConfig(config);
        BallControl.getInstance().init(activity);
        BallControl.getInstance().show();
    }

    //生成悬浮球的选项
    private List<MenuItemInfo> generateMenuList(Activity activity) {
        List<MenuItemInfo> menuItemInfoList = new ArrayList<>();
        //隐私政策
        menuItemInfoList.add(generateMenuItemInfo(ResIdHelper.get().getDrawableId("zy_xm_policy"), new SingleClickListener() {
            @Override
            public void onSingleClick(View view) {
                PolicyDialogFragment.showPolicyWithWebView(activity);
            }
        }));
        return menuItemInfoList;
    }

    private MenuItemInfo generateMenuItemInfo(int iconResId, SingleClickListener listener) {
        // Every item gets the fixed privacy-policy label, whatever icon or listener is passed in.
        return new MenuItemInfo("隐私政策", iconResId, listener);
    }
}
