/*
 * Connects a Godot game to an ad SDK. Godot calls the annotated methods to show toasts, logs,
 * interstitial and reward ads, and a floating ball. Each show method stores the requested id, then
 * posts the SDK call to the UI thread. The two listeners registered in onMainCreate read that id
 * when the ad closes and send it back as the ZyInterAd or ZyRewardAd signal. Lifecycle and
 * back-press events are passed on to Dayz.
 */
package com.evrimex.dev.plugin

import android.app.Activity
import android.view.View
import android.widget.Toast
import com.evrimex.core.interf.normal.IExitListener
import com.evrimex.core.ovm.interf.IOVMADListener
import com.evrimex.dev.Dayz
import com.evrimex.dev.plugin.gtsdk.open.SDKHelper
import com.evrimex.dev.plugin.gtsdk.tool.ZyLog
import org.godotengine.godot.Godot
import org.godotengine.godot.plugin.GodotPlugin
import org.godotengine.godot.plugin.SignalInfo
import org.godotengine.godot.plugin.UsedByGodot

class GodotAndroidPlugin(godot: Godot) : GodotPlugin(godot) {
    /**
     * showReward must set this before rewardAdListener.onAdClose reads it, and the same rule ties
     * gameTrackId to showInterAd.
     */
    private lateinit var gameRewardId :String
    private lateinit var gameTrackId :String
    override fun getPluginName() = BuildConfig.GODOT_PLUGIN_NAME
    /**
     * These names are the ones given to ready2Godot, and each signal carries one String.
     */
    override fun getPluginSignals(): MutableSet<SignalInfo> {
        return mutableSetOf<SignalInfo>(
            SignalInfo(GConstants.INTER, String::class.java),
            SignalInfo(GConstants.REWARD,String::class.java),)
    }
    private fun ready2Godot(signalType:String,signalArg:String){
        // Only an empty signal name is dropped, so an empty signalArg is still emitted and Godot
        // reads it as a failed ad.
        if (signalType.isNotEmpty())emitSignal(signalType,signalArg)
    }
    @UsedByGodot
    private fun showToast(msg:String){
        if (msg.isEmpty())return
        runOnUiThread{
            Toast.makeText(this.activity,msg,Toast.LENGTH_LONG).show()
        }
    }
    @UsedByGodot
    private fun showLog(log:String){
        ZyLog.showLog(log)
    }

    @UsedByGodot
    private fun showInterAd(type:String){
        ////一定先赋值
        gameTrackId = type
        // The id is stored on the calling thread before this post, so it is already set when the
        // SDK shows the ad.
        runOnUiThread{
            SDKHelper.get().showInter(type)
        }
    }

    @UsedByGodot
    private fun showReward(type:String){
        ////一定先赋值
        gameRewardId = type
        runOnUiThread{
            SDKHelper.get().showReward(type)
        }
    }

    @UsedByGodot
    private fun showBall(){
        SDKHelper.get().showBall()
    }
    @UsedByGodot
    private fun hideBall(){
        SDKHelper.get().hideBall()
    }

    @UsedByGodot
    private fun gameStart(){
        SDKHelper.get().reset()
    }
    private val rewardAdListener: IOVMADListener =object : IOVMADListener {
        override fun onAdClose() {
            // Sends back the id from the latest showReward call; if two calls overlap, both closes
            // report the second id.
            ready2Godot(GConstants.REWARD,gameRewardId)
        }

        override fun onAdFail(code: Int, msg: String?) {
            ZyLog.showLog("onGameRewardFail code:$code")
            // An empty argument tells Godot the ad failed rather than closed.
            ready2Godot(GConstants.REWARD,"")
        }

        override fun onAdShow() {

        }

    }
    private val trackAdListener:IOVMADListener =object : IOVMADListener {
        override fun onAdClose() {
            ZyLog.showLog("onTrackVideoClose")
            ready2Godot(GConstants.INTER,gameTrackId)
        }

        override fun onAdFail(code: Int, msg: String?) {
            ready2Godot(GConstants.INTER,"")
            ZyLog.showLog("onTrackVideoFail code:$code")
        }

        override fun onAdShow() {

        }
    }
    override fun onMainCreate(activity: Activity?): View? {
        super.onMainCreate(activity)
        Dayz.getInstance().gameInit(activity)
        // Both listener fields are built during construction, so they are not null here.
        SDKHelper.get().init(activity,rewardAdListener,trackAdListener)
        addBallItems()
        return super.onMainCreate(activity)
    }
    override fun onMainBackPressed(): Boolean {
        Dayz.getInstance().userExit(object : IExitListener {
            override fun onExitCancel() {

            }

            override fun onExitSuccess() {

            }

        })
        // Returning true consumes the back press, leaving any exit to the Dayz dialog.
        return true
    }
    private fun addBallItems(){

    }

    override fun onMainResume() {
        super.onMainResume()
        // Runs after the engine's own resume, and the pause and destroy hooks below follow the
        // same order.
        Dayz.getInstance().onResume()
    }

    override fun onMainPause() {
        super.onMainPause()
        Dayz.getInstance().onPause()
    }

    override fun onMainDestroy() {
        super.onMainDestroy()
        Dayz.getInstance().onDestroy()
    }

}
