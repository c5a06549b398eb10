/*
 * The start: launches GodotApp through its launcher intent under Robolectric and lets the app go
 * on by itself (the main looper's clock runs), printing what each window shows, each toast, each
 * activity started and each signal the plugin emits. Run only when named:
 *   mvn -B test -Dtest=AppRun -Dprivacy=agree -Dsteps=showInterAd:lvl1,back,showReward:lvl2,wait:30,back
 * privacy: answers to the consent dialog, in order (agree, refuse, policy: tap the policy link).
 * steps: a plugin call as a script makes it (method or method:argument), tap:<view id name> on
 * the dialog on top (else the activity), back (closes the dialog on top, else presses back on the
 * activity), wait:<seconds>. Each step is followed by three seconds of the app's time.
 */
package com.syvora.game;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import org.godotengine.godot.GodotActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AppRun {
    /**
     * The activity being driven; start replaces it when the app launches another one, so steps and
     * reports act on the newest.
     */
    private ActivityController<? extends Activity> controller;
    /**
     * The window lines printed last; report prints again only when they differ.
     */
    private final List<String> shown = new ArrayList<>();
    /**
     * Repeated toasts with the same text are printed only once, because they are compared with
     * this value.
     */
    private String lastToast;
    /**
     * Index into the game's signal list of the first signal not yet printed.
     */
    private int signalsPrinted;

    @Test
    public void run() throws Exception {
        start(Launch.launcherIntent());
        settle(1);
        Dialog consent = Launch.topDialog();
        // Answers are used in order until the dialog no longer shows; "refuse,agree" first keeps
        // it open and then closes it. Any answer other than agree or policy presses cancel.
        for (String answer : System.getProperty("privacy", "agree").split(",")) {
            if (consent == null || !consent.isShowing()) break;
            say("consent: " + answer);
            if (answer.equals("policy")) {
                TextView text = consent.findViewById(com.evrimex.sdkmeta.R.id.tv_zy_cd_text);
                ((Spanned) text.getText()).getSpans(0, text.length(), ClickableSpan.class)[0].onClick(text);
            } else {
                consent.findViewById(answer.equals("agree") ? com.evrimex.sdkmeta.R.id.tv_zy_cd_ok
                        : com.evrimex.sdkmeta.R.id.tv_zy_cd_cancel).performClick();
            }
            settle(1);
        }
        // Ten seconds let the launcher run on, through the splash in the usual flow, before steps
        // begin.
        settle(10);
        for (String step : System.getProperty("steps", "").split(",")) {
            // The empty default splits into one empty step, which is skipped; once the activity
            // finishes, all remaining steps are skipped.
            if (step.isEmpty() || controller.get().isFinishing()) continue;
            say("step: " + step);
            // The limit of 2 keeps any colons in the argument, so tap:a:b gives the id name a:b.
            String[] parts = step.split(":", 2);
            if (parts[0].equals("wait")) {
                // Wait takes whole seconds: wait:1.5 throws NumberFormatException.
                settle(Integer.parseInt(parts[1]));
                continue;
            }
            if (parts[0].equals("back")) {
                Dialog dialog = Launch.topDialog();
                if (dialog != null) dialog.onBackPressed();
                else controller.get().onBackPressed();
            } else if (parts[0].equals("tap")) {
                tap(parts[1]);
            } else {
                ((GodotActivity) controller.get()).getGodot().callPlugin(com.evrimex.dev.plugin.BuildConfig.GODOT_PLUGIN_NAME, parts[0],
                        parts.length > 1 ? new Object[]{parts[1]} : new Object[0]);
            }
            settle(3);
        }
        say(controller.get().isFinishing() ? "the app ended" : "steps done");
    }

    private void start(Intent intent) throws ClassNotFoundException {
        say("activity started: " + intent.getComponent().getClassName());
        @SuppressWarnings("unchecked")
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        ActivityController<? extends Activity> previous = controller;
        // setup() takes the new activity through create, start and resume; the previous one is
        // destroyed only if it is finishing.
        controller = Robolectric.buildActivity(type, intent).setup();
        if (previous != null && previous.get().isFinishing()) previous.pause().stop().destroy();
    }

    /** Lets the app run for some seconds of its time, printing what changes. */
    private void settle(int seconds) throws ClassNotFoundException {
        // The time runs in 0.1-second ticks, so settle(3) is 30 ticks, each followed by a pickup
        // of any started activity and a report.
        for (int i = 0; i < seconds * 10; i++) {
            Launch.idle(0.1);
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            // Taking the intent consumes it from the application's record; an intent with no
            // component is dropped without starting anything.
            if (next != null && next.getComponent() != null) start(next);
            report();
        }
    }

    private void report() {
        List<String> now = new ArrayList<>();
        for (View root : Launch.windows()) {
            // Hidden or detached windows are left out, and windows that show nothing give no line.
            if (root.getVisibility() != View.VISIBLE || !root.isAttachedToWindow()) continue;
            List<String> parts = new ArrayList<>();
            describe(root, parts);
            if (!parts.isEmpty()) now.add(String.join(" | ", parts));
        }
        if (!now.equals(shown)) {
            shown.clear();
            shown.addAll(now);
            say("screen now shows:");
            for (String window : now) say("  window: " + window);
        }
        String toast = ShadowToast.getTextOfLatestToast();
        if (toast != null && !toast.equals(lastToast)) say("toast: " + (lastToast = toast));
        if (controller.get() instanceof GodotActivity) {
            // Signals are only read while the game is in front; they are printed in order, and
            // each is printed once.
            List<String> signals = ((GodotActivity) controller.get()).getGodot().signals;
            while (signalsPrinted < signals.size()) say("signal: " + signals.get(signalsPrinted++));
        }
    }

    private void describe(View view, List<String> parts) {
        // An invisible view hides its whole subtree, as on screen.
        if (view.getVisibility() != View.VISIBLE) return;
        Resources res = view.getResources();
        if (view instanceof WebView) {
            parts.add("[page " + shadowOf((WebView) view).getLastLoadedUrl() + "]");
        } else if (view instanceof TextView && ((TextView) view).length() > 0) {
            parts.add(((TextView) view).getText().toString().trim());
        } else if (view instanceof ImageView && ((ImageView) view).getDrawable() != null) {
            Drawable drawable = ((ImageView) view).getDrawable();
            int id = shadowOf(drawable).getCreatedFromResId();
            // When the drawable was not made from a resource, its id is not positive and "?" is
            // shown.
            parts.add("[image " + (id > 0 ? res.getResourceEntryName(id) : "?") + "]");
        } else if (view.getClass().getSimpleName().equals("BallView")) {
            parts.add("[floating ball]");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) describe(((ViewGroup) view).getChildAt(i), parts);
        }
    }

    private void tap(String idName) {
        Activity activity = controller.get();
        Dialog dialog = Launch.topDialog();
        View root = dialog != null ? dialog.getWindow().getDecorView() : activity.getWindow().getDecorView();
        // The id name is looked up in the app's package first, then among the platform's ids.
        int id = activity.getResources().getIdentifier(idName, "id", activity.getPackageName());
        if (id == 0) id = activity.getResources().getIdentifier(idName, "id", "android");
        View view = root.findViewById(id);
        if (view == null) {
            say("no view " + idName + " on top");
            return;
        }
        View item = view;
        while (item.getParent() instanceof View && !(item.getParent() instanceof AdapterView)) item = (View) item.getParent();
        if (item.getParent() instanceof AdapterView) {
            AdapterView<?> list = (AdapterView<?>) item.getParent();
            int position = list.getPositionForView(item);
            list.performItemClick(item, position, list.getItemIdAtPosition(position));
        } else {
            view.performClick();
        }
    }

    private static void say(String line) {
        System.out.println("[app] " + line);
    }
}
