/*
 * Shows a room's public notice (text and image) in one of three read-only layouts, or in an edit
 * layout when the launch extra allows management. onCreate reads the extra and room id, then
 * builds the views, fills them with data and attaches listeners, in that order, since the data and
 * listener steps look up views that the layout creates. Typing, clearing and the picker's upload
 * callbacks all write the content, imageUrl and imageId fields. Save and send pass those fields to
 * the socket helper and log an analytics event. A new intent on this singleton screen hides the
 * read-only layouts and reloads the data.
 */
package cybemex.project.common.dialog

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.R
import com.garteria.ImageUtils
import com.cybemex.lib_common.AnalyticsTracker
import com.cybemex.lib_common.old.engine.RoomSocketEngineHelper
import com.cybemex.lib_common.old.model.EnterRoomResult
import com.cybemex.lib_common.old.utils.SkuDetailsManager
import com.cybemex.lib_common.old.voice.config.LantaRenConfig

import app.room2.ChatManager
import app.room2.LantaRenController2

import app.toolkit.ToastUtils

import image.ImageConfig

import cybemex.project.common.activity.BaseRoomActivity
import com.cybemex.lib_common.old.tool.WrapImagePicker
import cybemex.project.common.utils.MessageUtils
import cybemex.project.common.utils.SafeHandler
import cybemex.project.common.utils.Utils
import cybemex.project.voice.manager.datamanager.LantaRenDataSourceManager

/**
 *  Room billboard dialog: shows the notice and lets managers edit it.
 */
class BillboardActivityDialog : BaseRoomActivity(), WrapImagePicker.PickerCallback {

    companion object {
        private const val TAG = "BillboardActivityDialog"
        private const val IS_MANAGER = "manager"
        /**
         * Puts the management flag under the IS_MANAGER key; onCreate reads it back and falls back
         * to false when the extra is absent.
         */
        fun launch(context: Context, canManage: Boolean) {
            val intent = Intent(context, BillboardActivityDialog::class.java)
            intent.putExtra(IS_MANAGER, canManage)
            context.startActivity(intent)
        }
    }

    private var canManage = false

    private var mImagePicker: WrapImagePicker = WrapImagePicker()

    private var handler = SafeHandler()

    /**
     * This is read once, when the activity object is made. When it is null, initData falls back to
     * the data source manager's cached room config. Outside LantaRen rooms, analytics then reports
     * no password and 0 seats.
     */
    private var mFmContext: LantaRenController2? = ChatManager.getRoomController()

    /**
     * initData sets these before any listener can fire, using empty strings when no notice exists.
     * So every later read finds them initialised.
     */
    private lateinit var content: String
    private lateinit var imageUrl: String
    private lateinit var imageId: String
    private lateinit var roomId: String

    override fun getActivityName(): String {
        return TAG
    }

    override fun singleton(): Boolean = true

    override fun onActivityWindowInitFinish() {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.canManage = intent.getBooleanExtra(IS_MANAGER, false)
        this.roomId = LantaRenConfig.getRoomId()
        initView()
        initData()
        initListener()
    }


