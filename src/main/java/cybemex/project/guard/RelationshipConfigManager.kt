/*
 * Loads a relationship background image into an ImageView through a single shared enum instance.
 * It first asks ImageLoader to download the image, then picks a local-file or address-based load
 * depending on whether a file came back.
 */
package cybemex.project.guard

import android.content.Context
import android.widget.ImageView
import com.garteria.HandlerUtils
import com.garteria.ImageLoader
import com.garteria.Logger
import com.garteria.picture.PictureLoader

/**
 * The single INSTANCE constant makes this enum act as a process-wide singleton.
 */
enum class RelationshipConfigManager {
    INSTANCE;

    // Shows the downloaded file when there is one, otherwise loads the image by its address
    fun setRelationshipBg(context: Context, image: String, livBg: ImageView, imageId: Int) {
        ImageLoader.downloadImage(context, image, { file ->
            HandlerUtils.post {
                if (file != null) {
                    Logger.log("setRelationshipBg", "ImageLoader:" + file)
                    PictureLoader.loadFile(context, file, livBg, imageId)
                } else {
                    Logger.log("setRelationshipBg", "ImageLoader:" + image)
                    PictureLoader.loadUrl(context, image, livBg, imageId)
                }
            }
        })
    }

}
