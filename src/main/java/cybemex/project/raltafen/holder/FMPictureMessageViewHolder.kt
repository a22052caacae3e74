package cybemex.project.raltafen.holder

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.R

/**
 * A picture row of the FM room's message list (written from its subclass,
 * FMGameEmotionMessageViewHolder): the picture and the progress shown while it loads.
 */
abstract class FMPictureMessageViewHolder(rootView: ViewGroup) : FMBaseMessageViewHolder(rootView) {

    protected val mPicture: ImageView
    protected val mProgress: View

    init {
        val view = View.inflate(rootView.context, R.layout.layout_fm_item_msg_picture, null)
        mPicture = view.findViewById<ImageView>(R.id.msg_picture)!!
        mProgress = view.findViewById<View>(R.id.msg_progress)!!
        mMsgContainer.addView(view)
    }
}
