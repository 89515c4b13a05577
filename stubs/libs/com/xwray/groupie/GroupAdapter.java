// Stand-in for Groupie (com.xwray.groupie), a RecyclerView list library that no registry serves here.
// Written from this app's callers.
package com.xwray.groupie;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * A RecyclerView adapter over a list of groups, showing their rows one after another. The view
 * type of a row is its item's layout; the adapter inflates it and the item binds it. Changes that
 * the groups report reach the RecyclerView at the matching adapter positions.
 */
public class GroupAdapter<VH extends GroupieViewHolder> extends RecyclerView.Adapter<VH> {

    private final List<Group> groups = new ArrayList<>();
    // The item last asked for its view type, which is nearly always the one a new holder is for.
    private Item<?> lastTypedItem;

    private final GroupDataObserver groupObserver = new GroupDataObserver() {
        @Override
        public void onItemRangeInserted(@NonNull Group group, int positionStart, int itemCount) {
            int offset = offsetOf(group);
            if (offset >= 0 && itemCount > 0) notifyItemRangeInserted(offset + positionStart, itemCount);
        }

        @Override
        public void onItemRangeRemoved(@NonNull Group group, int positionStart, int itemCount) {
            int offset = offsetOf(group);
            if (offset >= 0 && itemCount > 0) notifyItemRangeRemoved(offset + positionStart, itemCount);
        }

        @Override
        public void onItemRangeChanged(@NonNull Group group, int positionStart, int itemCount, @Nullable Object payload) {
            int offset = offsetOf(group);
            if (offset >= 0 && itemCount > 0) notifyItemRangeChanged(offset + positionStart, itemCount, payload);
        }

        @Override
        public void onItemMoved(@NonNull Group group, int fromPosition, int toPosition) {
            int offset = offsetOf(group);
            if (offset >= 0) notifyItemMoved(offset + fromPosition, offset + toPosition);
        }
    };

    public void add(@NonNull Group group) {
        int start = getItemCount();
        groups.add(group);
        group.registerGroupDataObserver(groupObserver);
        int count = group.getItemCount();
        if (count > 0) notifyItemRangeInserted(start, count);
    }

    public void addAll(@NonNull Collection<? extends Group> groups) {
        int start = getItemCount();
        for (Group group : groups) {
            this.groups.add(group);
            group.registerGroupDataObserver(groupObserver);
        }
        int count = getItemCount() - start;
        if (count > 0) notifyItemRangeInserted(start, count);
    }

    public void clear() {
        int count = getItemCount();
        for (Group group : groups) {
            group.unregisterGroupDataObserver(groupObserver);
        }
        groups.clear();
        lastTypedItem = null;
        if (count > 0) notifyItemRangeRemoved(0, count);
    }

    /** The number of top-level groups added to this adapter. */
    public int getGroupCount() {
        return groups.size();
    }

    /** The top-level group that shows the row at the given adapter position. */
    @NonNull
    public Group getGroupAtAdapterPosition(int position) {
        int offset = 0;
        for (Group group : groups) {
            int count = group.getItemCount();
            if (position >= offset && position < offset + count) return group;
            offset += count;
        }
        throw new IndexOutOfBoundsException("Position " + position + " in an adapter of " + offset + " rows");
    }

    @NonNull
    public Item<?> getItem(int position) {
        int offset = 0;
        for (Group group : groups) {
            int count = group.getItemCount();
            if (position >= offset && position < offset + count) return group.getItem(position - offset);
            offset += count;
        }
        throw new IndexOutOfBoundsException("Position " + position + " in an adapter of " + offset + " rows");
    }

    /** The adapter position of the item, or -1 when no group shows it. */
    public int getAdapterPosition(@NonNull Item<?> item) {
        int offset = 0;
        for (Group group : groups) {
            int position = group.getPosition(item);
            if (position >= 0) return offset + position;
            offset += group.getItemCount();
        }
        return -1;
    }

    @Override
    public int getItemCount() {
        int count = 0;
        for (Group group : groups) {
            count += group.getItemCount();
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        lastTypedItem = getItem(position);
        return lastTypedItem.getLayout();
    }

    @NonNull
    @Override
    @SuppressWarnings("unchecked")
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        Item<?> item = itemOfLayout(viewType);
        View view = LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false);
        return (VH) item.createViewHolder(view);
    }

    @Override
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void onBindViewHolder(@NonNull VH holder, int position) {
        Item item = getItem(position);
        holder.item = item;
        item.bind(holder, position);
    }

    @Override
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void onViewRecycled(@NonNull VH holder) {
        Item item = holder.item;
        if (item != null) {
            item.unbind(holder);
            holder.item = null;
        }
    }

    private Item<?> itemOfLayout(int layout) {
        if (lastTypedItem != null && lastTypedItem.getLayout() == layout) return lastTypedItem;
        int count = getItemCount();
        for (int i = 0; i < count; i++) {
            Item<?> item = getItem(i);
            if (item.getLayout() == layout) return item;
        }
        throw new IllegalStateException("No item in the adapter has the layout " + layout);
    }

    /** Rows before the given top-level group, or -1 when it is not in this adapter. */
    private int offsetOf(Group group) {
        int offset = 0;
        for (Group each : groups) {
            if (each == group) return offset;
            offset += each.getItemCount();
        }
        return -1;
    }
}
