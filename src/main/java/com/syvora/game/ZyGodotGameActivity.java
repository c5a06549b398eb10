/*
 * Game activity that applies the main app theme before the Godot activity runs its own creation.
 */
package com.syvora.game;

import android.os.Bundle;

import org.godotengine.godot.GodotActivity;

public class ZyGodotGameActivity extends GodotActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setTheme(R.style.GodotAppMainTheme);
        super.onCreate(savedInstanceState);
    }
}