    private fun initData() {
        // Prefers the live room controller and otherwise uses the cached room config. Either
        // source may give a null notice, which leaves all three fields empty.
        val pubNotice = if (mFmContext != null)
            mFmContext?.getRoomInfo()?.pub_notice
        else
            LantaRenDataSourceManager.getInstance().getRoomConfig()?.room_info?.pub_notice
        this.content = pubNotice?.content ?: ""
        this.imageUrl = pubNotice?.img_url ?: ""
        this.imageId = pubNotice?.img_id ?: ""

        // All three text views and all three images are filled whichever layout becomes visible,
        // so only a visibility change decides what the user sees.
        findViewById<EditText>(R.id.billboardText)!!.setText(content)
        findViewById<EditText>(R.id.textBillboardText)!!.setText(content)
        findViewById<EditText>(R.id.allBillboardText)!!.setText(content)

        ImageUtils.loadRoundedUrl(imageUrl, findViewById(R.id.billboardImage))
        ImageUtils.loadRoundedUrl(imageUrl, findViewById(R.id.imageBillboardImage))
        ImageUtils.loadRoundedUrl(imageUrl, findViewById(R.id.allBillboardImage))

        if (content.isNotEmpty()) {
            // Shows the current length, for example 12 for a 12-character notice. Empty content
            // keeps the layout's default label.
            findViewById<TextView>(R.id.billboardNotice)!!.text = getString(R.string.already_input, content.length.toString())
        }
        // contentEmpty is true when text is present, and imageEmpty is true when a URL is present.
        // Managers always get the edit layout. Other users get the combined, text-only or
        // image-only layout, or none when both are absent.
        val contentEmpty = !TextUtils.isEmpty(content)
        val imageEmpty = !TextUtils.isEmpty(imageUrl)
        when {
            canManage -> {
                findViewById<ConstraintLayout>(R.id.editLayout)!!.visibility = View.VISIBLE
                // The hint appears only when there is no text to edit.
                if (TextUtils.isEmpty(content)) {
                    findViewById<TextView>(R.id.billboardTextHint)!!.visibility = View.VISIBLE
                }
                // An existing image hides the upload prompt drawn over the image slot.
                if (!TextUtils.isEmpty(imageUrl)) {
                    findViewById<TextView>(R.id.billboardUploadText)!!.visibility = View.GONE
                }
            }
            contentEmpty && imageEmpty -> findViewById<ConstraintLayout>(R.id.allLayout)!!.visibility = View.VISIBLE
            contentEmpty && !imageEmpty -> findViewById<ConstraintLayout>(R.id.textLayout)!!.visibility = View.VISIBLE
            !contentEmpty && imageEmpty -> findViewById<ConstraintLayout>(R.id.imageLayout)!!.visibility = View.VISIBLE
            else -> {

            }
        }
    }


    private fun initView() {
        this.setContentView(R.layout.dialog_billboard)
        // Uses ImageConfig.width for both dimensions and registers this activity to receive
        // onPicked and the upload callbacks.
        mImagePicker.initImageConfig(ImageConfig.width, ImageConfig.width)
        mImagePicker.bindCallBack(this)

        Utils.setWindowStatusBarColor(this, R.color.color_99222222)

        findViewById<ImageView>(R.id.close)!!.setOnClickListener {
            this.finish()
        }
    }

    private fun initListener() {
        // Only the edit field is watched, because the read-only fields are never typed into.
        findViewById<EditText>(R.id.billboardText)!!.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                when {
                    s?.length == 0 -> {
                        findViewById<TextView>(R.id.billboardTextHint)!!.visibility = View.VISIBLE
                        findViewById<TextView>(R.id.billboardNotice)!!.setText(R.string.can_input_limit)
                    }
                    else -> {
                        findViewById<TextView>(R.id.billboardTextHint)!!.visibility = View.GONE
                        findViewById<TextView>(R.id.billboardNotice)!!.text = getString(R.string.already_input, s?.length.toString())
                    }
                }
                // Keeps the content field in step with the editor, so that save and send post
                // exactly what is on screen.
                content = s.toString()
                // Fires only when the length is exactly 1000, not on later edits at other lengths.
                if (s?.length == 1000 && canManage) {
                    ToastUtils.enqueueIfNotEmpty(MessageUtils.getString(R.string.str_at_max_input, 1000))
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

        })
        // Restores the placeholder and shows the upload prompt again. It also empties both the URL
        // and the id, so the next save or send carries no image.
        findViewById<ImageView>(R.id.billboardClear)!!.setOnClickListener {
            findViewById<ImageView>(R.id.billboardImage)!!.setImageBitmap(null)
            findViewById<TextView>(R.id.billboardUploadText)!!.visibility = View.VISIBLE
            findViewById<ImageView>(R.id.billboardImage)!!.setImageResource(R.drawable.drawable_bg_b7b3f5_8dp)
            imageUrl = ""
            imageId = ""
        }

        findViewById<ImageView>(R.id.billboardImage)!!.setOnClickListener {
            selectPhoto()
        }

