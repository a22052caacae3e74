/*
 * Binds each small-game grid cell by setting its icon to the thumbnail drawable that
 * ApkResourceManager finds; the name TextView is left unchanged.
 */
package com.cybemex.lib_common.old.effect.emoji

import android.widget.ImageView
import android.widget.TextView
import app.effects.ApkResourceManager
import com.cybemex.lib_common.old.effect.smallgame.SmallGameManiFest.SmallGame

class ItemBinder : EmojiAdapter.ViewBinder<SmallGame> {

    override fun bind(data: SmallGame, name: TextView, icon: ImageView) {
        icon.setImageResource(ApkResourceManager.findDrawableIdInApp(data.thumbnail))
    }

}
