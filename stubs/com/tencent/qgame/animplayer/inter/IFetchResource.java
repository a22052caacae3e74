package com.tencent.qgame.animplayer.inter;

import android.graphics.Bitmap;

import com.tencent.qgame.animplayer.mix.Resource;

import java.util.List;

import app.function.UnaryFunction;
import kotlin.Unit;

/**
 * Stand-in for the VAP player's fetcher of mix slots (the VAP alpha-video player can't be had
 * here): the app hands back the bitmap or text for each slot and frees them at the end.
 */
public interface IFetchResource {

    void fetchImage(Resource resource, UnaryFunction<? super Bitmap, Unit> result);

    void fetchText(Resource resource, UnaryFunction<? super String, Unit> result);

    void releaseResource(List<Resource> resources);
}
