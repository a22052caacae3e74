/*
 * Wraps a FrameLayout that is built in code, with no layout file, in a RecyclerView holder. It
 * fills its parent, and callers put their content into it through getContainer.
 */
package cybemex.project.common.viewpage2;

import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;

public final class ContainerViewHolder extends RecyclerView.ViewHolder {

    public ContainerViewHolder(@NonNull FrameLayout itemView) {
        super(itemView);
    }

    @NonNull
    public static ContainerViewHolder create(@NonNull ViewGroup parent) {
        FrameLayout container = new FrameLayout(parent.getContext());
        container.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // A generated id gives each container its own id, so views that need one can find it.
        container.setId(ViewCompat.generateViewId());
        // With saving off, the container's own view state is not written to or restored from the
        // saved hierarchy state.
        container.setSaveEnabled(false);
        return new ContainerViewHolder(container);
    }

    @NonNull
    public FrameLayout getContainer() {
        // The cast always succeeds, because the constructor accepts only a FrameLayout.
        return (FrameLayout) itemView;
    }
}
