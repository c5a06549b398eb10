/*
 * Single process-wide entry point that wires together a floating ball, a picker dialog of game
 * items and two ad listeners. init stores the activity weakly, prepares ResIdHelper and the ball,
 * and must run before any other call. Tapping the ball opens the item dialog, and picking an item
 * sends its id through showReward. That call either opens the resurrection dialog or asks Dayz to
 * play a rewarded video with the listener given to init. Closing the item dialog shows the ball
 * again. The item list and the resurrection count live in this one instance and persist across
 * calls until reset.
 */
package com.evrimex.dev.plugin.gtsdk.open;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.evrimex.core.ovm.interf.IOVMADListener;
import com.evrimex.dev.Dayz;
import com.evrimex.dev.plugin.GConstants;
import com.evrimex.dev.plugin.gtsdk.ball.BallControl;
import com.evrimex.dev.plugin.gtsdk.ball.IClick;
import com.evrimex.dev.plugin.gtsdk.tool.ResIdHelper;
import com.evrimex.dev.plugin.gtsdk.tool.Utils;
import com.evrimex.dev.plugin.gtsdk.tool.ZyLog;
import com.evrimex.dev.plugin.gtsdk.ui.GameItem;
import com.evrimex.dev.plugin.gtsdk.ui.GameResurDialog;
import com.evrimex.dev.plugin.gtsdk.ui.GameRewardItemDialog;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public final class SDKHelper {

    /**
     * Held weakly so the helper never keeps the activity alive; every dialog and size lookup reads
     * it, and get() yields null once the activity is collected.
     */
    private WeakReference<Activity> mActRef;

    /**
     * Filled by addItemInfo and handed by reference to each new item dialog, so items added
     * earlier all appear; duplicates are kept.
     */
    private final List<GameItem> gameItemList = new ArrayList<>();
    /**
     * Guards the resurrection dialog: each offer lowers it by one, below 1 the dialog is skipped,
     * and reset puts the count back to 3.
     */
    private int resurrectionCount = GConstants.RESURRECTION_TOTAL_COUNT;

    private IOVMADListener gameRewardListener;
    private IOVMADListener trackVideoListener;

    private static final class SingleTon {
        private static final SDKHelper instance = new SDKHelper();
    }

    public static SDKHelper get() {
        return SingleTon.instance;
    }


    /**
     * The drawable is resolved by name through ResIdHelper, so init must have run first; an
     * unknown name yields resource id 0, which is stored as is.
     */
    public void addItemInfo(String id, String iconName, String name, String desc) {
        int iconId = ResIdHelper.get().getDrawableId(iconName);
        gameItemList.add(new GameItem(id, iconId, name, desc));
    }

    public void init(Activity act, IOVMADListener gameRewardListener, IOVMADListener trackVideoListener) {
        mActRef = new WeakReference<>(act);
        this.gameRewardListener = gameRewardListener;
        this.trackVideoListener = trackVideoListener;
        // Must precede addItemInfo and every dialog, because they resolve layouts, styles and
        // drawables by name through this helper.
        ResIdHelper.get().init(act);

        BallControl.getInstance().init(mActRef.get());
    }

    public void showBall() {
        BallControl.getInstance().setBallClickListener(new IClick() {
            @Override
            public void click() {
                showRewardItemDialog();
            }
        });
        BallControl.getInstance().show();
    }

    public void hideBall() {
        BallControl.getInstance().dismiss();
    }

    public void showInter(String placeName) {
        Dayz.getInstance().showTrackVideo("", trackVideoListener);
    }


    public void showReward(String placeName) {
        // Only the exact place name "9952" takes the resurrection path; any other name, null
        // included, plays the rewarded video directly.
        if (TextUtils.equals(GConstants.RESUR, placeName)) {
            showResurrectionDialog();
        } else {
            startDisplayReward();
        }
    }

    public void reset() {
        resurrectionCount = GConstants.RESURRECTION_TOTAL_COUNT;
    }

    private void startDisplayReward() {
        Dayz.getInstance().showGameReward("", gameRewardListener);
    }

    private void showResurrectionDialog() {
        // Returns silently, with no callback, once the count has dropped below 1.
        if (resurrectionCount < 1)
            return;
        resurrectionCount--;
        GameResurDialog.Builder builder = new GameResurDialog.Builder(mActRef.get());
        // Both the body tap and the close icon dismiss the dialog and then land here.
        builder.setClickListener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                startDisplayReward();
            }
        });
        GameResurDialog dialog = builder.create();
        final Window window = dialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.gravity = Gravity.CENTER;
            // Fixed at 300 by 225 dp, converted to pixels for this activity's density.
            lp.width = Utils.dp2px(mActRef.get(), 300f);
            lp.height = Utils.dp2px(mActRef.get(), 225f);
            window.getCurrentFocus();
            window.setAttributes(lp);
        } else {
            ZyLog.showError("GameRewardItemDialog window is null!");
        }
        dialog.show();
    }

    private void showRewardItemDialog() {
        GameRewardItemDialog.Builder builder = new GameRewardItemDialog.Builder(mActRef.get(), gameItemList);
        // The chosen item's id goes back into showReward, so an item whose id is "9952" opens the
        // resurrection dialog.
        builder.setListener(item -> showReward(item.getId()));
        GameRewardItemDialog dialog = builder.create();
        // Re-shows the ball whenever the dialog closes; the close icon is the only way out, since
        // the dialog is not cancelable.
        dialog.setOnDismissListener(dialogInterface -> BallControl.getInstance().show());

        resize(dialog);
        dialog.show();
    }

    private void resize(Dialog dialog) {
        final Window window = dialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.gravity = Gravity.CENTER;
            // Landscape takes 65% of the width and 85% of the height, portrait 85% by 50%. If
            // sWidth and sHeight give 1080 and 1920, portrait yields 918 by 960 pixels, with
            // fractions cut off by the int cast.
            if (Utils.isHorizontal(mActRef.get())) {
                lp.width = (int) (Utils.sWidth(mActRef.get()) * 0.65);
                lp.height = (int) (Utils.sHeight(mActRef.get()) * 0.85);
            } else {
                lp.width = (int) (Utils.sWidth(mActRef.get()) * 0.85);
                lp.height = (int) (Utils.sHeight(mActRef.get()) * 0.5);
            }
            window.getCurrentFocus();
            window.setAttributes(lp);
        } else {
            ZyLog.showError("GameRewardItemDialog window is null!");
        }
    }
}
