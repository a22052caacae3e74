package com.cybemex.profile;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.cybemex.lib_common.component.BaseActivity;

import app.imageloader.ImageLoader;
import profile.binding.HeadBrowserBinding;

/**
 * Shows a user's head image full screen; a tap closes it.
 */
public class HeadBrowserActivity extends BaseActivity {

    public static final String KEY_IMAGE = "image";

    public static void start(Context context, String image) {
        Intent intent = new Intent(context, HeadBrowserActivity.class);
        intent.putExtra(KEY_IMAGE, image);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        HeadBrowserBinding binding = HeadBrowserBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        ImageLoader.loadAvatar(this, getIntent().getStringExtra(KEY_IMAGE), binding.photoView);
        binding.photoView.setOnClickListener(v -> finish());
    }
}
