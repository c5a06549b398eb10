/*
 * The common dialog: a title, a scrolling text whose links can be tapped, and a cancel and an OK
 * button. Back and outside touches don't cancel it. OK dismisses it, then calls its listener;
 * cancel calls its listener and leaves the dialog up.
 */
package com.evrimex.core.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.Layout;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.evrimex.core.interf.SingleClickListener;
import com.evrimex.core.util.ui.ZTouchableSpan;
import com.evrimex.sdkmeta.R;

public final class ZyCommonDialog extends Dialog {

    /**
     * Private, so every instance comes from Builder.create, which sets the layout, listeners and
     * cancel flags.
     */
    private ZyCommonDialog(Context context) {
        super(context, R.style.dialog_zy_common_style);
    }

    public static final class Builder {
        private final Context context;
        private String title;
        private CharSequence text;
        /**
         * Body text is centred unless setTextGravity gives another gravity.
         */
        private int textGravity = android.view.Gravity.CENTER;
        /**
         * A null cancelText hides the cancel button and its divider line; a null okText leaves the
         * OK label empty.
         */
        private String cancelText, okText;
        private SingleClickListener cancelListener, okListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setText(CharSequence text) {
            this.text = text;
            return this;
        }

        public Builder setTextGravity(int gravity) {
            this.textGravity = gravity;
            return this;
        }

        public Builder setCancelButton(String text, SingleClickListener listener) {
            this.cancelText = text;
            this.cancelListener = listener;
            return this;
        }

        public Builder setOkButton(String text, SingleClickListener listener) {
            this.okText = text;
            this.okListener = listener;
            return this;
        }

        public ZyCommonDialog create() {
            // Each create call builds a new dialog, so one Builder can make several dialogs.
            final ZyCommonDialog dialog = new ZyCommonDialog(context);
            // Inflated with no parent; setContentView below attaches it to the dialog's window.
            View layout = LayoutInflater.from(context).inflate(R.layout.dialog_zy_common, null);
            ((TextView) layout.findViewById(R.id.tv_zy_cd_title)).setText(title);
            TextView tvText = layout.findViewById(R.id.tv_zy_cd_text);
            tvText.setText(text);
            tvText.setGravity(textGravity);
            // Without a movement method the text's spans would get no taps; this one also paints a
            // ZTouchableSpan in its pressed colour.
            tvText.setMovementMethod(new PressedSpanMovementMethod());
            TextView tvCancel = layout.findViewById(R.id.tv_zy_cd_cancel);
            if (cancelText == null) {
                tvCancel.setVisibility(View.GONE);
                layout.findViewById(R.id.v_zy_cd_btn_line).setVisibility(View.GONE);
            } else {
                tvCancel.setText(cancelText);
                // cancelListener is set on the view as it is, so tapping cancel leaves the dialog
                // shown unless that listener dismisses it.
                tvCancel.setOnClickListener(cancelListener);
            }
            TextView tvOk = layout.findViewById(R.id.tv_zy_cd_ok);
            tvOk.setText(okText);
            // The wrapper dismisses before calling okListener.onSingleClick directly, so only this
            // wrapper's 500 ms double-tap guard applies, not okListener's.
            tvOk.setOnClickListener(new SingleClickListener() {
                @Override
                public void onSingleClick(View v) {
                    dialog.dismiss();
                    if (okListener != null) okListener.onSingleClick(v);
                }
            });
            dialog.setContentView(layout);
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            return dialog;
        }
    }

    /**
     * Taps links like LinkMovementMethod, and marks the ZTouchableSpan under the finger pressed.
     */
    private static final class PressedSpanMovementMethod extends LinkMovementMethod {
        /**
         * The span found at the last ACTION_DOWN; it stays set through MOVE and UP so its colour
         * can be reset when the finger lifts.
         */
        private ZTouchableSpan pressedSpan;

        @Override
        public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                Layout layout = widget.getLayout();
                // Maps the touch to layout space: y minus top padding plus scroll, e.g. y 100 with
                // padding 20 and scrollY 30 gives 110, then the line holding that y.
                int line = layout.getLineForVertical((int) event.getY() - widget.getTotalPaddingTop() + widget.getScrollY());
                // The character offset on that line under the touch x, mapped the same way with
                // left padding and horizontal scroll.
                int offset = layout.getOffsetForHorizontal(line, event.getX() - widget.getTotalPaddingLeft() + widget.getScrollX());
                ZTouchableSpan[] spans = buffer.getSpans(offset, offset, ZTouchableSpan.class);
                // A DOWN outside any ZTouchableSpan clears the field, so the rest of that gesture
                // leaves earlier spans alone.
                pressedSpan = spans.length > 0 ? spans[0] : null;
            }
            if (pressedSpan != null) {
                int action = event.getAction();
                // Pressed only on DOWN and MOVE; UP or CANCEL repaint the span in its normal
                // colour.
                pressedSpan.setPressed(action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE);
                // Redraws the text so updateDrawState runs again with the new pressed state.
                widget.invalidate();
            }
            // Still delegates, so LinkMovementMethod runs the span's onClick when the finger lifts
            // on it.
            return super.onTouchEvent(widget, buffer, event);
        }
    }
}
