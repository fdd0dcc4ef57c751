package com.bridano.sdkandroid;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.safedk.android.analytics.brandsafety.BrandSafetyUtils;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.internal.partials.VoodooAdsCameraBridge;
import com.safedk.android.utils.Logger;
import com.bridano.sdkandroid.core.AssetCatalog;
import com.bridano.sdkandroid.core.AssetDownloader;
import com.bridano.sdkandroid.core.BaseVideoManager;
import com.bridano.sdkandroid.core.Campaign;
import com.bridano.sdkandroid.core.EventTracker;
import com.bridano.sdkandroid.core.ManagerCallback;
import com.bridano.sdkandroid.core.PlacementKey;
import com.bridano.sdkandroid.core.SdkLogger;
import com.bridano.sdkandroid.core.VideoPlayTask;
import com.bridano.sdkandroid.core.interfaces.BridaNoCallBack;

public class VideoManager extends BaseVideoManager {
    /**
     * Constructor to instantiate the video manager.
     *
     * @param context  Context from which the video manager has been asked.
     * @param callback Callback of the manager.
     */
    VideoManager(Context context, ManagerCallback callback) {
        super(context, callback);
    }

    /**
     * Method to ask to play a video that has been downloaded.
     *
     * @param context       The activity context from which the method was invoked.
     * @param placementCode The ID of the BridaNo placement.
     * @param zone          The ID of the BridaNo zone.
     * @param animation     Animation resource to play the displayed video (you can give -1 to use the SDK default).
     */
    private void playVideo(Context context, String placementCode, String zone, int animation) {
        // Only a campaign whose assets are ready can play. Otherwise the error path below logs it
        // and tracks error 1501.
        Campaign campaign = this.findReadyCampaign(placementCode, zone);

        if (campaign != null) {

            SdkLogger.log(configuration != null && configuration.isLoggingEnabled(), "com.bridano.sdkandroid",
                    "[BridaNo]\u00a0Playing a video for the placement " + placementCode, SdkLogger.LogLevel.LOG_INFO);

            if (context != null && settings != null) {
                // Set before launching so showVideo rejects a second request while this one plays.
                videoPlaying = true;

                BridaNoCallBack callBack = ManagerFactory.callbacks.get(new PlacementKey(placementCode, zone));

                if (callBack != null) {
                    callBack.bridaNoViewWillAppear();
                }

                // A missing thumbnail is downloaded in the background and the campaign is marked
                // TSAVE. Playback does not wait for it.
                if (campaign.getThumbnailUrl() != null && !hasAsset(campaign, AssetCatalog.AssetKind.vc_thumbnails)) {
                    new AssetDownloader(this.baseContext.getApplicationContext(), campaign.getThumbnailUrl(),
                            AssetDownloader.AssetDownloadType.THUMBNAIL, campaign);
                    campaign.setState(Campaign.CampaignState.TSAVE);
                }

                if (settings.getViewTrackingUrl() != null && eventSession != null && eventSession.getSessionData() != null) {
                    EventTracker.track(EventTracker.EventType.VIEW, null, settings.getViewTrackingUrl(), null, null, eventSession.getSessionData());
                }

                new VideoPlayTask(this, settings.getVideoPlayConfig(), campaign, this, 0, 0);

                // NEW_TASK is added because context may not be an Activity, and starting from a
                // non-activity context requires it.
                Intent intent = new Intent(context, MovieActivity.class);
                Bundle extras = new Bundle();
                extras.putSerializable("placementWithZone", new PlacementKey(placementCode, zone));
                extras.putSerializable("campaign", campaign);
                extras.putSerializable("settings", settings);


                // -1 means the SDK default, so no animation extra is sent then.
                if (animation != -1) {
                    extras.putInt("animation", animation);
                }


                // These wrappers behave like the Intent and Context calls, but return an empty
                // Intent or skip the start when the intent is null.
                safedk_Intent_putExtras_42642d73f7d46c78fd467aa967dca426(intent, extras);
                safedk_Intent_addFlags_0e74ef143ff6b4db2d2ac3ec8bd8b4df(intent, Intent.FLAG_ACTIVITY_NEW_TASK);

                safedk_Context_startActivity_97cb3195734cf5c9cc3418feeafa6dd6(context, intent);
            } else {
                SdkLogger.log(configuration != null && configuration.isLoggingEnabled(), "com.bridano.sdkandroid",
                        "[BridaNo] You must pass a valid context", SdkLogger.LogLevel.LOG_ERROR);
            }
        } else {
            SdkLogger.log(configuration != null && configuration.isLoggingEnabled(), "com.bridano.sdkandroid",
                    "[BridaNo] No video is ready to play for the placement code given : " + placementCode,
                    SdkLogger.LogLevel.LOG_ERROR);

            if (settings != null && settings.getErrorTrackingUrl() != null && eventSession != null && eventSession.getSessionData() != null && configuration != null) {
                EventTracker.track(EventTracker.EventType.ERROR, EventTracker.EventLevel.Error, settings.getErrorTrackingUrl(),
                        "1501 : Video not available", "BridaNoManager - " + getIdentifier() + " - " + placementCode, eventSession.getSessionData());
            }

        }
    }

    /**
     * Launches a full screen video for a specific BridaNo placement Id, unless the SDK is disabled or a video is already playing.
     *
     * @param context       The activity context from which the method was invoked.
     * @param placementCode The ID of the BridaNo placement.
     * @param zone          The ID of the BridaNo zone.
     * @param animation     Animation resource to play the displayed video (you can give -1 to use the SDK default).
     */
    public void showVideo(Context context, String placementCode, String zone, int animation) {
        // The same info log covers both a server-disabled SDK and a video already playing.
        if (this.enabledByServer && !videoPlaying) {
            playVideo(context, placementCode, zone, animation);
        } else {
            SdkLogger.log(configuration != null && configuration.isLoggingEnabled(), "com.bridano.sdkandroid",
                    "[BridaNo] BridaNo was disabled by our server, canceling video.", SdkLogger.LogLevel.LOG_INFO);
        }
    }
    public static void safedk_Context_startActivity_97cb3195734cf5c9cc3418feeafa6dd6(Context context, Intent intent){
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }

        // Reports the launch for click detection before starting the activity through the bridge.
        BrandSafetyUtils.detectAdClick(intent, "com.bridano");
        VoodooAdsCameraBridge.activityStartActivity(context, intent);
    }

    public static Intent safedk_Intent_addFlags_0e74ef143ff6b4db2d2ac3ec8bd8b4df(Intent intent, int flags){
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Intent;->addFlags(I)Landroid/content/Intent;");
        if (intent == null) {
            return (Intent) DexBridge.generateEmptyObject("Landroid/content/Intent;");
        }
        return intent.addFlags(flags);
    }

    public static Intent safedk_Intent_putExtras_42642d73f7d46c78fd467aa967dca426(Intent intent, Bundle extras){
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Intent;->putExtras(Landroid/os/Bundle;)Landroid/content/Intent;");
        if (intent == null) {
            return (Intent) DexBridge.generateEmptyObject("Landroid/content/Intent;");
        }
        return intent.putExtras(extras);
    }
}
