/*
 * Base row holder whose bind receives the cursor for the row being shown by
 * CursorRecyclerAdapter's wrapped CursorAdapter.
 */
package com.garteria.view;

import android.database.Cursor;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public abstract class CursorViewHolder extends RecyclerView.ViewHolder {
    public CursorViewHolder(View itemView) {
        super(itemView);
    }
    public abstract void bind(Cursor cursor);
}
