// Stand-in for the game engine's player activity (the engine is not in this project): shows a
// placeholder word on a solid colour.
package io.voodoo.tenkyu;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

public class UnityPlayerActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView placeholder = new TextView(this);
        placeholder.setText("Game");
        placeholder.setTextColor(Color.WHITE);
        placeholder.setTextSize(48);
        placeholder.setGravity(Gravity.CENTER);
        placeholder.setBackgroundColor(Color.rgb(0x1E, 0x5A, 0xA0));
        setContentView(placeholder);
    }
}
