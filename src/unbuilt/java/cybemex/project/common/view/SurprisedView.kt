/*
 * A draggable floating badge shows an event image and counts down to the event's end. When the
 * countdown is over it shows a closing message until a later hide time. setSurprised is the entry
 * point: it hides the view, stores the event, and shows it only when an entry of room_types equals
 * the socket engine's currentUserId. setTime then chooses between countdown, ended message or
 * hidden. Hours, minutes and seconds are kept in fields that setMMTime seeds, onTick decrements
 * and setShowTime formats into tiem before tvName is updated. Drags scroll the content within
 * bounds that onLayout recomputes, and a tap opens the event's web page.
 */
package cybemex.project.common.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Rect
import android.os.CountDownTimer
import android.text.TextUtils
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.R
import com.garteria.Logger
import com.garteria.picture.ImageLoader
import com.garteria.view.ScreenUtils
import com.norvenex.transport.Constant
import bean.BaseBean2
import java.util.Date
import cybemex.project.MainApplication
import cybemex.project.common.engine.EngineHolder
import cybemex.project.common.engine.SocketEngine
import cybemex.project.common.model.SurprisedResult
import cybemex.project.common.utils.MessageUtils
import cybemex.project.common.utils.SafeHandler
import cybemex.project.common.web.TransWebViewActivity

@SuppressLint("ClickableViewAccessibility")
class SurprisedView(context: Context?, attrs: AttributeSet?) : RelativeLayout(context, attrs), BaseBean2 {
    private val TAG = "SurprisedView"
    private var contentView: View
    private val albumBg: ImageView
    private val textBg: ImageView
    private val tvName: TextView
    private var thisTime: Long = 0L
    private var thisShowEndTime: Long = 0L
    /**
     * In onScroll, a step is ignored when both axes move one pixel or less.
     */
    private val moveSlop = 1//拖动偏移量
    /**
     * mLeft, mRight, mTop and mBottom are the scroll limits used by onScroll and the bounds passed
     * to super.onLayout. They start from screen-based values, and every layout replaces them with
     * the offsets between the content's edges and this view's edges.
     */
    private var mLeft = ScreenUtils.getScreenWidth() - 160//View左滑,x轴偏移,实际是负方向的
    private var mRight = -20//到右边边缘距离
    private var mTop = ScreenUtils.getScreenHeight() - 900//View上滑,y轴偏移,实际是负方向的
    private var mBottom = -300//到底部边缘距离
    /**
     * These fields hold the remaining hours, minutes and seconds. setMMTime seeds them and onTick
     * counts them down.
     */
    private var endTime = 0
    private var endMinute = 0
    private var endsecond = 0
    private var tiem: String = ""
    private var timer: CountDownTimer? = null
    /**
     * Each delayed hide is posted through this handler, always after calling release and then
     * resume.
     */
    private var safeHandler: SafeHandler
    init {
        contentView = LayoutInflater.from(context).inflate(R.layout.layout_surprised_view, this, false)
        albumBg = contentView.findViewById(R.id.iv_surprised)
        textBg = contentView.findViewById(R.id.iv_surprised_name)
        tvName = contentView.findViewById(R.id.tv_surprised_name)
        addView(contentView)
        safeHandler = SafeHandler()
        val gestureDetector = GestureDetector(object : GestureDetector.SimpleOnGestureListener() {
            override fun onDown(e: MotionEvent): Boolean {
                Logger.debug(TAG, "onDown,x=${e.x},y=${e.y},rawX=${e.rawX},rawY=${e.rawY}")

                // The gesture is claimed only when the raw screen point lies inside the content's
                // visible rectangle on screen. For such touches the parent is told not to
                // intercept, so it cannot take over the drag; touches outside return false and are
                // not handled here.
                val rect: Rect = Rect()
                contentView.getGlobalVisibleRect(rect)
                Logger.debug(TAG, "rect:$rect")
                val contain = rect.contains(e.rawX.toInt(), e.rawY.toInt())
                parent.requestDisallowInterceptTouchEvent(contain)
                return contain
            }

            override fun onScroll(e1: MotionEvent?, e2: MotionEvent, distanceX: Float, distanceY: Float): Boolean {
                Logger.debug(TAG, "onScroll,dx=${distanceX},dy=${distanceY},scrollX=$scrollX,scrollY=$scrollY")
                // The distances are the reverse of finger movement, positive when dragging left or
                // up. A step that would push the scroll offset past a limit is dropped whole, not
                // clamped. For example, with scrollX 100, mLeft 120 and distanceX 30, the sum 130
                // exceeds 120 and nothing moves. The event is still consumed.
                if (distanceX > 0 && scrollX + distanceX > mLeft) return true
                if (distanceX < 0 && scrollX + distanceX < mRight) return true
                if (distanceY > 0 && scrollY + distanceY > mTop) return true
                if (distanceY < 0 && scrollY + distanceY < mBottom) return true
                if (Math.abs(distanceX) > moveSlop || Math.abs(distanceY) > moveSlop) {
                    scrollBy(distanceX.toInt(), distanceY.toInt())
                }
                return true
            }

            // A single tap opens the page for the current event, whose h5_url is appended to the
            // base HTTP URL in toWeb.
            override fun onSingleTapUp(e: MotionEvent): Boolean {
                Logger.info(TAG, "onSingleTapUp:${activityRoomEnter?.h5_url}")
                toWeb()
                return true
            }
        })
        // Every touch goes to the detector, and its result decides whether this view consumes the
        // event.
        setOnTouchListener { _, event ->
            gestureDetector.onTouchEvent(event)
        }
    }

