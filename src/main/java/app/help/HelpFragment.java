/*
 * Shows the novice werewolf room types. On view creation, init takes a GameModelBean from the
 * GAME_HELP_MODEL argument if one is there. Otherwise it shows loading and fetches the bean
 * through ServerApi. The callback logs any error, posts back to the fragment, renders the result
 * and dismisses loading. showRoomTypes keeps only novice types and hands them to a new
 * WolfRoomAdapter. The pending request is kept so onDestroyView can cancel it while it is still
 * executing.
 */
package app.help;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cybemex.gamewolfenglish.help.GameModelBean;

import app.api.ServerApi;
import app.binding2.FragmentGameNoviceBinding;
import app.fragment.NoAnimationFragment;
import app.game2.RequestTask;

import java.util.ArrayList;
import java.util.List;

public class HelpFragment extends NoAnimationFragment {

    public FragmentGameNoviceBinding binding;

    public RequestTask request;


    /**
     * Runs for success and failure alike. If the bean is null, showRoomTypes draws nothing, yet
     * loading is still dismissed.
     */
    private void onModelError(GameModelBean bean, Exception error) {
        if (error != null) {
            Log.w("HelpFragment", "Failed to load room types", error);
        }
        this.post(() -> {
            this.onModelLoaded(bean);
        });
    }

    private void onModelLoaded(GameModelBean bean) {
        this.showRoomTypes(bean);
        this.dismissLoading();
    }

    public final void showRoomTypes(GameModelBean bean) {
        if (null != bean && bean.werewolf_room_types != null) {
            List<GameModelBean.WolfRoomType> items = new ArrayList<>();
            for (GameModelBean.WolfRoomType data : bean.werewolf_room_types) {
                if (data.isNovice()) {
                    items.add(data);
                }
            }
            WolfRoomAdapter adapter = new WolfRoomAdapter(items);
            binding.recyclerView.setAdapter(adapter);
        }
    }

    public final void requestModel() {
        this.showLoading();
        request = ServerApi.fetchGameDisplayData((result, error) -> {
            onModelError(result, error);
        });
    }

    public final void init() {
        Bundle bundle = this.getArguments();
        if (null != bundle) {
            GameModelBean model = (GameModelBean) bundle.getSerializable("GAME_HELP_MODEL");
            if (null != model) {
                // A model passed in the arguments is shown without showLoading, so no
                // dismissLoading follows.
                this.showRoomTypes(model);
            } else {
                this.requestModel();
            }
        } else {
            this.requestModel();
        }
    }

    @Override
    public View onCreateView(@androidx.annotation.NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The binding must be set before init, because showRoomTypes writes to
        // binding.recyclerView.
        binding = FragmentGameNoviceBinding.inflate(inflater);
        this.init();
        return binding.getRoot();
    }


    @Override
    public void onDestroyView() {
        if (request != null && request.isExecuting()) {
            request.cancel();
        }
        super.onDestroyView();
    }

}
