/*
 * Stand-in for the Godot engine (org.godotengine.godot.Godot), which can't run here. It loads the
 * plugins the manifest names (meta-data "org.godotengine.plugin.v2.<name>" = plugin class), lets
 * the game side call a plugin's @UsedByGodot methods by plugin and method name, as a script does,
 * and hears the signals the plugins emit (kept in order, as "Name(arg)").
 */
package org.godotengine.godot;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

import org.godotengine.godot.plugin.GodotPlugin;
import org.godotengine.godot.plugin.UsedByGodot;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Godot {
    private static final String PLUGIN_KEY = "org.godotengine.plugin.v2.";

    private final Activity activity;
    private final Map<String, GodotPlugin> plugins = new LinkedHashMap<>();
    public final List<String> signals = new ArrayList<>();

    public Godot(Activity activity) {
        this.activity = activity;
    }

    public Activity getActivity() {
        return activity;
    }

    void loadPlugins() throws Exception {
        Bundle metaData = activity.getPackageManager().getApplicationInfo(activity.getPackageName(),
                PackageManager.GET_META_DATA).metaData;
        for (String key : metaData.keySet()) {
            if (key.startsWith(PLUGIN_KEY)) {
                GodotPlugin plugin = (GodotPlugin) Class.forName(metaData.getString(key))
                        .getConstructor(Godot.class).newInstance(this);
                plugins.put(plugin.getPluginName(), plugin);
            }
        }
    }

    Iterable<GodotPlugin> getPlugins() {
        return plugins.values();
    }

    /** A script's call of a plugin method, e.g. callPlugin("MyPlugin", "showReward", "9952"). */
    public Object callPlugin(String pluginName, String method, Object... args) throws Exception {
        GodotPlugin plugin = plugins.get(pluginName);
        for (Method m : plugin.getClass().getDeclaredMethods()) {
            if (m.getName().equals(method) && m.isAnnotationPresent(UsedByGodot.class)
                    && m.getParameterCount() == args.length) {
                m.setAccessible(true);
                return m.invoke(plugin, args);
            }
        }
        throw new NoSuchMethodException(pluginName + "." + method);
    }

    /** The game side hears a signal. */
    public void onSignal(String pluginName, String signal, Object[] args) {
        String heard = signal + "(" + String.join(",", Arrays.stream(args).map(String::valueOf).toArray(String[]::new)) + ")";
        Log.i("godot", pluginName + " signal " + heard);
        signals.add(heard);
    }
}
