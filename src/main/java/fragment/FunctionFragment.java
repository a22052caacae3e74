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

/**
 * The master's settings screen's function page (its function row adds it over the screen; the
 * room's config updates refresh it). Plain: its title, which closes it.
 */
public class FunctionFragment extends Fragment {

    private TextView title;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        LinearLayout page = new LinearLayout(inflater.getContext());
        page.setOrientation(LinearLayout.VERTICAL);
        page.setBackgroundColor(0xFFFFFFFF);
        page.setClickable(true);
        title = new TextView(inflater.getContext());
        title.setOnClickListener(v -> getParentFragmentManager().beginTransaction().remove(this).commit());
        page.addView(title);
        refresh();
        return page;
    }

    public void refresh() {
        if (title != null) {
            title.setText(R.string.str_voice_room_function);
        }
    }
}
