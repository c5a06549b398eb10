/*
 * The SDK's floating ball (drawn from zy_ball_logo): a tap opens its menu, one row per item with
 * icon and title, and tapping a row closes the menu and runs the item's listener. The ball itself
 * is the plugin's BallView, placed with the window params of a plugin BallControl made for the
 * activity given to init.
 */
package com.evrimex.core.view.floatview;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evrimex.core.view.floatview.entity.MenuItemInfo;
import com.evrimex.dev.plugin.gtsdk.ball.BallView;
import com.evrimex.dev.plugin.gtsdk.tool.ResIdHelper;
import com.evrimex.dev.plugin.gtsdk.tool.Utils;

import java.lang.ref.WeakReference;

public final class BallControl {

    private static final BallControl instance = new BallControl();

    private com.evrimex.dev.plugin.gtsdk.ball.BallControl window;
    private WeakReference<Activity> activityRef;
    private BallConfig ballConfig = new BallConfig();
    private BallView ballView;

    public static BallControl getInstance() {
        return instance;
    }

    public void setBallConfig(BallConfig config) {
        this.ballConfig = config;
    }

    public void init(Activity activity) {
        activityRef = new WeakReference<>(activity);
        window = new com.evrimex.dev.plugin.gtsdk.ball.BallControl();
        window.init(activity);
    }

    public void show() {
        if (ballView != null) {
            ballView.dismiss();
        }
        ballView = new BallView(activityRef.get(), ResIdHelper.get().getDrawableId("zy_ball_logo"));
        ballView.setWindowManagerAndLayoutParams(window.getWindowManager(), window.getWlp());
        ballView.setClickListener(this::showMenu);
        ballView.show();
    }

    private void showMenu() {
        Activity activity = activityRef.get();
        Dialog menu = new Dialog(activity, com.evrimex.sdkmeta.R.style.dialog_zy_common_style);
        LinearLayout list = new LinearLayout(activity);
        list.setOrientation(LinearLayout.VERTICAL);
        int padding = Utils.dp2px(activity, 12);
        for (MenuItemInfo item : ballConfig.getMenuItems()) {
            TextView row = new TextView(activity);
            row.setText(item.getTitle());
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setPadding(padding, padding, padding, padding);
            row.setCompoundDrawablePadding(padding);
            row.setCompoundDrawablesWithIntrinsicBounds(item.getIconResId(), 0, 0, 0);
            row.setOnClickListener(v -> {
                menu.dismiss();
                item.getListener().onClick(v);
            });
            list.addView(row);
        }
        menu.setContentView(list);
        menu.show();
    }
}
