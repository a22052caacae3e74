/*
 * Filters a stored list of MusicInfo entries by song or author name and reports the matches
 * through a callback. Typing filters live. The search button, and the keyboard's search action
 * once setOnEditorAction is called, run the same filter. When onSearchClick is set, typing does
 * nothing, and the button and action pass the raw text to onSearchClick instead of filtering. The
 * list starts empty until changeStock supplies one, so earlier searches report an empty result.
 */
package cybemex.project.music.view

import android.content.Context
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.R
import bean.BaseBean2
import com.cybemex.lib_datasource.bean.MusicInfo

class MusicSearchBar(context: Context?, attrs: AttributeSet?) :
    LinearLayout(context, attrs), BaseBean2 {

    private var mEditText: EditText? = null;
    private var mSearch: ImageView? = null;
    /**
     * Replaced as a whole by changeStock; searches read it but never modify it.
     */
    private var stockList: List<MusicInfo> = ArrayList<MusicInfo>();
    /**
     * Defaults to a no-op, so search can always invoke it.
     */
    private var callback: (ArrayList<MusicInfo>) -> Unit = {}
    /**
     * When non-null, takes over button and editor-action searches and turns off live filtering on
     * each keystroke.
     */
    var onSearchClick: ((String) -> Unit)? = null;

    init {
        init()
    }

    private fun hideKeyBoard() {
        try {
            val service = mEditText?.context?.getSystemService(Context.INPUT_METHOD_SERVICE);
            (service as InputMethodManager).hideSoftInputFromWindow(mEditText?.windowToken, 0);
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun init() {
        val view = View.inflate(getContext(), R.layout.layout_fm_view_music_search_bar, null);
        addView(view, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        mEditText = findViewById(R.id.txt_search_info_fm);
        mSearch = findViewById(R.id.btn_search_fm);
        //搜索逻辑
        mEditText?.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Live filtering runs only when no external handler is set.
                if (onSearchClick == null) {
                    search(s.toString())
                }
            }
        })

        mSearch?.setOnClickListener {
            if (onSearchClick != null) {
                onSearchClick?.invoke(mEditText?.text.toString())
            } else {
                search(mEditText?.text.toString())
            }
            // Runs after either branch, so the keyboard closes whether the text was filtered or
            // handed off.
            mEditText?.clearFocus()
            hideKeyBoard()
        }
    }

    private fun searchMatch(key: String, info: MusicInfo): Boolean {
        // Matching is a case-sensitive substring check, and an empty key matches every entry, so
        // clearing the field returns the whole stock list. For example, with key "lo", a song
        // named "Hello" matches but "LOVE" does not.
        if (info.song_name?.contains(key) == true || info.author_name?.contains(key) == true || TextUtils.isEmpty(key)) {
            return true
        }
        return false
    }

    fun changeHint(resId: Int) {
        mEditText?.setHint(resId)
    }

    /**
     * Stores the list as given and does not re-run the current search.
     */
    fun changeStock(stockList: List<MusicInfo>) {
        this.stockList = stockList
    }

    fun clearSearchInfo() {
        mEditText?.run {
            // Setting the text to "" fires onTextChanged, which, with no onSearchClick set,
            // reports the whole stock list; the check skips this when the field is already empty.
            if (this.text.toString().isNotEmpty()) {
                this.setText("")
            }
        }
    }

    /**
     * 获取搜索框的内容
     */
    fun getSearchInfo(): String? {
        return mEditText?.text?.toString()
    }

    /**
     * 搜索当前的输入内容
     */
    fun search() {
        // Uses the same dispatch as the button click, but does not clear focus or hide the
        // keyboard.
        if (onSearchClick != null) {
            onSearchClick?.invoke(mEditText?.text.toString())
        } else {
            search(mEditText?.text.toString())
        }
    }

    fun setCallBack(callback: (ArrayList<MusicInfo>) -> Unit) {
        this.callback = callback
    }

    /**
     * Until this is called, the keyboard's search action is not handled here.
     */
    fun setOnEditorAction() {
        mEditText?.setOnEditorActionListener(object : TextView.OnEditorActionListener {
            override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                when (actionId) {
                    EditorInfo.IME_ACTION_SEARCH -> {
                        if (onSearchClick != null) {
                            onSearchClick?.invoke(mEditText?.text.toString())
                        } else {
                            search(mEditText?.text.toString())
                        }
                        mEditText?.clearFocus()
                        hideKeyBoard()
                    }
                }
                // Returning false leaves the action unconsumed, so default editor handling still
                // follows.
                return false
            }
        })
    }

    /**
     * 搜索指定的内容
     */
    fun search(info: String): List<MusicInfo> {
        // Builds a fresh list on each call, passes it to callback and also returns it, keeping
        // stockList order.
        val ret = ArrayList<MusicInfo>();
        for (i in stockList) {
            if (searchMatch(info, i)) {
                ret.add(i)
            }
        }
        callback.invoke(ret)
        return ret
    }

}
