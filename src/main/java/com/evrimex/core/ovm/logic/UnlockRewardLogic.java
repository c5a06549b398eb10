/*
 * Unlocks a game item by having the user watch rewarded videos. Each completed view raises a
 * per-item counter kept through SpUtil; once the counter reaches the required total, the item is
 * reported unlocked and the counter is removed. init must run first so the activity is held
 * weakly. startUnlockRewardLogic stores the item, total and listener, then continues on the UI
 * thread. Between views, a dialog shows progress as watched/total and offers to play the default
 * reward placement or to cancel. The ad's close callback advances the counter, and its failure
 * ends the flow.
 */
package com.evrimex.core.ovm.logic;

import android.app.Activity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.evrimex.core.data.Constants;
import com.evrimex.core.data.SdkConfig;
import com.evrimex.core.interf.SingleClickListener;
import com.evrimex.core.interf.listener.IUnlockRewardListener;
import com.evrimex.core.ovm.interf.IOVMADListener;
import com.evrimex.core.ovm.interf.IOVMConfig;
import com.evrimex.dev.plugin.gtsdk.tool.ZyLog;
import com.evrimex.core.util.data.SpUtil;
import com.evrimex.dev.plugin.gtsdk.tool.Utils;
import com.evrimex.core.view.dialog.ZyUnlockGameRewardDialog;
import com.evrimex.dev.OVMManager;

import java.lang.ref.WeakReference;

public final class UnlockRewardLogic {

    private WeakReference<Activity> activityWeakReference;

    private String gameItemId;

    /**
     * Number of views required: values below 1 unlock at once, and 1 skips both the dialog and the
     * stored counter check.
     */
    private int unlockTotalNum;

    private static final class SingleTon {
        private static final UnlockRewardLogic instance =
                new UnlockRewardLogic();
    }

    public static UnlockRewardLogic getInstance() {
        return SingleTon.instance;
    }

    private IUnlockRewardListener mUnlockListener;

    public void init(Activity activity) {
        // A call with a different activity replaces the one kept, so the dialog follows the
        // current game screen.
        if (activityWeakReference == null || activityWeakReference.get() != activity) {
            activityWeakReference = new WeakReference<>(activity);
        }
    }

    /**
     * 开始激励视频解锁流程
     *
     * @param itemId  ： 道具ID，用来记录此道具解锁的次数
     * @param nums     ： 积累观看次数直至道具解锁
     * @param listener : 解锁回调
     */
    public void startUnlockRewardLogic(String itemId, int nums, IUnlockRewardListener listener) {
        gameItemId = itemId;
        unlockTotalNum = nums;
        mUnlockListener = listener;
        // The fields are set before posting; as this is a singleton, a second call before the post
        // runs replaces them.
        activityWeakReference.get().runOnUiThread(this::startUnlockRewardLogic);
    }

    /**
     * 开始激励视频解锁流程
     *
     */
    private void startUnlockRewardLogic() {
        if (unlockTotalNum < 1) {
            mUnlockListener.onUnlockReward(gameItemId);
            return;
        }
        // With a total of 1, the ad plays directly; its close still runs handleProgress, which
        // with no stored count goes from 0 to 1 and unlocks.
        if (unlockTotalNum == 1) {
            IOVMConfig iovmConfig = SdkConfig.get().getConfig();
            OVMManager.get().showGameRewardAD(iovmConfig.getDefaultRewardId(), iovmadListener);
            return;
        }
        int nowNumber = SpUtil.checkGameItemUnlockTimes(gameItemId);
        // A counter already at or above the total unlocks without another ad; for example, a
        // stored 3 with a total of 3.
        if (nowNumber >= unlockTotalNum) {
            SpUtil.removeUnlockGameItem(gameItemId);
            mUnlockListener.onUnlockReward(gameItemId);
            return;
        }
        showUnlockRewardDialog();
    }

    private void showUnlockRewardDialog() {
        int hasViewAdNumber = SpUtil.checkGameItemUnlockTimes(gameItemId);
        ZyUnlockGameRewardDialog.Builder builder =
                new ZyUnlockGameRewardDialog.Builder(activityWeakReference.get());
        builder.setText(hasViewAdNumber + "/" + unlockTotalNum).
                setPlayAdClickListener(new SingleClickListener() {
                    @Override
                    public void onSingleClick(View v) {
                        IOVMConfig iovmConfig = SdkConfig.get().getConfig();
                        OVMManager.get().showGameRewardAD(
                                iovmConfig.getDefaultRewardId(), iovmadListener);
                    }
                }).setCancelPlayListener(new SingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                mUnlockListener.onUnlockFailed(Constants.ERR_CODE, "用户取消观看");
            }
        });
        ZyUnlockGameRewardDialog dialog = builder.create();
        Window dialogWindow = dialog.getWindow();
        if (dialogWindow == null) {
            ZyLog.showError("Can't show dialog, Window get null.");
            return;
        }
        WindowManager.LayoutParams params = dialogWindow.getAttributes();
        // When getGameIsShu is true, the dialog is sized from screen width (0.9 wide, 0.62 high);
        // otherwise from screen height (0.9 wide, 0.9 × 0.67 ≈ 0.603 high). For a width of 1080
        // that gives 972 × 669.
        if (SdkConfig.get().getConfig().getGameIsShu()) {
            params.width = (int) (Utils.sWidth(activityWeakReference.get()) * 0.9);
            params.height = (int) (Utils.sWidth(activityWeakReference.get()) * 0.62);
        } else {
            params.width = (int) (Utils.sHeight(activityWeakReference.get()) * 0.9);
            params.height = (int) (Utils.sHeight(activityWeakReference.get()) * 0.9 * 0.67);
        }
        dialogWindow.setAttributes(params);
        dialog.show();
    }

    private final IOVMADListener iovmadListener = new IOVMADListener() {

        @Override
        public void onAdShow() {

        }

        @Override
        public void onAdClose() {
            handleProgress();
        }

        @Override
        public void onAdFail(int errcode, String errMsg) {
            // The SDK's error code is replaced by Constants.ERR_CODE; only the message is passed
            // on.
            mUnlockListener.onUnlockFailed(Constants.ERR_CODE, errMsg);
        }
    };

    private void handleProgress() {
        // For a total of 3 with 1 stored, a close stores 2 and reopens the dialog showing 2/3; the
        // next close stores 3, removes the entry and unlocks.
        int nowNumber = SpUtil.checkGameItemUnlockTimes(gameItemId);
        nowNumber += 1;
        SpUtil.gameItemUnlockTimes(gameItemId, nowNumber);
        if (nowNumber >= unlockTotalNum) {
            SpUtil.removeUnlockGameItem(gameItemId);
            mUnlockListener.onUnlockReward(gameItemId);
            return;
        }
        // Posting to the UI thread lets this callback arrive on any thread before the dialog is
        // rebuilt.
        activityWeakReference.get().runOnUiThread(this::showUnlockRewardDialog);
    }
}
