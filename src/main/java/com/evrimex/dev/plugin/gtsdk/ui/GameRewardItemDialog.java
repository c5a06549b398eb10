/*
 * Builds the item picker dialog: a grid filled with the given game items, plus a close icon.
 * Tapping a grid cell passes that cell's GameItem to the listener from setListener without closing
 * the dialog. Only the close icon dismisses it, because back and outside touches are disabled. The
 * layout, style and view ids come from ResIdHelper by name.
 */
package com.evrimex.dev.plugin.gtsdk.ui;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;

import com.evrimex.dev.plugin.gtsdk.tool.ResIdHelper;

import java.util.List;

public class GameRewardItemDialog extends Dialog {
    public GameRewardItemDialog(Context context) {
        super(context);
    }

    public GameRewardItemDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public static class Builder {

        private final Context context;
        /**
         * The caller's list instance, passed unchanged to the adapter.
         */
        private List<GameItem> data;

        public Builder(Context context, List<GameItem> data) {
            this.context = context;
            this.data = data;
        }

        private DialogOperateListener listener;

        public void setListener(DialogOperateListener listener) {
            this.listener = listener;
        }

        public GameRewardItemDialog create() {
            final GameRewardItemDialog dialog = new GameRewardItemDialog(context, ResIdHelper.get().getStyleId("zy_gtsdk_com_dialog_style"));

            View layout = LayoutInflater.from(context).inflate(ResIdHelper.get().getLayoutId("zy_gtsdk_com_dialog_reward"), null);

            GridView lvDialogReward = layout.findViewById(ResIdHelper.get().getId("lv_dr"));
            setListView(lvDialogReward);
            ImageView ivClose = layout.findViewById(ResIdHelper.get().getId("iv_dr_close"));
            ivClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            dialog.setContentView(layout);
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            return dialog;
        }

        private void setListView(GridView lv) {
            lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Without a listener a tap does nothing; the item is read back from the
                    // adapter at the tapped position.
                    if (listener != null)
                        listener.itemClicked((GameItem) parent.getItemAtPosition(position));
                }
            });
            // Single choice lets the grid keep the last tapped cell marked as checked.
            lv.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
            lv.setAdapter(new GameItemAdapter(context, data));
        }
    }

    /**
     * Receives the item chosen in the grid; the dialog stays open after the call.
     */
    public interface DialogOperateListener {
        void itemClicked(GameItem item);
    }
}
