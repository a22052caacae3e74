/*
 * Fragment that lists the werewolf room types that are not novice types in a RecyclerView.
 * onCreateView inflates the binding and then calls init, which uses a GameModelBean serialized in
 * the arguments under "GAME_HELP_MODEL" when one is present. Otherwise it shows a loading state
 * and fetches the model from ServerApi, and the result comes back through post to fill the list
 * and dismiss loading. onDestroyView cancels the request if it is still running.
 */
package app.gamehelp;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cybemex.gamewolfenglish.help.GameModelBean;

import app.api.ServerApi;
import app.binding2.FragmentGameEntertainBinding;
import app.fragment.NoAnimationFragment;
import app.game2.RequestTask;
import app.help.WolfRoomAdapter;

import java.util.ArrayList;
import java.util.List;

public class GameHelpFragment extends NoAnimationFragment {

    public FragmentGameEntertainBinding binding;

    public RequestTask pendingRequest;

    public final void init() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            GameModelBean model = (GameModelBean) bundle.getSerializable("GAME_HELP_MODEL");
            if (model != null) {
                populateRoomTypes(model);
            } else {
                requestModel();
            }
        } else {
            requestModel();
        }
    }

    public final void requestModel() {
        showLoading();
        // The task is kept so that onDestroyView can cancel it if the view goes away first.
        pendingRequest = ServerApi.fetchGameDisplayData(this::onModelResult);
    }

    private void onModelResult(final GameModelBean model, final Exception e) {
        // The exception is ignored; a failed fetch delivers a null model, so loading is dismissed
        // and the list stays unset.
        post(() -> showModel(model));
    }

    private void showModel(GameModelBean model) {
        populateRoomTypes(model);
        dismissLoading();
    }

    public final void populateRoomTypes(GameModelBean model) {
        // A null model or a null room-type list leaves the RecyclerView without an adapter.
        if (model != null && model.werewolf_room_types != null) {
            List<GameModelBean.WolfRoomType> list = new ArrayList<>();
            for (GameModelBean.WolfRoomType modeType : model.werewolf_room_types) {
                // Novice room types are filtered out; for example, three types with one novice
                // give an adapter of two.
                if (!modeType.isNovice()) {
                    list.add(modeType);
                }
            }
            WolfRoomAdapter adapter = new WolfRoomAdapter(list);
            binding.recyclerView.setAdapter(adapter);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The binding must exist before init, because populateRoomTypes writes to
        // binding.recyclerView.
        binding = FragmentGameEntertainBinding.inflate(inflater);
        init();
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        if (pendingRequest != null && pendingRequest.isExecuting()) {
            pendingRequest.cancel();
        }
        super.onDestroyView();
    }
}
