/*
 * Stand-in for the Godot engine's plugin base class (org.godotengine.godot.plugin.GodotPlugin):
 * the host activity, the UI thread, the lifecycle hooks, and emitSignal, which accepts only a
 * signal from getPluginSignals with matching argument types and hands it to the game side.
 */
package org.godotengine.godot.plugin;

import android.app.Activity;
import android.view.View;

import org.godotengine.godot.Godot;

import java.util.Collections;
import java.util.Set;

public abstract class GodotPlugin {
    private final Godot godot;

    public GodotPlugin(Godot godot) {
        this.godot = godot;
    }

    public abstract String getPluginName();

    public Set<SignalInfo> getPluginSignals() {
        return Collections.emptySet();
    }

    public Activity getActivity() {
        return godot.getActivity();
    }

    public void runOnUiThread(Runnable action) {
        getActivity().runOnUiThread(action);
    }

    public View onMainCreate(Activity activity) {
        return null;
    }

    public void onMainResume() {
    }

    public void onMainPause() {
    }

    public void onMainDestroy() {
    }

    public boolean onMainBackPressed() {
        return false;
    }

    protected void emitSignal(String signalName, Object... args) {
        for (SignalInfo info : getPluginSignals()) {
            if (info.getName().equals(signalName) && info.accepts(args)) {
                godot.onSignal(getPluginName(), signalName, args);
                return;
            }
        }
        throw new IllegalArgumentException("Signal " + signalName + " is not registered with these arguments");
    }
}