        findViewById<TextView>(R.id.billboardSave)!!.setOnClickListener {
            // Save and send both reject a notice that has neither text nor an image.
            if (content.isEmpty() && imageUrl.isEmpty()) {
                ToastUtils.enqueueResId(R.string.tip_content_empty)
                return@setOnClickListener
            }
            // With type 1 the screen stays open until the request's success callback closes it.
            // The success toast is shown before any reply arrives.
            sendMessage(1)
            ToastUtils.enqueueResId(R.string.string_save_success)
        }

        findViewById<TextView>(R.id.billboardSend)!!.setOnClickListener {
            if (content.isEmpty() && imageUrl.isEmpty()) {
                ToastUtils.enqueueResId(R.string.tip_content_empty)
                return@setOnClickListener
            }
            // With type 0 the screen closes at once, without waiting for the reply.
            sendMessage(0)
            this.finish()
        }
    }

    private fun selectPhoto() {
        mImagePicker.startPick(this)
    }

    private fun sendMessage(type: Int) {
        // Success closes the screen, and failure shows the returned message as a toast. The
        // analytics event below is logged as soon as the request is issued, whatever its outcome.
        RoomSocketEngineHelper.sendBillboard(content, imageId, imageUrl, type, { _, _ ->
            this.finish()
        }, { _, message ->
            ToastUtils.enqueueIfNotEmpty(message)
        })
        billboardSend()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Passes results on to the picker, which leads to onPicked once an image is chosen.
        mImagePicker.onActivityResult(this, requestCode, resultCode, data)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the handler that uploads were given, then the picker, when the screen is
        // destroyed.
        handler.release()
        mImagePicker.destroy()
    }

    override fun onPicked(picturePath: String?) {
        // Uploads the picked path under this room's id. The shared handler is passed so that the
        // upload callbacks can be delivered through it.
        mImagePicker.startUpLoad(this.roomId, picturePath, handler)
        runOnUiThreadSafely {
            ToastUtils.enqueueResId(R.string.upload_ing)
        }
    }

    override fun onUploadStart(picturePath: String?) {
    }

    override fun onUploadProgress(picturePath: String?, percent: Double) {
    }

    override fun onUploadSuccess(picturePath: String?, imageKey: String?, fileUrl: String?) {
        // A null URL leaves the previous image and both fields unchanged. A null key is stored as
        // an empty id.
        if (fileUrl != null) {
            findViewById<TextView>(R.id.billboardUploadText)!!.visibility = View.GONE
            ImageUtils.loadRoundedUrl(fileUrl, findViewById(R.id.billboardImage))
            this.imageUrl = fileUrl
            this.imageId = imageKey ?: ""
        }
    }

    override fun onUploadError(picturePath: String?, error: Exception?) {
        ToastUtils.enqueueResId(R.string.network_is_unavailable)
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // initData only turns one layout on, so all three read-only layouts are hidden first.
        // canManage keeps its value from onCreate, because the new intent's extra is not read.
        findViewById<ConstraintLayout>(R.id.allLayout)!!.visibility = View.GONE
        findViewById<ConstraintLayout>(R.id.textLayout)!!.visibility = View.GONE
        findViewById<ConstraintLayout>(R.id.imageLayout)!!.visibility = View.GONE
        initData()
    }

    // Reports the billboard send event with the current room's details
    private fun billboardSend() {
        // Each value is chosen by room kind. LantaRen rooms use the config and the SKU manager,
        // and other rooms use the room controller. A missing seat count is reported as 0.
        val source = LantaRenDataSourceManager.getInstance()
        val roomType = if (source.isLantaRen()) "语音房" else "FM房"
        val description = if (source.isLantaRen()) SkuDetailsManager.getRoomDescription() else ""
        val isPassword = if (source.isLantaRen()) {
            !TextUtils.isEmpty(LantaRenConfig.getPsw())
        } else {
            !TextUtils.isEmpty(mFmContext?.getPswData()?.value)
        }
        val maxChairNumber = if (source.isLantaRen()) LantaRenConfig.getMaxChairNumber() else mFmContext?.getSeatCount()
        AnalyticsTracker.trackBillboardSend(LantaRenConfig.getRoomId(), roomType, description, isPassword, maxChairNumber ?: 0)
    }
}
