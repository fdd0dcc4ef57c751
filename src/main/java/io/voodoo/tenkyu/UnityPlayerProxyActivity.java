/*
 * Forwards a launch to UnityPlayerActivity: onCreate builds an Intent for it without animation,
 * copies any extras from the incoming Intent and starts it. Each Intent step goes through a static
 * helper that logs the call first and, given a null Intent, returns a generated empty object
 * instead, or for starting, does nothing.
 */
package io.voodoo.tenkyu;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;

public class UnityPlayerProxyActivity extends Activity {
   @Override
   protected void onCreate(Bundle savedInstanceState) {
      Log.w("Unity", "UnityPlayerNativeActivity has been deprecated, please update your AndroidManifest to use UnityPlayerActivity instead");
      super.onCreate(savedInstanceState);
      Intent newIntent = new Intent(this, UnityPlayerActivity.class);
      // The returned Intent is ignored because addFlags changes newIntent in place.
      addIntentFlags(newIntent, Intent.FLAG_ACTIVITY_NO_ANIMATION);
      Bundle extras = getIntentExtras(getIntent());
      // getExtras gives null when the incoming Intent carries no extras, so copying is skipped
      // then.
      if (extras != null)
         putIntentExtras(newIntent, extras);
      startActivityChecked(this, newIntent);
   }

public static Intent addIntentFlags(Intent intent, int flags){
Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Intent;->addFlags(I)Landroid/content/Intent;");
if(intent == null){
    return (Intent) DexBridge.generateEmptyObject("Landroid/content/Intent;");
}
return intent.addFlags(flags);
}

public static Bundle getIntentExtras(Intent intent){
    Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Intent;->getExtras()Landroid/os/Bundle;");
    if(intent == null){
        return (Bundle) DexBridge.generateEmptyObject("Landroid/os/Bundle;");
    }
    return intent.getExtras();
    }

public static Intent putIntentExtras(Intent intent, Bundle value){
    Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Intent;->putExtras(Landroid/os/Bundle;)Landroid/content/Intent;");
    if(intent == null){
        return (Intent) DexBridge.generateEmptyObject("Landroid/content/Intent;");
    }
    return intent.putExtras(value);
    }

/**
 * The activity is started from the passed instance, not the static context, so a caller must
 * supply a live activity.
 */
public static void startActivityChecked(UnityPlayerProxyActivity unityPlayerProxyActivity, Intent intent){
    Logger.d("SafeDK-Special|SafeDK: Call> Lio/voodoo/tenkyu/UnityPlayerProxyActivity;->startActivity(Landroid/content/Intent;)V");
    if(intent == null){
        return;
    }
    
    unityPlayerProxyActivity.startActivity(intent);
   }

}
