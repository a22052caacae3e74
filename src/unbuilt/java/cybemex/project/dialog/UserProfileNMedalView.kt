/*
 * A custom linear layout that shows up to three medal images for a user and opens a medal list
 * dialog when one is tapped. After the views are inflated in the constructor, loadMedals asks
 * ApiRequestManager for the user's medal dress list. The callback's work is posted back through a
 * shared SafeHandler before any view is touched. release() releases that handler, so owners call
 * it when this view is torn down.
 */
package cybemex.project.dialog

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView

import com.R
import com.garteria.picture.ImageLoader
import com.cybemex.lib_tools.view.LLinearLayout

import cybemex.project.common.effect.medal.NMedalBean
import cybemex.project.common.effect.medal.NMedalDressBean
import cybemex.project.common.effect.medal.NMedalListDialog
import cybemex.project.common.manager.ApiRequestManager
import cybemex.project.common.utils.SafeHandler

class UserProfileNMedalView : LLinearLayout {

    /**
     * Shared by loadMedals, which posts the request callback's view updates through it, and
     * release, which releases it.
     */
    private val handler: SafeHandler = SafeHandler()

    private val ivMedal1: ImageView
    private val ivMedal2: ImageView
    private val ivMedal3: ImageView

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        // Inflating with attachToRoot true makes the layout's views children of this layout, so
        // the findViewById calls below can find the three medal slots.
        LayoutInflater.from(context).inflate(R.layout.layout_user_profile_n_medal, this, true)

        ivMedal1 = this.findViewById(R.id.iv_medal1)
        ivMedal2 = this.findViewById(R.id.iv_medal2)
        ivMedal3 = this.findViewById(R.id.iv_medal3)


    }

    /**
     * Two-argument form used for XML inflation; it passes a default style of 0 to the main
     * constructor.
     */
    constructor(context: Context, attrs: AttributeSet) : this(context, attrs, 0)

    fun release() {
        handler.release()
    }

    /**
     * The branch depends on the list size. For example, two medals load slots 1 and 2 and give
     * each a click that opens the dialog for that medal's type, while slot 3 is set to GONE. An
     * empty list makes slot 1 INVISIBLE, so it keeps its space, and collapses slots 2 and 3. A
     * null userId is passed straight to the request.
     */
    fun loadMedals(userId: String?) {
        ApiRequestManager.requestMedalDress(userId) { response, ex ->
            handler.postSafely {
                // An error or a null response leaves every slot as it already was.
                if (ex == null && response != null) {
                    try {
                        ivMedal1.visibility = View.VISIBLE
                        ivMedal2.visibility = View.VISIBLE
                        ivMedal3.visibility = View.VISIBLE
                        if (response.data.size > 2) {
                            ImageLoader.load(context, response.data[0].img, ivMedal1)
                            ImageLoader.load(context, response.data[1].img, ivMedal2)
                            ImageLoader.load(context, response.data[2].img, ivMedal3)

                            // Each listener captures the response list and reads the type at the
                            // same index as the image it loaded.
                            ivMedal1.setOnClickListener {
                                NMedalListDialog(context, response.data[0].type).show()
                            }

                            ivMedal2.setOnClickListener {
                                NMedalListDialog(context, response.data[1].type).show()
                            }

                            ivMedal3.setOnClickListener {
                                NMedalListDialog(context, response.data[2].type).show()
                            }
                        } else if (response.data.size > 1) {
                            ImageLoader.load(context, response.data[0].img, ivMedal1)
                            ImageLoader.load(context, response.data[1].img, ivMedal2)

                            ivMedal1.setOnClickListener {
                                NMedalListDialog(context, response.data[0].type).show()
                            }

                            ivMedal2.setOnClickListener {
                                NMedalListDialog(context, response.data[1].type).show()
                            }

                            ivMedal3.visibility = View.GONE
                        } else if (response.data.isNotEmpty()) {
                            ImageLoader.load(context, response.data[0].img, ivMedal1)

                            ivMedal1.setOnClickListener {
                                NMedalListDialog(context, response.data[0].type).show()
                            }

                            ivMedal2.visibility = View.GONE
                            ivMedal3.visibility = View.GONE
                        } else {
                            ivMedal1.visibility = View.INVISIBLE
                            ivMedal2.visibility = View.GONE
                            ivMedal3.visibility = View.GONE
                        }
                    } catch (e: java.lang.Exception) {
                        // Any exception thrown during the update is printed and swallowed, so
                        // slots already changed keep their new state.
                        e.printStackTrace()
                    }
                }
            }
        }
    }
}
