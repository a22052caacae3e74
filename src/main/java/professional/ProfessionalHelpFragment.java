package professional;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cybemex.gamewolfenglish.help.GameModelBean;
import com.cybemex.gamewolfenglish.help.term.TermBean;

import app.api.ServerApi;
import app.binding2.GameTermBinding;
import app.fragment.NoAnimationFragment;
import app.game2.RequestTask;

import java.util.ArrayList;
import java.util.List;

/**
 * The professional-room page of the help hub: a plain list of terms, each a title with its text.
 * The entries are the game's werewolf modes from the help model (title and introduction), taken
 * from the GAME_HELP_MODEL argument when present and otherwise fetched from the server, like the
 * other help pages.
 */
public class ProfessionalHelpFragment extends NoAnimationFragment {

    public GameTermBinding binding;

    public RequestTask request;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = GameTermBinding.inflate(inflater);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        init();
        return binding.getRoot();
    }

    public final void init() {
        Bundle bundle = getArguments();
        GameModelBean model = bundle == null ? null : (GameModelBean) bundle.getSerializable("GAME_HELP_MODEL");
        if (model != null) {
            showTerms(model);
        } else {
            requestModel();
        }
    }

    public final void requestModel() {
        showLoading();
        request = ServerApi.fetchGameDisplayData((model, e) -> post(() -> {
            showTerms(model);
            dismissLoading();
        }));
    }

    /**
     * A null model or mode list leaves the list as it is.
     */
    public final void showTerms(GameModelBean model) {
        if (model == null || model.werewolf_list == null || binding == null) {
            return;
        }
        List<TermBean> terms = new ArrayList<>();
        for (GameModelBean.WolfTypeBean type : model.werewolf_list) {
            terms.add(new TermBean(type.title, type.introduction));
        }
        binding.recyclerView.setAdapter(new TermAdapter(terms));
    }

    @Override
    public void onDestroyView() {
        if (request != null && request.isExecuting()) {
            request.cancel();
        }
        super.onDestroyView();
    }

    /**
     * Rows of the platform's two-line list item: the title above, the text below.
     */
    public static class TermAdapter extends RecyclerView.Adapter<TermAdapter.TermHolder> {

        public final List<TermBean> terms;

        public TermAdapter(List<TermBean> terms) {
            this.terms = terms;
        }

        @NonNull
        @Override
        public TermHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(android.R.layout.simple_list_item_2, parent, false);
            return new TermHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull TermHolder holder, int position) {
            TermBean term = terms.get(position);
            holder.titleView.setText(term.getTitle());
            holder.contentView.setText(term.getContent());
        }

        @Override
        public int getItemCount() {
            return terms.size();
        }

        public static class TermHolder extends RecyclerView.ViewHolder {
            public final TextView titleView;
            public final TextView contentView;

            public TermHolder(@NonNull View itemView) {
                super(itemView);
                titleView = itemView.findViewById(android.R.id.text1);
                contentView = itemView.findViewById(android.R.id.text2);
            }
        }
    }
}
