package werewolf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cybemex.game.R;
import com.cybemex.gamewolfenglish.start.AppStart;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import server.BackendServer;

/** Runs a werewolf job's steps file from the start and reads back what it showed and sent. */
final class WerewolfJobs {

    private WerewolfJobs() {
    }

    static AppStart run(String steps) throws Exception {
        return new AppStart().launch(null).runSteps(new File("src/test/resources/steps/werewolf/" + steps));
    }

    /** The lines of the named report (from its `report` step to the next step). */
    static List<String> report(AppStart start, String name) {
        List<String> log = start.log();
        int from = -1;
        for (int i = 0; i < log.size() && from < 0; i++) {
            if (log.get(i).contains("`report " + name + "`")) {
                from = i;
            }
        }
        if (from < 0) {
            throw new AssertionError("no report " + name);
        }
        int to = from + 1;
        while (to < log.size() && !log.get(to).startsWith("step ")) {
            to++;
        }
        return log.subList(from, to);
    }

    /** The texts the named report saw on screen. */
    static String texts(AppStart start, String name) {
        for (String line : report(start, name)) {
            if (line.startsWith("visible texts: ")) {
                return line;
            }
        }
        throw new AssertionError("no visible texts in report " + name);
    }

    /** The payloads of the room messages of this type the app sent, in order. */
    static List<String> sent(BackendServer backend, String type) throws Exception {
        List<String> payloads = new ArrayList<>();
        for (String frame : backend.received()) {
            int start = frame.indexOf('[');
            if (start < 0 || !frame.contains("\"message\"")) {
                continue;
            }
            JSONObject message = new JSONObject(new JSONArray(frame.substring(start)).getString(1));
            if (type.equals(message.optString("type"))) {
                payloads.add(message.optJSONObject("payload").toString());
            }
        }
        return payloads;
    }

    /** The texts of every message in the room's message list, scrolled out of view or not. */
    @SuppressWarnings({"rawtypes", "unchecked"})
    static List<String> messageList(Activity room) {
        RecyclerView list = room.findViewById(R.id.id_werewolf_msg_list);
        RecyclerView.Adapter adapter = list.getAdapter();
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            collect(holder.itemView, texts);
        }
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
