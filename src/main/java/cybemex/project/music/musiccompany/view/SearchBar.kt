/*
 * A search field widget that filters a locally held list of music entries by song or author name
 * and passes the matches to a callback. Typing, the search button and the keyboard search action
 * all make the same choice: if onSearchClick is set, it receives the query; otherwise search
 * filters stockList. changeStock and setCallBack supply the data and the receiver. Without them,
 * search hands an empty list to a callback that does nothing.
 */
package cybemex.project.music.musiccompany.view

import android.content.Context
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import com.R
import bean.BaseBean2
import cybemex.project.music.daoentity.MusicDataEntity

@Suppress("DEPRECATION")
class SearchBar(context: Context?, attrs: AttributeSet?) : LinearLayout(context, attrs), BaseBean2 {

    /**
     * When set, this handler takes over every search trigger, and live filtering while typing
     * stops.
     */
    var onSearchClick: ((String) -> Unit)? = null
    /**
     * Called with the empty text whenever the field becomes empty, including when clearSearchInfo
     * runs.
     */
    var onClearListener: ((String) -> Unit)? = null


    private var mEditText: EditText? = null
    private var mSearch: ImageView? = null
    private var stockList: ArrayList<MusicDataEntity> = ArrayList()
    private var callback: (ArrayList<MusicDataEntity>) -> Unit = {}

    init {
        init()
    }

    private fun hideKeyBoard() {
        try {
            // If the context is null, the cast throws, and the catch logs the trace instead of
            // crashing.
            var inputManger = mEditText?.context?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            inputManger.hideSoftInputFromWindow(mEditText?.windowToken, 0)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun init() {
        addView(View.inflate(context, R.layout.layout_fm_view_music_search_bar, null), LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        mEditText = findViewById<EditText>(R.id.txt_search_info_fm)
        mSearch = findViewById(R.id.btn_search_fm)
        mEditText?.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {

            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

                // Without a custom search handler, filter the local list while typing
                if (onSearchClick == null) {
                    search(s.toString())
                }

                if (TextUtils.isEmpty(s.toString())) {
                    onClearListener?.invoke(s.toString())
                }
            }
        })

        mSearch?.setOnClickListener {

            // The elvis operator falls back to local search only when onSearchClick is null,
            // because invoking a set handler returns Unit, not null.
            onSearchClick?.invoke(mEditText?.text.toString()) ?: search(mEditText?.text.toString())
            mEditText?.clearFocus()
            hideKeyBoard()
        }

        mEditText?.setOnEditorActionListener { _, actionId, _ ->
            when (actionId) {
                EditorInfo.IME_ACTION_SEARCH -> {
                    onSearchClick?.invoke(mEditText?.text.toString()) ?: search(mEditText?.text.toString())
                    mEditText?.clearFocus()
                    hideKeyBoard()
                }
            }
            // Returning false leaves the event unconsumed, so the editor's default handling still
            // runs.
            return@setOnEditorActionListener false
        }
    }

    /**
     * The match is case-sensitive, so "love" does not match "Love". An empty query matches every
     * entry, so clearing the text restores the full list.
     */
    private fun searchMatch(s: String, entity: MusicDataEntity): Boolean {
        if (entity.song_name.contains(s) || entity.author_name.contains(s)) {
            return true
        }
        return TextUtils.isEmpty(s)
    }

    fun changeStock(stockList: ArrayList<MusicDataEntity>) {
        // Keeps the caller's list reference, so later changes to that list show up in the next
        // search.
        this.stockList = stockList
    }

    fun setCallBack(callback: (ArrayList<MusicDataEntity>) -> Unit) {
        this.callback = callback
    }

    fun clearSearchInfo() {
        mEditText?.setText("")
    }

    fun getEditText() = mEditText

    fun search() {
        onSearchClick?.invoke(mEditText?.text.toString()) ?: search(mEditText?.text.toString())
    }

    fun search(info: String) {
        // A fresh list is built on each call, so the callback never receives stockList itself.
        var result: ArrayList<MusicDataEntity> = ArrayList()
        stockList.forEach {
            if (searchMatch(info, it)) {
                result.add(it)
            }
        }
        callback(result)
    }
}
