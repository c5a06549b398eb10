/*
 * Walks the launcher as a user would. It covers the health notice built from manifest meta-data,
 * the consent dialog and its policy page, the splash after agreement, and the hand-off to
 * ZyGodotGameActivity, with its timing in background and foreground. The last tests cover the game
 * screen itself: engine, banner, privacy ball and the exit dialog. setMeta must run before
 * launcher(), because the launcher reads the meta-data when it is created.
 */
package com.syvora.game;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.evrimex.core.util.data.SpUtil;
import com.evrimex.core.view.dialog.PolicyDialogFragment;
import com.evrimex.dev.OVMManager;
import com.evrimex.sdkmeta.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static com.syvora.game.Launch.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AppFlowTest {

    /**
     * Images are compared by the resource id Robolectric records for the drawable, not by pixels.
     */
    private static int imageOf(ImageView view) {
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    private static void setMeta(String key, String value) {
        // This changes the meta-data in Robolectric's package manager for this test only, since
        // each test gets a fresh application.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName())
                .applicationInfo.metaData.putString(key, value);
    }

    @Test
    public void healthNoticeShowsOrientationImageAgeBadgeAndSoftwareLine() {
        setMeta("zy_soft_information", "软著登记号 2026SR000001");
        GodotApp app = launcher().get();
        FrameLayout content = app.findViewById(android.R.id.content);
        android.view.ViewGroup page = (android.view.ViewGroup) content.getChildAt(0);
        // With no orientation or age meta-data set, the first image of the notice page is the
        // horizontal one and the second is the 12 badge.
        assertEquals(R.drawable.zy_age_h, imageOf((ImageView) page.getChildAt(0)));
        assertEquals(R.drawable.zy_age_12, imageOf((ImageView) page.getChildAt(1)));
        assertTrue(screen(app).contains("软著登记号 2026SR000001"));
    }

    @Test
    public void portraitGameShowsVerticalNoticeAndGoesStraightToTheGame() {
        setMeta("zy_game_is_shu", "true");
        setMeta("zy_adaptive_age", "16");
        ActivityController<GodotApp> app = launcher();
        android.view.ViewGroup page = (android.view.ViewGroup) ((FrameLayout) app.get().findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(R.drawable.zy_age_v, imageOf((ImageView) page.getChildAt(0)));
        // zy_game_is_shu=true switches to the vertical image, and zy_adaptive_age=16 picks the 16
        // badge.
        assertEquals(R.drawable.zy_age_16, imageOf((ImageView) page.getChildAt(1)));
        topDialog().findViewById(R.id.tv_zy_cd_ok).performClick();
        idle(3);
        // After 3 seconds no splash has been shown, yet the game has already been started, so a
        // portrait game skips the splash.
        assertFalse(screen(app.get()).contains("开屏广告"));
        assertEquals(ZyGodotGameActivity.class.getName(), shadowOf(app.get()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void secondInstanceFinishesAtOnce() {
        ActivityController<GodotApp> second = Robolectric.buildActivity(GodotApp.class, launcherIntent());
        // A launcher that is not the task root finishes during create.
        shadowOf(second.get()).setIsTaskRoot(false);
        second.create();
        assertTrue(second.get().isFinishing());
        // Created with a saved-state Bundle, it also finishes at once.
        assertTrue(Robolectric.buildActivity(GodotApp.class, launcherIntent()).create(new Bundle()).get().isFinishing());
    }

    @Test
    public void consentRefusedOnceKeepsDialogAndAgreeingSavesItAndStartsTheSdk() {
        ActivityController<GodotApp> app = launcher();
        Dialog consent = topDialog();
        assertTrue(text(consent.getWindow().getDecorView()).startsWith("隐私政策 | "));
        consent.findViewById(R.id.tv_zy_cd_cancel).performClick();
        // Refusing only shows a toast: the dialog stays up, and even 5 seconds later nothing has
        // been started.
        assertEquals("同意隐私政策后，才能继续游玩哟 (*^_^*)", ShadowToast.getTextOfLatestToast());
        assertTrue(consent.isShowing());
        idle(5);
        assertNull(shadowOf(app.get()).getNextStartedActivity());
        consent.findViewById(R.id.tv_zy_cd_ok).performClick();
        idle(0.1);
        assertFalse(consent.isShowing());
        assertTrue(SpUtil.checkAgree());
        // Agreeing both stores the consent and initialises the ad SDK.
        assertTrue(OVMManager.get().getAdInitialized());
        // consent survives a restart: the next launch shows no dialog
        app.pause().stop().destroy();
        launcher();
        assertNull(topDialog());
    }

    @Test
    public void policyLinkOpensThePolicyPageOverTheDialog() {
        launcher();
        Dialog consent = topDialog();
        android.widget.TextView text = consent.findViewById(R.id.tv_zy_cd_text);
        ((android.text.Spanned) text.getText()).getSpans(41, 47, android.text.style.ClickableSpan.class)[0].onClick(text);
        idle(0.1);
        PolicyDialogFragment page = PolicyDialogFragment.getInstance();
        assertTrue(page.isAdded());
        WebView web = page.getDialog().findViewById(R.id.zy_wb);
        // The policy page loads the bundled privacy.html asset in a WebView.
        assertEquals("file:///android_asset/privacy.html", shadowOf(web).getLastLoadedUrl());
        page.getDialog().findViewById(R.id.zy_wb_cls).performClick();
        idle(0.1);
        // Its close button removes the fragment only; the consent dialog underneath stays showing.
        assertFalse(page.isAdded());
        assertTrue(consent.isShowing());
    }

    @Test
    public void splashAdAfterThreeSecondsThenTheGame() {
        ActivityController<GodotApp> app = launcher();
        topDialog().findViewById(R.id.tv_zy_cd_ok).performClick();
        // The splash is due 3 seconds after agreeing: it is absent at 2.9 seconds and present by
        // 3.1.
        idle(2.9);
        assertFalse(screen(app.get()).contains("开屏广告"));
        idle(0.2);
        assertTrue(screen(app.get()).contains("开屏广告 splash_default"));
        assertNull(shadowOf(app.get()).getNextStartedActivity());
        // The game starts only after the splash has run for up to 5 more seconds, and then the
        // launcher finishes.
        idle(5);
        Intent next = shadowOf(app.get()).getNextStartedActivity();
        assertEquals(ZyGodotGameActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(app.get().isFinishing());
    }

    @Test
    public void splashDueInTheBackgroundShowsOnReturnThenTheGame() {
        ActivityController<GodotApp> app = launcher();
        topDialog().findViewById(R.id.tv_zy_cd_ok).performClick();
        // Stopped before the 3-second mark, the app shows no splash even though it is due; it
        // shows it within 0.1 seconds of returning.
        app.pause().stop();
        idle(4);
        assertFalse(screen(app.get()).contains("开屏广告"));
        app.restart().resume();
        idle(0.1);
        assertTrue(screen(app.get()).contains("开屏广告 splash_default"));
        idle(5);
        assertNotNull(shadowOf(app.get()).getNextStartedActivity());
    }

    @Test
    public void jumpToTheGameWaitsForTheForeground() {
        ActivityController<GodotApp> app = launcher();
        topDialog().findViewById(R.id.tv_zy_cd_ok).performClick();
        idle(3.1);
        // Paused while the splash runs, the launcher starts no game even after it ends; the game
        // is started on resume itself, with no idle in between.
        app.pause();
        idle(5);
        assertNull(shadowOf(app.get()).getNextStartedActivity());
        app.resume();
        assertEquals(ZyGodotGameActivity.class.getName(), shadowOf(app.get()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void gameStartsTheEngineThePluginAndTheSdk() {
        ZyGodotGameActivity game = game(null).get();
        assertEquals(com.syvora.game.R.style.GodotAppMainTheme, (int) shadowOf(game).callGetThemeResId());
        String screen = screen(game);
        // The screen text starts with the engine view and then the banner.
        assertTrue(screen.startsWith("Godot game | 横幅广告 banner_default"));
        // the banner sits at the bottom of the game screen
        FrameLayout content = game.findViewById(android.R.id.content);
        FrameLayout.LayoutParams banner = (FrameLayout.LayoutParams) content.getChildAt(1).getLayoutParams();
        // Only the vertical part of the gravity is masked out, since the banner's params may also
        // carry horizontal bits.
        assertEquals(android.view.Gravity.BOTTOM, banner.gravity & android.view.Gravity.VERTICAL_GRAVITY_MASK);
        // login shows the privacy ball; a tap opens its menu, whose item opens the policy page
        tap(windowOf(com.evrimex.dev.plugin.gtsdk.ball.BallView.class));
        Dialog menu = topDialog();
        assertEquals("隐私政策", text(menu.getWindow().getDecorView()));
        java.util.ArrayList<android.view.View> rows = new java.util.ArrayList<>();
        // The row is found by its text, because the menu's layout ids are not used here.
        menu.getWindow().getDecorView().findViewsWithText(rows, "隐私政策", android.view.View.FIND_VIEWS_WITH_TEXT);
        rows.get(0).performClick();
        idle(0.1);
        assertTrue(PolicyDialogFragment.getInstance().isAdded());
    }

    @Test
    public void backAsksToExitCancelStaysExitEndsAndDestroyReleasesTheAds() {
        ActivityController<ZyGodotGameActivity> controller = game(null);
        ZyGodotGameActivity game = controller.get();
        game.onBackPressed();
        android.app.AlertDialog exit = (android.app.AlertDialog) topDialog();
        assertEquals("确定要退出游戏吗？ | 退出 | 取消", topDialogText());
        // The negative button keeps the game running, and the positive one finishes it.
        exit.getButton(android.content.DialogInterface.BUTTON_NEGATIVE).performClick();
        idle(0.1);
        assertFalse(game.isFinishing());
        game.onBackPressed();
        ((android.app.AlertDialog) topDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        idle(0.1);
        assertTrue(game.isFinishing());
        controller.pause().stop().destroy();
        // Destroying the activity removes the banner from its screen.
        assertFalse(screen(game).contains("横幅广告"));
    }
}
