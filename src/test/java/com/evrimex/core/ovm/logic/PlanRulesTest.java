/*
 * Checks how plans in an ad-server answer pick placements, using JSON built by the helpers below
 * and handed to game() or ServerAdConfig.init. It covers list and random order, plan_state,
 * lock_city, delay_time and the fallback to a default placement for interstitials, reward skips,
 * splash and banner fallbacks, banner refresh, forced interstitials and the registering of
 * placements by type. Listener events are read from Heard.events as show, close or fail:code.
 */
package com.evrimex.core.ovm.logic;

import com.evrimex.core.ovm.model.ServerAdConfig;
import com.evrimex.core.proxy.AProxyCollection;
import com.evrimex.dev.Dayz;
import com.evrimex.dev.implement.XMBannerAD;
import com.evrimex.dev.implement.XMBannerNTemplate;
import com.evrimex.dev.implement.XMGameRewardAD;
import com.evrimex.dev.implement.XMInterAD;
import com.evrimex.dev.implement.XMInterNTemplate;
import com.syvora.game.GodotApp;
import com.syvora.game.Launch.Heard;
import com.syvora.game.ZyGodotGameActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.Arrays;
import java.util.Map;

import static com.syvora.game.Launch.*;
import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class PlanRulesTest {

    /** An ad server answer: kind is ovmPlanInter etc.; plan is the plan's JSON fields before its list. */
    private static String server(String city, String kind, String plan, String... ads) {
        return "{'city':'" + city + "','" + kind + "':[{" + plan + ",'ovmAdInfoList':[" + String.join(",", ads) + "]}]}";
    }

    /**
     * As the tests read it, state 1 marks an entry enabled and 0 disabled; the type picks the ad
     * class the entry gets.
     */
    private static String ad(String id, String type, int state) {
        return "{'placementId':'" + id + "','type':'" + type + "','state':" + state + "}";
    }

    /**
     * Several interstitial plans under one city, while server builds one plan of any kind.
     */
    private static String interPlans(String city, String... plans) {
        return "{'city':'" + city + "','ovmPlanInter':[" + String.join(",", plans) + "]}";
    }

    /**
     * plan_state 1 comes first, so a fields string holding 'plan_state':0 repeats the key, and the
     * off plans failing shows that the later value wins; fields must end with a comma when it is
     * not empty.
     */
    private static String plan(String name, String fields, String... ads) {
        return "{'plan_name':'" + name + "','plan_state':1," + fields + "'ovmAdInfoList':[" + String.join(",", ads) + "]}";
    }

    @Test
    public void interPlanByNameSkipsDisabledAndFailingEntries() {
        // In list order, a0 is disabled, the empty-id and native-express entries do not show, and
        // t1, a template, is the first to show, so a2 is never reached.
        ZyGodotGameActivity game = game(interPlans("", plan("A", "",
                ad("a0", "Inter_Normal", 0), ad("", "Inter_Normal", 1), ad("e1", "Inter_NativeExpress", 1),
                ad("t1", "Inter_NativeTemplate", 1), ad("a2", "Inter_Normal", 1)))).get();
        Heard heard = interstitial("A");
        android.widget.FrameLayout content = game.findViewById(android.R.id.content);
        // The template is added as the last child of the content view, with its text in that
        // child's first child.
        android.widget.TextView template = (android.widget.TextView) ((android.view.ViewGroup) content.getChildAt(content.getChildCount() - 1)).getChildAt(0);
        assertEquals("模板广告 t1（点击关闭）", template.getText().toString());
        assertEquals(Arrays.asList("show"), heard.events);
    }

    @Test
    public void interPlanOffOrLockedCityFailsAndDelayWaits() {
        game(interPlans("北京", plan("off", "'plan_state':0,", ad("a1", "Inter_Normal", 1)),
                plan("locked", "'lock_city':1,", ad("a1", "Inter_Normal", 1)),
                plan("late", "'delay_time':3,", ad("a1", "Inter_Normal", 1))));
        // With the server city 北京, the plan turned off and the plan with lock_city set both fail
        // at once with -1, and no dialog opens.
        assertEquals(Arrays.asList("fail:-1"), interstitial("off").events);
        assertEquals(Arrays.asList("fail:-1"), interstitial("locked").events);
        assertNull(topDialog());
        // delay_time 3 holds the show back: there is nothing at 2.8 s and the a1 dialog appears at
        // 3.0 s.
        Heard late = interstitial("late");
        idle(2.8);
        assertNull(topDialog());
        idle(0.2);
        assertEquals("插屏广告 a1（点击关闭）", topDialogText());
        assertEquals(Arrays.asList("show"), late.events);
    }

    @Test
    public void interRandomOrderTriesEachEnabledOnceThenTheDefaultUnlessThePlanHeldIt() {
        game(interPlans("", plan("R", "'allSameSort':true,", ad("e1", "Inter_NativeExpress", 1), ad("e2", "Inter_NativeExpress", 1),
                        ad("a1", "Inter_Normal", 0), ad("", "Inter_Normal", 1)),
                plan("D", "'allSameSort':true,", ad("e1", "Inter_NativeExpress", 1), ad("inter_default", "Inter_NativeExpress", 1)),
                plan("A", "", ad("a1", "Inter_Normal", 1))));
        // D holds inter_default itself, so after its entries fail the default is not tried again
        // and the request fails with -1.
        assertEquals(Arrays.asList("fail:-1"), interstitial("D").events);
        assertNull(topDialog());
        // asked while a reward plays, R is refused at its first try, before the rest are tried
        Dayz.getInstance().showGameReward("", new Heard());
        idle(0.1);
        assertEquals(Arrays.asList("fail:-2"), interstitial("R").events);
        topDialog().onBackPressed();
        idle(0.1);
        // Two more failures are logged before the default placement inter_default shows.
        long failures = interFailures();
        assertEquals(Arrays.asList("show"), interstitial("R").events);
        assertEquals(2, interFailures() - failures);
        assertEquals("插屏广告 inter_default（点击关闭）", topDialogText());
    }

    /**
     * Only a change in this count means anything, since ShadowLog keeps every earlier matching
     * line of the test.
     */
    private static long interFailures() {
        return ShadowLog.getLogsForTag("zyLog").stream().filter(l -> l.msg.startsWith("InterAdStrategy#onAdFail")).count();
    }

    @Test
    public void rewardSkipGoesToTheCallerAndDisabledEntriesFallBackToTheDefault() {
        game("{'ovmPlanReward':[" + plan("R", "", ad("r1", "", 1), ad("r2", "", 1)) + ","
                + plan("Z", "", ad("r0", "", 0)) + "," + plan("off", "'plan_state':0,", ad("r1", "", 1)) + "]}");
        Heard skipped = new Heard();
        Dayz.getInstance().showGameReward("R", skipped);
        idle(0.1);
        assertEquals("激励视频 r1（播放中）", topDialogText());
        // Backing out of r1's dialog is a skip: the caller gets show and then a failure code, and
        // r2 is not tried, as no dialog follows.
        topDialog().onBackPressed();
        idle(0.1);
        assertEquals(Arrays.asList("show", "fail:11259615"), skipped.events);
        assertNull(topDialog());
        Heard off = new Heard();
        Dayz.getInstance().showGameReward("off", off);
        // A plan with plan_state 0 fails with -1 synchronously, before any idle.
        assertEquals(Arrays.asList("fail:-1"), off.events);
        // Z's only entry is disabled, so the default reward_default plays.
        Dayz.getInstance().showGameReward("Z", new Heard());
        idle(0.1);
        assertEquals("激励视频 reward_default（播放中）", topDialogText());
    }

    @Test
    public void splashTakesTheFirstPlanFallsBackToTheDefaultAndAPlanOffGoesStraightOn() {
        // Each case pairs a server answer with the splash text expected on screen, or with null
        // when the launcher should finish without a splash.
        String[][] cases = {
                {server("", "ovmPlanSplash", "'plan_state':1", ad("sx", "Splash_Normal", 0)), "开屏广告 splash_default"},
                // s1 is enabled only in a plan after an empty one; the first plan is tried from its start again
                {"{'ovmPlanSplash':[{'plan_state':1,'ovmAdInfoList':[" + ad("s1", "Splash_Normal", 0) + "]},{'ovmAdInfoList':[]},"
                        + "{'ovmAdInfoList':[" + ad("s1", "Splash_Normal", 1) + "]}]}", "开屏广告 s1"},
                {server("", "ovmPlanSplash", "'plan_state':1,'allSameSort':true", ad("n1", "Splash_Native", 1)), "开屏广告 splash_default"},
                {server("", "ovmPlanSplash", "'plan_state':0", ad("s1", "Splash_Normal", 1)), null}};
        for (String[] c : cases) {
            // Each case gets a fresh launcher, and the config is replaced right after it is built,
            // before the idle.
            ActivityController<GodotApp> app = launcher();
            ServerAdConfig.init(c[0]);
            // If a dialog is showing, its tv_zy_cd_ok button is clicked before the splash wait.
            if (topDialog() != null) topDialog().findViewById(com.evrimex.sdkmeta.R.id.tv_zy_cd_ok).performClick();
            idle(3.1);
            if (c[1] == null) assertTrue(app.get().isFinishing());
            else assertTrue(screen(app.get()).contains(c[1]));
            app.pause().stop().destroy();
        }
    }

    @Test
    public void bannerTriesTheFirstPlanInOrderFromItsStartAndRefreshes() {
        ActivityController<ZyGodotGameActivity> first = game(server("", "ovmPlanBanner", "'plan_state':1,'refresh_time':10",
                ad("bx", "Inter_Normal", 1), ad("b1", "Banner_Normal", 1)));
        // bx has an interstitial type and cannot serve as a banner, so b1, next in order, shows.
        ZyGodotGameActivity game = first.get();
        String shown = screen(game);
        assertTrue(shown.contains("横幅广告 b1"));
        android.widget.FrameLayout content = game.findViewById(android.R.id.content);
        android.view.View banner = content.getChildAt(content.getChildCount() - 1);
        // After refresh_time 10 s the same b1 shows again, but in a new view that replaces the old
        // top child of the content view.
        idle(10);
        assertTrue(screen(game).contains("横幅广告 b1"));
        assertNotSame(banner, content.getChildAt(content.getChildCount() - 1));
        // closed by the user; a later game in the process starts from the plan's first placement
        ((android.view.ViewGroup) content.getChildAt(content.getChildCount() - 1)).getChildAt(0).performClick();
        first.pause().stop().destroy();
        game = game(server("", "ovmPlanBanner", "'plan_state':1,'refresh_time':10",
                ad("t1", "Banner_NativeExpress", 1), ad("b2", "Banner_Normal", 1))).get();
        assertTrue(screen(game).contains("模板广告 t1"));
        // The refresh starts again from t1, the plan's first placement, rather than moving on to
        // b2.
        idle(10);
        assertTrue(screen(game).contains("模板广告 t1"));
    }

    @Test
    public void bannerRandomOrderDrawsEachCycleFromTheWholePlan() {
        String random = "'plan_state':1,'refresh_time':10,'allSameSort':true";
        ZyGodotGameActivity game = game(server("", "ovmPlanBanner", random, ad("b1", "Banner_Normal", 1), ad("b2", "Banner_Normal", 1))).get();
        // the next cycle's plan holds one failing placement; b1 or b2, left untried last cycle, is not drawn
        ServerAdConfig.init(server("", "ovmPlanBanner", random, ad("bx", "Inter_Normal", 1)));
        // The next refresh comes 10 s on, per refresh_time, and ends on the default banner.
        idle(10);
        assertTrue(screen(game).contains("横幅广告 banner_default"));
    }

    @Test
    public void bannerPlanOffOrLockedCityShowsNone() {
        // One answer turns the plan off and the other locks the city 上海; neither shows any banner,
        // not even the default.
        for (String json : new String[]{server("", "ovmPlanBanner", "'plan_state':0", ad("b1", "Banner_Normal", 1)),
                server("上海", "ovmPlanBanner", "'plan_state':1,'lock_city':1", ad("b1", "Banner_Normal", 1))}) {
            ActivityController<ZyGodotGameActivity> game = game(json);
            assertFalse(screen(game.get()).contains("横幅广告"));
            game.pause().stop().destroy();
        }
    }

    @Test
    public void forcedInterstitialRepeatsFromTheFirstPlanAboveTwentySeconds() {
        game(interPlans("", plan("F20", "'inter_force':20,", ad("f0", "Inter_Normal", 1)),
                plan("F25", "'inter_force':25,", ad("f1", "Inter_Normal", 1))));
        // F20, whose inter_force is 20 and so not above twenty, is passed over; F25's f1 first
        // appears between 23.9 and 24.1 s.
        idle(23.9);
        assertNull(topDialog());
        idle(0.2);
        assertEquals("插屏广告 f1（点击关闭）", topDialogText());
        topDialog().onBackPressed();
        // After it is closed, f1 comes back 25 s later, from F25 again.
        idle(25);
        assertEquals("插屏广告 f1（点击关闭）", topDialogText());
    }

    @Test
    public void instanceHelpersRegisterEnabledPlacementsByType() {
        // an empty plan first does not stop the plans after it
        String empty = plan("E", "") + ",";
        game("{'ovmPlanInter':[" + empty + plan("I", "", ad("n", "Inter_Normal", 1), ad("f", "Inter_Full", 1),
                ad("t", "Inter_NativeTemplate", 1), ad("x", "Inter_NativeExpress", 1), ad("off", "Inter_Normal", 0)) + "],"
                + "'ovmPlanBanner':[" + empty + plan("B", "", ad("bn", "Banner_Normal", 1), ad("be", "Banner_NativeExpress", 1)) + "],"
                + "'ovmPlanReward':[" + empty + plan("R", "", ad("r", "", 1)) + "]}");
        // Both interstitial types get XMInterAD, and templates and native-express banners get
        // template classes, while native-express interstitials and disabled entries are not
        // registered.
        Map<Object, Object> ads = AProxyCollection.allAds();
        assertTrue(ads.get("n") instanceof XMInterAD);
        assertTrue(ads.get("f") instanceof XMInterAD);
        assertTrue(ads.get("t") instanceof XMInterNTemplate);
        assertTrue(ads.get("bn") instanceof XMBannerAD);
        assertTrue(ads.get("be") instanceof XMBannerNTemplate);
        assertTrue(ads.get("r") instanceof XMGameRewardAD);
        assertFalse(ads.containsKey("x") || ads.containsKey("off"));
    }
}
