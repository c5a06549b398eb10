/*
 * Builds the resurrection dialog from a named layout and style, with a tappable body and a close
 * icon. create wires both views to dismiss the dialog and then call the one listener from
 * setClickListener. It passes which as 0 for the body and 1 for the close icon. The dialog ignores
 * the back button and outside touches, so those two views are the only ways to close it.
 */
package com.evrimex.dev.plugin.gtsdk.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.evrimex.dev.plugin.gtsdk.tool.ResIdHelper;

public class GameResurDialog extends Dialog {
    public GameResurDialog(Context context) {
        super(context);
    }

    public GameResurDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public static class Builder {

        private final Context context;
        private DialogInterface.OnClickListener clickListener;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * Must be called before either view is tapped, because both handlers call the listener
         * without a null check.
         */
        public void setClickListener(DialogInterface.OnClickListener clickListener) {
            this.clickListener = clickListener;
        }

        public GameResurDialog create() {
            final GameResurDialog dialog = new GameResurDialog(context, ResIdHelper.get().getStyleId("zy_gtsdk_com_dialog_style"));

            View layout = LayoutInflater.from(context).inflate(ResIdHelper.get().getLayoutId("zy_gtsdk_com_resur_dialog"), null);

            RelativeLayout rlResurDialog = layout.findViewById(ResIdHelper.get().getId("rl_resur_lay"));
            rlResurDialog.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Dismiss comes first, so the listener runs after the dialog has been asked to
                    // close.
                    dialog.dismiss();
                    clickListener.onClick(dialog, 0);
                }
            });
            layout.findViewById(ResIdHelper.get().getId("iv_close")).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    clickListener.onClick(dialog, 1);
                }
            });
            dialog.setContentView(layout);
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            return dialog;
        }
    }
}
