package cybemex.project.voice.setting

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import cybemex.project.common.activity.SafeActivity

/**
 * The room owner's host permissions (the master's settings screen's rights row): hosts
 * HostPermissionView, which shows what hosts may change and the trusted users.
 */
class HostPermissionActivity : SafeActivity() {

    companion object {
        const val REQUEST_CODE = 8195

        @JvmStatic
        fun launcherForResult(activity: Activity) {
            activity.startActivityForResult(Intent(activity, HostPermissionActivity::class.java), REQUEST_CODE)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val view = HostPermissionView(this)
        setContentView(view)
        view.initPresenter()
        view.initView()
        view.initData()
        view.initListener()
        view.loadData()
    }
}
