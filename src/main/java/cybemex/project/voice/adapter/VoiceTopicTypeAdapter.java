/*
 * Shows voice-room topics as a single-choice list of radio buttons, with selectedPosition as the
 * shared state. Binding checks only the button at that position. When the user checks a button,
 * its holder's position is written into selectedPosition and onSelectEvent runs;
 * updateSelectedRadio then sets every tracked button to match. Buttons are tracked in radios by
 * the position they currently show, so a recycled button moves to a new key. getSelectedTopic
 * reads the topic at selectedPosition.
 */
package cybemex.project.voice.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.R;
import com.R.ViewIds;
import com.cybemex.lib_common.old.model.voice.Params;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import lifecycle.Destroyable;

public class VoiceTopicTypeAdapter extends RecyclerView.Adapter<VoiceTopicTypeAdapter.MyViewHolder> implements Destroyable {


    private final List<Params.VoiceTopic> topicList = new ArrayList<>();

    /**
     * Holds only buttons that have been bound, keyed by adapter position.
     */
    private final HashMap<Integer, RadioButton> radios = new HashMap<>();

    private int selectedPosition = 0;

    private Runnable onSelectEvent;

    /**
     * Leaves the topic list empty until updateTopicList fills it.
     */
    public VoiceTopicTypeAdapter(int selectPosition) {
        this.selectedPosition = selectPosition;
    }

    /**
     * Copies the entries in; the selection starts at 0.
     */
    public VoiceTopicTypeAdapter(List<Params.VoiceTopic> topicList) {
        this.topicList.addAll(topicList);
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_item_voice_topic_type, null);
        MyViewHolder holder = new MyViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        final Params.VoiceTopic topic = topicList.get(position);
        if (null != topic) {
            holder.radioButtonType.setText(topic.getDescription());
        }
        // The button is stored under the position it now shows; its earlier position is dropped.
        radios.values().remove(holder.radioButtonType);
        radios.put(position, holder.radioButtonType);
        // Binding sets or clears the check to match selectedPosition.
        holder.radioButtonType.setChecked(position == selectedPosition);
    }

    @Override
    public int getItemCount() {
        return topicList.size();
    }


    public void updateTopicList(List<Params.VoiceTopic> topicList) {
        if (null == topicList) {
            return;
        }
        // selectedPosition is not reset, so it keeps the same index into the new list.
        this.topicList.clear();;
        this.topicList.addAll(topicList);
        this.notifyDataSetChanged();
    }

    public void setSelectedPosition(int selectedPosition) {
        // Buttons already bound are not updated; the new value appears on the next bind or the
        // next check change.
        this.selectedPosition = selectedPosition;
    }

    private void updateSelectedRadio() {
        for (Integer i : radios.keySet()) {
            RadioButton radioButton = radios.get(i);
            if (null != radioButton) {
                // Example: with selectedPosition 2, the button under key 2 is checked and the rest
                // are cleared. Clearing a button fires its listener with isChecked false, which
                // re-enters this method. The nested pass applies the same states, so it stops once
                // every button matches.
                radioButton.setChecked(i == selectedPosition);
            }
        }
    }

    public void setOnSelectEvent(Runnable runnable) {
        this.onSelectEvent = runnable;
    }

    public Params.VoiceTopic getSelectedTopic() {
        Params.VoiceTopic topic = null;
        // Returns null only for an empty list; otherwise selectedPosition must be a valid index
        // into topicList.
        if (topicList.size() > 0) {
            topic = topicList.get(selectedPosition);
        }
        return topic;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public RadioButton radioButtonType;

        public MyViewHolder(View itemView) {
            super(itemView);
            this.radioButtonType = itemView.findViewById(ViewIds.rb_voice_type);
            // This listener also fires when onBindViewHolder changes the check state, so binding
            // the selected row can run onSelectEvent as well.
            this.radioButtonType.setOnCheckedChangeListener((CompoundButton buttonView, boolean isChecked) -> {
                if (isChecked) {
                    // getPosition gives the holder's position at the moment of the check.
                    selectedPosition = getPosition();
                    if (onSelectEvent != null) {
                        onSelectEvent.run();
                    }
                }
                updateSelectedRadio();
            });
        }
    }

    @Override
    public void destroy() {
        // Clears the state without notifying RecyclerView.
        this.topicList.clear();;
        this.radios.clear();
    }
}
