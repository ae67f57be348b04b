/*
 * ExoPlayer 2 stand-in (that API is not served; a player is not rebuilt here): the player's view, a plain FrameLayout.
 */
package com.google.android.exoplayer2.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.google.android.exoplayer2.Player;

public class PlayerView extends FrameLayout {
    public PlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Ignores the player, unlike ExoPlayer, which renders its video and controls.
     */
    public void setPlayer(Player player) {
    }
}