    /**
     * 当前之间直接的毫秒差的countDown 时分秒
     */
    private fun countDownTimer(time: Long) {
        timer?.cancel()
        // The timer runs for one millisecond past the remaining time and ticks once per second.
        timer = object : CountDownTimer(time + 1, 1000) {
            override fun onFinish() {
                // The hide is scheduled at thisShowEndTime, with a delay measured from now, and
                // the ended message replaces the countdown.
                thisTime = Date().time
                Logger.debug(TAG, "结束" + (thisShowEndTime - thisTime))
                /**最后操作结束后的隐藏*/
                safeHandler.release()
                safeHandler.resume()
                safeHandler.postDelaySafely({ hide() }, thisShowEndTime - thisTime)
                tiem = MessageUtils.getString(R.string.mini_game_sytarex_over)
                tvName.text = tiem
            }

            override fun onTick(millisUntilFinished: Long) {
                // millisUntilFinished is not used; the fields borrow downward instead. From
                // 1:00:00 the next tick gives hours 0, minutes 59 and seconds 59, so "59:59". Once
                // all three are zero, the same ending as onFinish runs.
                if (endsecond > 0) {
                    endsecond--
                    setShowTime()
                } else if (endMinute > 0) {
                    endMinute--
                    endsecond = 59
                    setShowTime()
                } else if (endTime > 0) {
                    endTime--
                    endMinute = 59
                    endsecond = 59
                    setShowTime()
                } else {
                    Logger.debug(TAG, "结束" + (thisShowEndTime - thisTime))
                    thisTime = Date().time
                    /**最后操作结束后的隐藏*/
                    safeHandler.release()
                    safeHandler.resume()
                    safeHandler.postDelaySafely({ hide() }, thisShowEndTime - thisTime)
                    tiem = MessageUtils.getString(R.string.mini_game_sytarex_over)
                }
                tvName.text = tiem
            }
        }
        timer?.start()
    }

    private fun setMMTime(time: Long) {
        // Integer division already floors for non-negative time. For example, 3,725,000 ms gives 1
        // hour, 62 − 60 = 2 minutes and 3725 − 120 − 3600 = 5 seconds, shown as "01:02:05".
        endTime = Math.floor((time / (60 * 60 * 1000)).toDouble()).toInt()
        endMinute = Math.floor((time / (60 * 1000)).toDouble()).toInt() - endTime * 60
        endsecond = Math.floor((time / (1000) - (endMinute * 60) - (endTime * 60 * 60)).toDouble()).toInt()
        setShowTime()
    }

