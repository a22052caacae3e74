package family;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.AbsListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.cybemex.family.databinding.LayoutFragmentFamilyBackgroundBinding;
import com.cybemex.lib_common.old.family.model.FamilyBackgroundApiResult;
import com.cybemex.lib_common.old.family.model.FamilyBackgroundItem;
import com.garteria.view.DensityUtils;

import java.util.ArrayList;
import java.util.List;

import app.callback.FamilyGroupApi;
import app.imageloader.ImageLoader;
import app.toolkit.ToastUtils;
import app.util2.CommonUtils;

/**
 * The family's backgrounds in two grids, the default one and those the family uploaded, loaded
 * for the FAMILY_ID argument. A tap selects one (the one in use starts selected); the screen
 * around it sends the selection.
 */
public class FamilyBackgroundFragment extends Fragment {

    private LayoutFragmentFamilyBackgroundBinding binding;
    private final List<FamilyBackgroundItem> defaults = new ArrayList<>();
    private final List<FamilyBackgroundItem> customs = new ArrayList<>();
    private final BackgroundAdapter defaultAdapter = new BackgroundAdapter(defaults);
    private final BackgroundAdapter customAdapter = new BackgroundAdapter(customs);
    private FamilyBackgroundItem selectedItem;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = LayoutFragmentFamilyBackgroundBinding.inflate(inflater, container, false);
        setUpGrid(binding.backgroundGridView, defaultAdapter);
        setUpGrid(binding.customBgGridView, customAdapter);
        loadBackgrounds();
        return binding.getRoot();
    }

    public boolean hasSelectedItem() {
        return selectedItem != null;
    }

    public FamilyBackgroundItem getSelectedItem() {
        return selectedItem;
    }

    private void setUpGrid(GridView grid, BackgroundAdapter adapter) {
        grid.setAdapter(adapter);
        grid.setOnItemClickListener((parent, view, position, id) -> {
            selectedItem = adapter.getItem(position);
            defaultAdapter.notifyDataSetChanged();
            customAdapter.notifyDataSetChanged();
        });
    }

    private void loadBackgrounds() {
        String familyId = getArguments() == null ? null : getArguments().getString("FAMILY_ID");
        FamilyGroupApi.getBackgrounds(familyId, (result, exception) -> {
            View root = binding == null ? null : binding.getRoot();
            if (root == null) {
                return;
            }
            root.post(() -> onBackgrounds(result, exception));
        });
    }

    private void onBackgrounds(FamilyBackgroundApiResult result, Exception exception) {
        if (exception != null || result == null) {
            ToastUtils.enqueueIfNotEmpty(exception == null ? null : exception.getMessage());
            return;
        }
        defaults.clear();
        customs.clear();
        if (result.default_image != null) {
            defaults.add(FamilyBackgroundItem.from(result.default_image, false));
        }
        if (!CommonUtils.isCollectionEmpty(result.customs)) {
            for (FamilyBackgroundApiResult.ImageItem image : result.customs) {
                customs.add(FamilyBackgroundItem.from(image, true));
            }
        }
        String currentId = result.current == null ? null : result.current.image_id;
        selectedItem = null;
        for (FamilyBackgroundItem item : defaults) {
            if (item.getId() != null && item.getId().equals(currentId)) selectedItem = item;
        }
        for (FamilyBackgroundItem item : customs) {
            if (item.getId() != null && item.getId().equals(currentId)) selectedItem = item;
        }
        defaultAdapter.notifyDataSetChanged();
        customAdapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
    }

    private class BackgroundAdapter extends BaseAdapter {
        private final List<FamilyBackgroundItem> items;

        BackgroundAdapter(List<FamilyBackgroundItem> items) {
            this.items = items;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public FamilyBackgroundItem getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ImageView image = convertView instanceof ImageView ? (ImageView) convertView : null;
            if (image == null) {
                // The grid keeps its own fields in the row's layout params (a measured row is added to the
                // window through them), so a reused row keeps the ones it has.
                image = new ImageView(parent.getContext());
                image.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dp2px(120f)));
                image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            }
            FamilyBackgroundItem item = getItem(position);
            ImageLoader.loadUrl(parent.getContext(), item.getUrl(), image);
            // The chosen background is drawn fully, the others dimmed.
            image.setAlpha(item == selectedItem ? 1f : 0.5f);
            return image;
        }
    }
}
