package cybemex.project.raltafen.ui

import android.view.View
import android.widget.TextView
import androidx.lifecycle.Observer
import app.room2.LantaRenController2
import com.R

/** The FM room's introduction under the title (in fm_resume_container): the room's notice. */
class FMResumeView(container: View, private val roomContext: LantaRenController2) {

    private val notice: TextView = container.findViewById<TextView>(R.id.tv_fm_resume)!!
    private val noticeObserver = Observer<String> { notice.text = it }

    init {
        roomContext.observeNotice().observeForever(noticeObserver)
    }

    fun destroy() {
        roomContext.observeNotice().removeObserver(noticeObserver)
    }
}
