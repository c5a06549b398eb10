/*
 * The privacy policy page: a WebView that loads the policy URL, with a close button, shown as one
 * dialog fragment for the whole process.
 */
package com.evrimex.core.view.dialog;

import android.app.Activity;
import android.app.DialogFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.evrimex.core.data.SdkOptional;
import com.evrimex.sdkmeta.R;

public final class PolicyDialogFragment extends DialogFragment {

    /**
     * One fragment object is reused for every showing, so the URL set last is what the next
     * onCreateView loads.
     */
    private static final PolicyDialogFragment instance = new PolicyDialogFragment();

    private String url;

    public static PolicyDialogFragment getInstance() {
        return instance;
    }

    public void setURL(String url) {
        this.url = url;
    }

    // 展示隐私政策
    public static void showPolicyWithWebView(Activity activity) {
        instance.setURL(SdkOptional.get().getConfig().getUserPrivacy());
        // Skips show while the single instance is still attached, as one fragment object can only
        // be added once.
        if (!instance.isAdded()) {
            instance.show(activity.getFragmentManager(), "policy");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must be set here in onCreate, before the dialog is built, for the full-screen no-title
        // theme to take effect.
        setStyle(STYLE_NO_TITLE, android.R.style.Theme_Light_NoTitleBar_Fullscreen);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching; DialogFragment puts the returned view into its own dialog.
        View layout = inflater.inflate(R.layout.zy_act_webview, container, false);
        ((WebView) layout.findViewById(R.id.zy_wb)).loadUrl(url);
        // Close only dismisses; the shared instance stays for the next showPolicyWithWebView call.
        layout.findViewById(R.id.zy_wb_cls).setOnClickListener(v -> dismiss());
        return layout;
    }
}
