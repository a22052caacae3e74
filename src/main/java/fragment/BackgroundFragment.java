package fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.R;
import com.cybemex.lib_common.old.voice.config.LantaRenConfig;

import app.lantaren.RoomApi;
import app.toolkit.UiThread2;

/**
 * The master's settings screen's background page (its background row adds it over the screen):
 * the room's current background and the default ones the server offers
 * (RoomApi.getRoomBackground). Its title closes it.
 */
public class BackgroundFragment extends Fragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        LinearLayout list = new LinearLayout(inflater.getContext());
        list.setOrientation(LinearLayout.VERTICAL);
        list.setBackgroundColor(0xFFFFFFFF);
        list.setClickable(true);
        TextView title = new TextView(inflater.getContext());
        title.setText(R.string.str_voice_room_background);
        title.setOnClickListener(v -> getParentFragmentManager().beginTransaction().remove(this).commit());
        list.addView(title);
        RoomApi.getRoomBackground(LantaRenConfig.getRoomId(), (result, e) -> UiThread2.postSafely(() -> {
            if (result == null || getContext() == null) {
                return;
            }
            if (result.current != null && result.current.url != null) {
                list.addView(text(result.current.url));
            }
            if (result.default_bg != null) {
                for (String url : result.default_bg) {
                    list.addView(text(url));
                }
            }
        }));
        return list;
    }

    private TextView text(String value) {
        TextView view = new TextView(getContext());
        view.setText(value);
        return view;
    }
}
