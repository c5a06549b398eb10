/*
 * The unlock progress dialog: the watched/total count, a button that plays a rewarded video and a
 * close icon. Each click dismisses the dialog, then calls its listener.
 */
package com.evrimex.core.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.evrimex.core.interf.SingleClickListener;
import com.evrimex.sdkmeta.R;

public final class ZyUnlockGameRewardDialog extends Dialog {

    private ZyUnlockGameRewardDialog(Context context) {
        super(context, R.style.dialog_zy_common_style);
    }

    public static final class Builder {
        private final Context context;
        private String text;
        /**
         * Either listener may be left null; its click then only dismisses the dialog.
         */
        private SingleClickListener playAdListener, cancelListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setText(String text) {
            this.text = text;
            return this;
        }

        public Builder setPlayAdClickListener(SingleClickListener listener) {
            this.playAdListener = listener;
            return this;
        }

        public Builder setCancelPlayListener(SingleClickListener listener) {
            this.cancelListener = listener;
            return this;
        }

        public ZyUnlockGameRewardDialog create() {
            // Each create call builds a new dialog, so one Builder can make several.
            final ZyUnlockGameRewardDialog dialog = new ZyUnlockGameRewardDialog(context);
            // Inflated with no parent; setContentView below attaches it to the dialog's window.
            View layout = LayoutInflater.from(context).inflate(R.layout.dialog_zy_unlock_game_reward, null);
            ((TextView) layout.findViewById(R.id.tv_pr_per)).setText(text);
            // The dialog closes before playAdListener runs, so the video starts with the dialog
            // gone.
            layout.findViewById(R.id.ll_dp_btn_parent).setOnClickListener(dismissThen(dialog, playAdListener));
            layout.findViewById(R.id.iv_pr_close).setOnClickListener(dismissThen(dialog, cancelListener));
            dialog.setContentView(layout);
            // Back and outside taps do nothing, so the play button and the close icon are the only
            // ways out.
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            return dialog;
        }

        /**
         * Calls listener.onSingleClick directly, so only this wrapper's 500 ms guard filters
         * double taps; each view gets its own wrapper and its own timer.
         */
        private static SingleClickListener dismissThen(Dialog dialog, SingleClickListener listener) {
            return new SingleClickListener() {
                @Override
                public void onSingleClick(View v) {
                    dialog.dismiss();
                    if (listener != null) listener.onSingleClick(v);
                }
            };
        }
    }
}
