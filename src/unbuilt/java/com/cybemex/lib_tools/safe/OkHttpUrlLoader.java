package com.cybemex.lib_tools.safe;

import load.Options;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.model.ModelLoader;

import loader.LoaderFactory;
import loader.LocalImageHelper;

import java.io.InputStream;

import okhttp3.Call;
import okhttp3.OkHttpClient;

import http.OkHttpStreamFetcher;

/**
 * Each load gets its own OkHttpStreamFetcher, but all loads from one loader share the same call
 * factory.
 */
public class OkHttpUrlLoader implements ModelLoader<LocalImageHelper, InputStream> {
    public final Call.Factory callFactory;

    public OkHttpUrlLoader(@NonNull Call.Factory callFactory) {
        this.callFactory = callFactory;
    }

    @Override
    public LoadData<InputStream> buildLoadData(@NonNull LocalImageHelper model, int width, int height, @NonNull Options options) {
        // The model is also the source key, so its equals and hashCode decide which loads count as
        // the same image.
        return new LoadData<>(model, new OkHttpStreamFetcher(callFactory, model));
    }

    @Override
    public boolean handles(@NonNull LocalImageHelper model) {
        // Accepts every LocalImageHelper; there is no filtering by model content.
        return true;
    }

    /**
     * The default factory for {@link OkHttpUrlLoader}s.
     */
    public static class Factory implements LoaderFactory<LocalImageHelper, InputStream> {
        public final Call.Factory callFactory;
        /**
         * Volatile so that the double-checked lazy init in getSharedClient hands other threads a
         * fully built client.
         */
        public static volatile Call.Factory sharedClient;

        /**
         * Constructor for a new Factory that runs requests using a static singleton client.
         */
        public Factory() {
            // Falls back to the process-wide shared client.
            this(getSharedClient());
        }

        @NonNull
        @Override
        public ModelLoader<LocalImageHelper, InputStream> build(com.bumptech.glide.load.model.h_2 multiFactory) {
            return new OkHttpUrlLoader(callFactory);
        }

        @Override
        public void teardown() {
            // Do nothing.
        }

        /**
         * Constructor for a new Factory that runs requests using given client.
         *
         * @param client this is typically an instance of {@code OkHttpClient}.
         */
        public Factory(@NonNull Call.Factory client) {
            this.callFactory = client;
        }

        public static Call.Factory getSharedClient() {
            // The first check skips the lock once the client exists; the second, under the lock,
            // stops two threads from each creating one.
            if (sharedClient == null) {
                synchronized (Factory.class) {
                    if (sharedClient == null) {
                        sharedClient = new OkHttpClient();
                    }
                }
            }
            return sharedClient;
        }
    }
}