    private fun setShowTime() {
        // Zero leading units are dropped. With hours the text is HH:MM:SS, with only minutes it is
        // MM:SS, otherwise it is the seconds alone, padded to two digits.
        tiem = if (endTime != 0) {
            "${if (endTime < 10) {
                "0" + endTime
            } else {
                endTime
            }}:${if (endMinute < 10) {
                "0" + endMinute
            } else {
                endMinute
            }}:${if (endsecond < 10) {
                "0" + endsecond
            } else {
                endsecond
            }}"
        } else if (endMinute != 0) {
            "${if (endMinute < 10) {
                "0" + endMinute
            } else {
                endMinute
            }}:${if (endsecond < 10) {
                "0" + endsecond
            } else {
                endsecond
            }}"
        } else {
            "${if (endsecond < 10) {
                "0" + endsecond
            } else {
                endsecond
            }}"
        }
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        // The stored fields replace the bounds that were passed in. Afterwards they are recomputed
        // from the content's position relative to this view and serve as the scroll limits.
        super.onLayout(changed, mLeft, mTop + 800, mRight, mBottom)//每次触发重绘时,使显示在屏幕外面位置的还原到进入时位置
        /**
         * 计算原点位置距屏幕边缘的距离
         */
        mTop = contentView.top - this.top
        mBottom = contentView.bottom - this.bottom
        mLeft = contentView.left - this.left
        mRight = contentView.right - this.right
    }

    fun setSurprised(activityRoomEnter: SurprisedResult.ActivityRoomEnter?) {
        hide()
        this.activityRoomEnter = activityRoomEnter
        // room_types is examined only when sv is at most 220. Every matching entry repeats show,
        // the image loads and setTime. Any exception inside the loop is swallowed, so the view
        // stays in whatever state it had reached.
        if ((activityRoomEnter != null) && activityRoomEnter.sv <= "220".toInt()) {
            activityRoomEnter?.room_types?.forEach {
                try {
                    var engineHolder = MainApplication.getInstance().getEngineHolder()
                    val currentUserId = engineHolder?.getSocketEngine()?.currentUserId
                    if (TextUtils.equals(it, currentUserId)) {
                        show()
                        ImageLoader.load(albumBg.context, activityRoomEnter.image, albumBg)
                        ImageLoader.load(albumBg.context, activityRoomEnter.text_image, textBg)
                        setTime(activityRoomEnter.run_start_time.toLong(), activityRoomEnter.run_end_time.toLong(), activityRoomEnter.show_end_time.toLong())
                    }
                } catch (e: Exception) {
                }
            }
        }
    }

    /**
     * 开始时间的时间戳 ，结束时间的时间戳，mm看时间
     */
    private fun setTime(startTime: Long, endTime: Long, showEndTime: Long) {
        val now = Date().time
        // Once the start is passed (startTime + 1 <= now), a time before endTime gives a countdown
        // and a time before showEndTime gives the ended message; otherwise the view hides. For
        // example, with start 1000, end 5000, showEnd 8000 and now 6000, the second branch runs
        // and the hide is scheduled in 2000 ms.
        if (startTime + 1 <= now && now < endTime) {
            // Only this branch records thisTime and thisShowEndTime, which the timer callbacks
            // later use to compute the hide delay.
            thisTime = now
            thisShowEndTime = showEndTime
            show()
            showTime(now, endTime)
        } else if (startTime + 1 <= now && now < showEndTime) {
            show()
            timer?.cancel()
            timer = null
            tiem = MessageUtils.getString(R.string.mini_game_sytarex_over)
            tvName.text = tiem
            Logger.debug(TAG, "结束" + (thisShowEndTime - thisTime))
            /**最后操作结束后的隐藏*/
            safeHandler.release()
            safeHandler.resume()
            safeHandler.postDelaySafely({ hide() }, showEndTime - now)
        } else {
            hide()
        }
    }

    var activityRoomEnter: SurprisedResult.ActivityRoomEnter? = null
    /**
     * The fields are seeded first, so the first text shown is the full remaining time before the
     * first tick.
     */
    private fun showTime(now: Long, endTime: Long) {
        val time = endTime - now
        setMMTime(time)
        countDownTimer(time)
        tvName.text = tiem
    }

    private fun toWeb() {
        var url = Constant.getHttpUrl()
        TransWebViewActivity.open(context, url + activityRoomEnter?.h5_url)
    }

    /**
     * Only the countdown stops here; visibility and handler posts are left unchanged.
     */
    fun destroy() {
        timer?.cancel()
        timer = null
    }

    /**
     * Cancelling the timer means a hidden view receives no further tick updates. Posts already
     * queued on safeHandler are not touched.
     */
    fun hide() {
        timer?.cancel()
        timer = null
        visibility = View.GONE
    }

    fun show() {
        visibility = View.VISIBLE
    }
}
