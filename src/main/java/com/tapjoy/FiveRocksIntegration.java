/*
 * Keeps a static map of placements and forwards placement events to each placement's own listener.
 * Entries come from addPlacementCallback under a caller-given id, or from a successful request
 * under the placement's name, and each write locks the map object. registerListener enables the
 * shared CallbackManager and installs a wrapped listener there.
 */
package com.tapjoy;

import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;
import com.tapjoy.internal.CallbackManager;
import com.tapjoy.internal.ListenerWrapper;
import com.tapjoy.internal.PlacementMap;

public class FiveRocksIntegration {
    /**
     * The static block may replace this map with a fresh one through initializeStatics, so the map
     * in use is whichever was assigned last.
     */
    static PlacementMap placements = new PlacementMap();

    static {
        Logger.d("TapJoy|SafeDK: Execution> Lcom/tapjoy/FiveRocksIntegration;-><clinit>()V");
        // initializeStatics runs, and is measured, only when SafeDK reports the SDK as enabled
        if (DexBridge.isSDKEnabled("com.tapjoy")) {
            StartTimeStats instance = StartTimeStats.getInstance();
            instance.startMeasure("com.tapjoy", "Lcom/tapjoy/FiveRocksIntegration;-><clinit>()V");
            initializeStatics();
            instance.stopMeasure("Lcom/tapjoy/FiveRocksIntegration;-><clinit>()V");
        }
    }

    static void initializeStatics() {
        placements = new PlacementMap();
    }

    public static void addPlacementCallback(String id, TJPlacement placement) {
        // Locking the map keeps this put from interleaving with the put in onRequestSuccess.
        synchronized (placements) {
            placements.put(id, placement);
        }
    }
    
    public static void registerListener() {
        CallbackManager manager = CallbackManager.getInstance();
        if (!manager.enabled) {
            manager.enabled = true;
        }
        TJPlacementListener listener = new TJPlacementListener() {
            @Override
            public void onRequestSuccess(TJPlacement placement) {
                synchronized (placements) {
                    // The placement is recorded under its name before forwarding, so it is in the
                    // map by the time its own listener runs.
                    placements.put(placement.getName(), placement);
                }
                
                placement.getListener().onRequestSuccess(placement);
            }
            
            @Override
            public void onRequestFailure(TJPlacement placement, TJError error) {
                placement.getListener().onRequestFailure(placement, error);
            }
            
            @Override
            public void onContentReady(TJPlacement placement) {
                placement.getListener().onContentReady(placement);
            }
            
            @Override
            public void onContentShow(TJPlacement placement) {
                placement.getListener().onContentShow(placement);
            }
            
            @Override
            public void onContentDismiss(TJPlacement placement) {
                placement.getListener().onContentDismiss(placement);
            }
            
            // Purchase and reward requests stop here and are not passed on to the placement's
            // listener.
            @Override
            public void onPurchaseRequest(TJPlacement placement, TJActionRequest request, String productId) {
            }
            
            @Override
            public void onRewardRequest(TJPlacement placement, TJActionRequest request, String itemId, int quantity) {
            }
        };
        CallbackManager.getInstance().placementListener = ListenerWrapper.wrap(listener);
    }
}
