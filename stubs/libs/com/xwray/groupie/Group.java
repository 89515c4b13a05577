// Stand-in for Groupie (com.xwray.groupie), a RecyclerView list library that no registry serves here.
// Written from this app's callers.
package com.xwray.groupie;

import androidx.annotation.NonNull;

/**
 * A run of list rows: a single Item or a Section of nested groups. A group tells the one observer
 * registered on it (its parent section or the adapter) where its rows changed.
 */
public interface Group {

    int getItemCount();

    @NonNull
    Item<?> getItem(int position);

    /** Position of the item within this group, or -1 when the group does not show it. */
    int getPosition(@NonNull Item<?> item);

    void registerGroupDataObserver(@NonNull GroupDataObserver observer);

    void unregisterGroupDataObserver(@NonNull GroupDataObserver observer);
}
