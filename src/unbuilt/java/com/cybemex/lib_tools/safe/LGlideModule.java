/*
 * Glide image module that keeps the base class's builder options and hands the registry an
 * OkHttp-backed URL loader factory for LocalImageHelper models and InputStream data, built with
 * the client from OkHttpClientProvider.
 */
package com.cybemex.lib_tools.safe;
import yf.c_2;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Registry;

import loader.LocalImageHelper;

import java.io.InputStream;

import annotation.ImageModule;

import http.OkHttpClientProvider;

import module.BaseImageModule;

@ImageModule
public class LGlideModule extends BaseImageModule {
    @Override
    public void applyOptions(Context context, com.bumptech.glide.c_2 builder) {
        // Delegating keeps whatever options the base module sets, and this module adds none of its
        // own.
        super.applyOptions(context, builder);
    }

    @Override
    public void registerComponents(@NonNull Context context, @NonNull Glide glide, @NonNull Registry registry) {
        // Every LocalImageHelper model gets an InputStream loader backed by that one client.
        registry.y(LocalImageHelper.class, InputStream.class, new OkHttpUrlLoader.Factory(OkHttpClientProvider.getClient()));
    }
}
