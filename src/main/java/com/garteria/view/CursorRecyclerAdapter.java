/*
 * Adapts an Android CursorAdapter to RecyclerView. initCursorAdapter builds the wrapped adapter,
 * which inflates rows from a layout id and binds each row by handing its cursor to the one holder
 * stored by setViewHolder, not a holder per row. Item count and cursor swaps go through that
 * wrapped adapter, so initCursorAdapter must run before getItemCount or swapCursor.
 */
package com.garteria.view;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;

import androidx.recyclerview.widget.RecyclerView;

public abstract class CursorRecyclerAdapter<T extends CursorViewHolder>
        extends RecyclerView.Adapter<T> {

    public CursorAdapter cursorAdapter;
    public final Context context;
    public T viewHolder;

    public CursorRecyclerAdapter(Context context) {
        this.context = context;
    }

    public void setViewHolder(T viewHolder) {
        this.viewHolder = viewHolder;
    }

    public void initCursorAdapter(Cursor cursor, int flag, final int layoutId,
                                     final boolean attachToRoot) {
        cursorAdapter = new CursorAdapter(context, cursor, flag) {
            @Override
            public void bindView(View view, Context context, Cursor cursor) {
                viewHolder.bind(cursor);
            }

            @Override
            public View newView(Context context, Cursor cursor, ViewGroup parent) {
                return LayoutInflater.from(context).inflate(layoutId, parent, attachToRoot);
            }
        };
    }

    @Override
    public int getItemCount() {
        return cursorAdapter.getCount();
    }

    public void swapCursor(Cursor cursor) {
        cursorAdapter.swapCursor(cursor);
        // CursorAdapter.swapCursor does not close the old cursor; notifyDataSetChanged makes
        // RecyclerView rebind every row from the new data.
        notifyDataSetChanged();
    }
}
