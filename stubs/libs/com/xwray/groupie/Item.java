// Stand-in for Groupie (com.xwray.groupie), a RecyclerView list library that no registry serves here.
// Written from this app's callers.
package com.xwray.groupie;

import android.view.View;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;

import java.util.concurrent.atomic.AtomicLong;

/**
 * One list row. Its layout is also its view type; the adapter inflates the layout and asks the
 * item for the holder that binds it.
 */
public abstract class Item<VH extends GroupieViewHolder> implements Group {

    // Automatic ids count down from -1 so that they never meet an id an item chooses itself.
    private static final AtomicLong AUTO_ID = new AtomicLong();

    private final long id = AUTO_ID.decrementAndGet();

    @LayoutRes
    public abstract int getLayout();

    @NonNull
    protected abstract VH createViewHolder(@NonNull View itemView);

    protected abstract void bind(@NonNull VH viewHolder, int position);

    /** Called when the row's holder is recycled. */
    public void unbind(@NonNull VH viewHolder) {
    }

    /** Identifies the row across Section.update: rows with the same layout and id are one row. */
    public long getId() {
        return id;
    }

    boolean isSameAs(@NonNull Item<?> other) {
        return getLayout() == other.getLayout() && getId() == other.getId();
    }

    boolean hasSameContentAs(@NonNull Item<?> other) {
        return equals(other);
    }

    @Override
    public int getItemCount() {
        return 1;
    }

    @NonNull
    @Override
    public Item<?> getItem(int position) {
        if (position != 0) {
            throw new IndexOutOfBoundsException("Position " + position + " in an item, which has one row");
        }
        return this;
    }

    @Override
    public int getPosition(@NonNull Item<?> item) {
        return item == this ? 0 : -1;
    }

    // An item is always one row and the app re-binds changed rows through its adapter, so an item
    // has nothing to tell an observer.
    @Override
    public void registerGroupDataObserver(@NonNull GroupDataObserver observer) {
    }

    @Override
    public void unregisterGroupDataObserver(@NonNull GroupDataObserver observer) {
    }
}
