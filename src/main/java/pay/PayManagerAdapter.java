package pay;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cybemex.lib_common.R;
import com.cybemex.lib_common.old.common.pay.google.GooglePayManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of the unfinished-orders dialog: one row an order, showing its order id and purchase time.
 */
public class PayManagerAdapter extends RecyclerView.Adapter<PayItemViewHolder> {

    private final List<GooglePayManager.PayOrderHolder> items;

    public PayManagerAdapter(List<GooglePayManager.PayOrderHolder> items) {
        this.items = items == null ? new ArrayList<>() : items;
    }

    @NonNull
    @Override
    public PayItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_google_pay_manager, parent, false);
        return new PayItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull PayItemViewHolder holder, int position) {
        holder.bind(items.get(position));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
