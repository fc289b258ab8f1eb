/*
 * Stand-in for the host game's activity, which GameActivity extends. The game engine itself is not
 * rebuilt: this is a plain Activity, so the ad layer runs in it as it would in the game.
 */
package com.mojang.minecraftpe;

import android.app.Activity;

public class MainActivity extends Activity {
}
