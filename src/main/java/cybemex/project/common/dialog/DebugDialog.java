/*
 * A debug console dialog that lists server messages, server responses and sent game messages,
 * collected through RxToolKit event subscriptions, and filters them through a search box. The
 * adapter keeps the full log in allMessage and the filtered hits in searchMessage. curMessages
 * points at whichever of the two the list shows. A TeamType event shows the dialog with no
 * countdown. destroy passes the dialog and the adapter, the same owner objects the subscriptions
 * were made from, to RxToolKit.publish and empties both lists.
 */
package cybemex.project.common.dialog;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.R;
import com.cybemex.lib_common.dialog.BaseCustomDialog;
import com.garteria.view.DensityUtils;
import com.cybemex.lib_common.old.model.GameEvent;
import com.cybemex.lib_common.old.model.ServerMessageEvent;
import com.cybemex.lib_common.old.model.ServerResponseEvent;

import app.event.Types;

import java.util.ArrayList;
import java.util.List;

import app.toolkit.RxToolKit;

import cybemex.project.common.utils.Utils;

public class DebugDialog extends BaseGameSelectDialog {

    private ListView listView = null;
    private EditText debugSearch = null;
    private final DebugListViewItemAdapter adapter;

    public DebugDialog(Context context) {
        super(context);
        setTitle("控制台");
        // One-button state: the only confirm button just closes the console.
        showButtons(BaseCustomDialog.STATE_ONE_BUTTON);
        View view = View.inflate(context, R.layout.layout_debugdialog, null);
        listView = (ListView) view.findViewById(R.id.debug_list);
        debugSearch = (EditText) view.findViewById(R.id.debug_search);
        adapter = new DebugListViewItemAdapter(context);
        listView.setAdapter(adapter);
        setCustomView(view);
        setOnlyConfirmListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        // Fixes the console body at 250 by 350 dp, whatever the content size.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        params.width = DensityUtils.dp(250);
        params.height = DensityUtils.dp(350);
        view.setLayoutParams(params);


        debugSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each keystroke re-filters the whole log with the current text.
                String text = s.toString();
                adapter.search(text);
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        initListener();
    }

    private void initListener() {
        RxToolKit.createFromObject(this, Types.TeamType.class)
                .onEvent(event -> {
                    // Seconds 0 means no countdown, so the counter stays hidden.
                    showDialog(0);
                }).subscribe();
    }

    public void destroy() {
        if (null != adapter) {
            adapter.destroy();
        }
        RxToolKit.publish(this);
    }

    public static class DebugListViewItemAdapter extends BaseAdapter {

        private List<String> curMessages = null;

        private final List<String> searchMessage = new ArrayList<>();

        private final List<String> allMessage = new ArrayList<>();

        private final Context context;

        public DebugListViewItemAdapter(Context context) {
            // curMessages starts pointing at the full log, so getCount works before any search.
            setCurMessageList(allMessage);
            this.context = context;
            initListener();
        }

        /**
         * Each entry is the current time, a newline, then the message. It goes only into
         * allMessage, so while a filter is active new entries are not listed until the search runs
         * again.
         */
        private void addMessage(final String msg) {
            StringBuilder builder = new StringBuilder(Utils.getCurTime());
            builder.append("\n").append(msg);
            allMessage.add(builder.toString());
            notifyDataSetChanged();
        }

        /**
         * Clears whichever list is current: the full log with no filter, or only the hits while
         * filtering.
         */
        private void clearCurMessageList() {
            curMessages.clear();
            notifyDataSetChanged();
        }

        private void initListener() {
            RxToolKit.createFromObject(this, ServerMessageEvent.class).onEvent(event -> {
                if (null != event) {
                    // A "start" message clears the list first, so it becomes the first entry of
                    // the new log.
                    if (TextUtils.equals(event.type, "start")) {
                        clearCurMessageList();
                    }
                    addMessage(event.toString());
                }
            }).subscribe();

            RxToolKit.createFromObject(this, ServerResponseEvent.class).onEvent(event -> {
                if (null != event) {
                    addMessage(event.toString());
                }
            }).subscribe();

            RxToolKit.createFromObject(this, GameEvent.SendMessageEvent.class).onEvent(event -> {
                if (null != event) {
                    addMessage(event.getMessage());
                }
            }).subscribe();
        }

        public void destroy() {
            RxToolKit.publish(this);
            searchMessage.clear();
            allMessage.clear();
        }

        @Override
        public int getCount() {
            return curMessages.size();
        }

        @Override
        public String getItem(int i) {
            return curMessages.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            // Recycles row views: the TextView is looked up once and kept in the tag.
            ViewHolder holder;

            if (null == view) {
                view = View.inflate(context, R.layout.layout_debugdialog_item, null);
                holder = new ViewHolder();
                holder.textView = (TextView) view.findViewById(R.id.debug_item);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }

            String msg = getItem(i);
            holder.textView.setText(msg);
            return view;
        }

        /**
         * Case-sensitive substring match. For example, key "Err" matches "Error" but not "error".
         * searchMessage is rebuilt on each call. An empty key shows the full log again.
         */
        public void search(String key) {
            searchMessage.clear();
            if (TextUtils.isEmpty(key)) {
                setCurMessageList(allMessage);
            } else {
                for (String msg : allMessage) {
                    if (msg.contains(key)) {
                        searchMessage.add(msg);
                    }
                }
                setCurMessageList(searchMessage);
            }
        }

        /**
         * Stores the list itself, not a copy, so later adds to it show up after the next notify.
         */
        public void setCurMessageList(List<String> messages) {
            this.curMessages = messages;
            notifyDataSetChanged();
        }

        public static class ViewHolder {
            public TextView textView;

            private ViewHolder() {
            }
        }
    }
}
