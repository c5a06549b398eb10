/*
 * Test support: starts the app as a user does (launcher intent, consent, splash, game) and reads
 * what the screen and the game script see.
 */
package com.syvora.game;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evrimex.core.ovm.interf.IOVMADListener;
import com.evrimex.core.ovm.model.ServerAdConfig;
import com.evrimex.dev.plugin.BuildConfig;

import org.godotengine.godot.GodotActivity;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

public final class Launch {

    public static Intent launcherIntent() {
        return RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
    }

    public static ActivityController<GodotApp> launcher() {
        return Robolectric.buildActivity(GodotApp.class, launcherIntent()).setup();
    }

    /** Launches the app, agrees, sets the ad server's answer and lets it run into the game. */
    public static ActivityController<ZyGodotGameActivity> game(String serverJson) {
        // as in a new process: no full-screen ad playing, no ad objects registered
        com.evrimex.dev.OVMManager.get().setFullScreenADPlaying(false);
        com.evrimex.core.proxy.AProxyCollection.allAds().clear();
        ActivityController<GodotApp> app = launcher();
        if (serverJson != null) ServerAdConfig.init(serverJson);
        if (topDialog() != null) topDialog().findViewById(com.evrimex.sdkmeta.R.id.tv_zy_cd_ok).performClick();
        idle(9);
        Intent next = shadowOf(app.get()).getNextStartedActivity();
        app.pause().stop().destroy();
        ActivityController<ZyGodotGameActivity> game = Robolectric.buildActivity(ZyGodotGameActivity.class, next).setup();
        idle(1);
        return game;
    }

    /** The windows on screen, bottom first (activities, dialogs, floating balls). */
    @SuppressWarnings("unchecked")
    public static List<View> windows() {
        try {
            Class<?> global = Class.forName("android.view.WindowManagerGlobal");
            java.lang.reflect.Field views = global.getDeclaredField("mViews");
            views.setAccessible(true);
            return new ArrayList<>((List<View>) views.get(global.getMethod("getInstance").invoke(null)));
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    public static <T extends View> T windowOf(Class<T> type) {
        for (View window : windows()) {
            if (type.isInstance(window) && window.isAttachedToWindow()) return type.cast(window);
        }
        return null;
    }

    /** A finger's tap: down, then up at the same place. */
    public static void tap(View view) {
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, 5, 5, 0));
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 50, android.view.MotionEvent.ACTION_UP, 5, 5, 0));
        idle(0.1);
    }

    public static void idle(double seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis((long) (seconds * 1000)));
    }

    public static Dialog topDialog() {
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            if (dialogs.get(i).isShowing()) return dialogs.get(i);
        }
        return null;
    }

    /** The texts a view tree shows, joined by " | ". */
    public static String text(View view) {
        List<String> parts = new ArrayList<>();
        collect(view, parts);
        return String.join(" | ", parts);
    }

    private static void collect(View view, List<String> parts) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).length() > 0) parts.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), parts);
        }
    }

    public static String screen(Activity activity) {
        return text(activity.getWindow().getDecorView());
    }

    public static String topDialogText() {
        Dialog dialog = topDialog();
        return dialog == null ? "" : text(dialog.getWindow().getDecorView());
    }

    /** A game script's call of the plugin. */
    public static void call(GodotActivity game, String method, Object... args) throws Exception {
        game.getGodot().callPlugin(BuildConfig.GODOT_PLUGIN_NAME, method, args);
        idle(0.1);
    }

    /** An interstitial as the plugin asks for one. */
    public static Heard interstitial(String planName) {
        Heard heard = new Heard();
        com.evrimex.dev.Dayz.getInstance().showTrackVideo(planName, heard);
        idle(0.1);
        return heard;
    }

    public static List<String> signals(GodotActivity game) {
        return game.getGodot().signals;
    }

    /** Records what an ad listener hears, as "show", "close" and "fail:<code>". */
    public static final class Heard implements IOVMADListener {
        public final List<String> events = new ArrayList<>();

        @Override
        public void onAdShow() {
            events.add("show");
        }

        @Override
        public void onAdClose() {
            events.add("close");
        }

        @Override
        public void onAdFail(int code, String msg) {
            events.add("fail:" + code);
        }
    }
}
