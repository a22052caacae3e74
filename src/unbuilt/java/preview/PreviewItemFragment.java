/*
 * Shows one picker Item full-screen in a zoomable image view, with a play button for items where
 * item.g() is true. newInstance puts the Item in the fragment arguments, and onViewCreated reads
 * it back. The hosting context must implement ClickCallback. Single taps on the image are
 * forwarded to the host while the fragment is attached, and onDetach drops the reference.
 */
package preview;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.safedk.android.utils.Logger;
import com.zhihu.matisse.R;
import com.zhihu.matisse.internal.entity.Item;

import it.sephiroth.android.library.imagezoom.ImageViewTouch;
import it.sephiroth.android.library.imagezoom.ImageViewTouchBase;

import ui.message.PickerOptions;

import utils.PhotoSizeUtils;

import app.callback3.ClickCallback;

public class PreviewItemFragment extends Fragment {

    public static final String ARGS_ITEM = "args_item";

    private ClickCallback listener;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Attaching to a host without ClickCallback fails at once with a RuntimeException instead
        // of silently losing tap events.
        if (context instanceof ClickCallback) {
            listener = (ClickCallback) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    public static PreviewItemFragment newInstance(Item item) {
        PreviewItemFragment fragment = new PreviewItemFragment();
        Bundle args = new Bundle();
        args.putParcelable(ARGS_ITEM, item);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_preview_item, container, false);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        final Item item = getArguments().getParcelable(ARGS_ITEM);
        // Without an Item the view is left as inflated, with no listeners and no image load.
        if (item == null) {
            return;
        }

        View videoPlayButton = view.findViewById(R.id.video_play_button);
        if (item.g()) {
            videoPlayButton.setVisibility(View.VISIBLE);
            videoPlayButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setDataAndType(item.d, "video/*");
                    try {
                        startActivityLogged(PreviewItemFragment.this, intent);
                    } catch (ActivityNotFoundException e) {
                        Toast.makeText(getContext(), R.string.error_no_video_activity,
                                Toast.LENGTH_SHORT).show();
                    }
                }
            });
        } else {
            videoPlayButton.setVisibility(View.GONE);
        }
        ImageViewTouch imageViewTouch = (ImageViewTouch) view.findViewById(R.id.image_view);
        imageViewTouch.setDisplayType(ImageViewTouchBase.DisplayType.FIT_TO_SCREEN);
        imageViewTouch.setSingleTapListener(
                new ImageViewTouch.OnImageViewTouchSingleTapListener() {
                    @Override
                    public void a() {
                        // The listener is null after onDetach, so taps that arrive once the host
                        // is gone are ignored.
                        if (listener != null) {
                            listener.onClick();
                        }
                    }
                });
        // The target size comes from item.c() and getLifecycleActivity(), and is passed as width
        // and height to the image engine. item.e() chooses the GIF loader over the still-image
        // loader.
        Point size = PhotoSizeUtils.getBitmapSize(item.c(), getLifecycleActivity());
        if (item.e()) {
            PickerOptions.getSharedInstance().imageEngine.loadGifImage(getContext(), size.x, size.y,
                    imageViewTouch, item.c());
        } else {
            PickerOptions.getSharedInstance().imageEngine.loadImage(getContext(), size.x, size.y, imageViewTouch,
                    item.c());
        }
    }

    // Logs the call, then starts the activity if an intent is given
    private static void startActivityLogged(Fragment fragment, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroidx/fragment/app/Fragment;->startActivity(Landroid/content/Intent;)V");
        // The log line is written even when the intent is null; only the activity start is
        // skipped.
        if (intent == null) {
            return;
        }
        fragment.startActivity(intent);
    }

    public void resetImage() {
        // Does nothing before onCreateView or after the view is destroyed, when getView returns
        // null.
        if (getView() != null) {
            ((ImageViewTouch) getView().findViewById(R.id.image_view)).A();
        }
    }
}
