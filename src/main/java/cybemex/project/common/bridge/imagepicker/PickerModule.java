package cybemex.project.common.bridge.imagepicker;

import android.app.Activity;
import android.content.Intent;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;

/**
 * The image picker module that JS pages and native screens pick and crop photos with. Its picking
 * requests (camera, gallery, crop) come with the React bridge part; this is the part the start
 * needs: the module of the running React context and the hand-over of activity results.
 */
public class PickerModule extends ReactContextBaseJavaModule {

    public static final String NAME = "ImageCropPicker";

    public PickerModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return NAME;
    }

    /**
     * The result of a camera, gallery or crop screen that this module opened. No request of this
     * module is open yet, so there is nothing to answer.
     */
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }
}
