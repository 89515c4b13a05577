// Stand-in for Groupie (com.xwray.groupie), a RecyclerView list library that no registry serves here.
// Written from this app's callers.
package com.xwray.groupie;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListUpdateCallback;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * A group of nested groups whose rows are its children's rows in order. Only the first
 * getGroupCount() children are shown, so a subclass can hide children it keeps. Every change,
 * its own or a child's, reaches its observer in positions local to this section.
 */
public class Section implements Group {

    private final List<Group> children = new ArrayList<>();
    private GroupDataObserver observer;

    private final GroupDataObserver childObserver = new GroupDataObserver() {
        @Override
        public void onItemRangeInserted(@NonNull Group group, int positionStart, int itemCount) {
            int offset = offsetOf(group);
            if (offset >= 0) notifyItemRangeInserted(offset + positionStart, itemCount);
        }

        @Override
        public void onItemRangeRemoved(@NonNull Group group, int positionStart, int itemCount) {
            int offset = offsetOf(group);
            if (offset >= 0) notifyItemRangeRemoved(offset + positionStart, itemCount);
        }

        @Override
        public void onItemRangeChanged(@NonNull Group group, int positionStart, int itemCount, @Nullable Object payload) {
            int offset = offsetOf(group);
            if (offset >= 0) notifyItemRangeChanged(offset + positionStart, itemCount, payload);
        }

        @Override
        public void onItemMoved(@NonNull Group group, int fromPosition, int toPosition) {
            int offset = offsetOf(group);
            if (offset >= 0) notifyItemMoved(offset + fromPosition, offset + toPosition);
        }
    };

    public Section() {
    }

    public void add(@NonNull Group group) {
        int before = getItemCount();
        children.add(group);
        group.registerGroupDataObserver(childObserver);
        int added = getItemCount() - before;
        if (added > 0) notifyItemRangeInserted(before, added);
    }

    public void addAll(@NonNull Collection<? extends Group> groups) {
        int before = getItemCount();
        for (Group group : groups) {
            children.add(group);
            group.registerGroupDataObserver(childObserver);
        }
        int added = getItemCount() - before;
        if (added > 0) notifyItemRangeInserted(before, added);
    }

    public void remove(@NonNull Group group) {
        int index = children.indexOf(group);
        if (index < 0) return;
        int start = index < getGroupCount() ? itemCountBefore(index) : -1;
        int count = start >= 0 ? group.getItemCount() : 0;
        children.remove(index);
        group.unregisterGroupDataObserver(childObserver);
        if (count > 0) notifyItemRangeRemoved(start, count);
    }

    /**
     * Replaces the children with the given groups and tells the observer only the rows that
     * differ: rows with the same layout and id are kept (and re-bound when not equal).
     */
    public void update(@NonNull Collection<? extends Group> groups) {
        final List<Item<?>> oldItems = shownItems();
        for (Group child : children) {
            child.unregisterGroupDataObserver(childObserver);
        }
        children.clear();
        for (Group group : groups) {
            children.add(group);
            group.registerGroupDataObserver(childObserver);
        }
        final List<Item<?>> newItems = shownItems();
        DiffUtil.calculateDiff(new DiffUtil.Callback() {
            @Override
            public int getOldListSize() {
                return oldItems.size();
            }

            @Override
            public int getNewListSize() {
                return newItems.size();
            }

            @Override
            public boolean areItemsTheSame(int oldPosition, int newPosition) {
                return newItems.get(newPosition).isSameAs(oldItems.get(oldPosition));
            }

            @Override
            public boolean areContentsTheSame(int oldPosition, int newPosition) {
                return newItems.get(newPosition).hasSameContentAs(oldItems.get(oldPosition));
            }
        }).dispatchUpdatesTo(new ListUpdateCallback() {
            @Override
            public void onInserted(int position, int count) {
                notifyItemRangeInserted(position, count);
            }

            @Override
            public void onRemoved(int position, int count) {
                notifyItemRangeRemoved(position, count);
            }

            @Override
            public void onMoved(int fromPosition, int toPosition) {
                notifyItemMoved(fromPosition, toPosition);
            }

            @Override
            public void onChanged(int position, int count, @Nullable Object payload) {
                notifyItemRangeChanged(position, count, payload);
            }
        });
    }

    /** How many children are shown; all of them unless a subclass says fewer. */
    public int getGroupCount() {
        return children.size();
    }

    @Override
    public int getItemCount() {
        return itemCountBefore(getGroupCount());
    }

    @NonNull
    @Override
    public Item<?> getItem(int position) {
        int offset = 0;
        int shown = getGroupCount();
        for (int i = 0; i < shown; i++) {
            Group child = children.get(i);
            int count = child.getItemCount();
            if (position < offset + count) return child.getItem(position - offset);
            offset += count;
        }
        throw new IndexOutOfBoundsException("Position " + position + " in a section of " + offset + " rows");
    }

    @Override
    public int getPosition(@NonNull Item<?> item) {
        int offset = 0;
        int shown = getGroupCount();
        for (int i = 0; i < shown; i++) {
            Group child = children.get(i);
            int position = child.getPosition(item);
            if (position >= 0) return offset + position;
            offset += child.getItemCount();
        }
        return -1;
    }

    /**
     * This stub keeps a single observer, so registering another one replaces the first and only
     * the latest hears this section's changes. Groupie's own NestedGroup keeps a list of observers
     * and notifies each registered one.
     */
    @Override
    public void registerGroupDataObserver(@NonNull GroupDataObserver observer) {
        this.observer = observer;
    }

    @Override
    public void unregisterGroupDataObserver(@NonNull GroupDataObserver observer) {
        if (this.observer == observer) this.observer = null;
    }

    protected void notifyItemRangeInserted(int positionStart, int itemCount) {
        if (observer != null) observer.onItemRangeInserted(this, positionStart, itemCount);
    }

    protected void notifyItemRangeRemoved(int positionStart, int itemCount) {
        if (observer != null) observer.onItemRangeRemoved(this, positionStart, itemCount);
    }

    protected void notifyItemRangeChanged(int positionStart, int itemCount, @Nullable Object payload) {
        if (observer != null) observer.onItemRangeChanged(this, positionStart, itemCount, payload);
    }

    protected void notifyItemMoved(int fromPosition, int toPosition) {
        if (observer != null) observer.onItemMoved(this, fromPosition, toPosition);
    }

    private int itemCountBefore(int index) {
        int count = 0;
        for (int i = 0; i < index; i++) {
            count += children.get(i).getItemCount();
        }
        return count;
    }

    /** Rows before the given child, or -1 when that child is not shown. */
    private int offsetOf(Group group) {
        int index = children.indexOf(group);
        return index >= 0 && index < getGroupCount() ? itemCountBefore(index) : -1;
    }

    private List<Item<?>> shownItems() {
        int count = getItemCount();
        List<Item<?>> items = new ArrayList<>(count);
        for (int i = 0; i < count; i++) {
            items.add(getItem(i));
        }
        return items;
    }
}
