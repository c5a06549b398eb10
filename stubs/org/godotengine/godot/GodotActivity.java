/*
 * Stand-in for the Godot engine's host activity (org.godotengine.godot.GodotActivity). It creates
 * the engine, which loads the plugins, shows a plain game view, and passes create, resume, pause,
 * destroy and back press on to the plugins (a back press a plugin consumes goes no further).
 */
package org.godotengine.godot;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.godotengine.godot.plugin.GodotPlugin;

public class GodotActivity extends Activity {
    private Godot godot;

    public Godot getGodot() {
        return godot;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout root = new FrameLayout(this);
        TextView game = new TextView(this);
        game.setText("Godot game");
        game.setTextColor(Color.WHITE);
        game.setBackgroundColor(Color.DKGRAY);
        game.setGravity(Gravity.CENTER);
        root.addView(game);
        setContentView(root);
        godot = new Godot(this);
        try {
            godot.loadPlugins();
        } catch (Exception e) {
            throw new IllegalStateException("Godot plugins failed to load", e);
        }
        for (GodotPlugin plugin : godot.getPlugins()) {
            View view = plugin.onMainCreate(this);
            if (view != null) root.addView(view);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        for (GodotPlugin plugin : godot.getPlugins()) plugin.onMainResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        for (GodotPlugin plugin : godot.getPlugins()) plugin.onMainPause();
    }

    @Override
    protected void onDestroy() {
        for (GodotPlugin plugin : godot.getPlugins()) plugin.onMainDestroy();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        boolean consumed = false;
        for (GodotPlugin plugin : godot.getPlugins()) consumed |= plugin.onMainBackPressed();
        if (!consumed) super.onBackPressed();
    }
}
