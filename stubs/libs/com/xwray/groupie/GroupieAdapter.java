// Stand-in for Groupie (com.xwray.groupie), a RecyclerView list library that no registry serves here.
// Written from this app's callers.
package com.xwray.groupie;

/** A GroupAdapter for items of any holder type, the one the app builds its lists with. */
public class GroupieAdapter extends GroupAdapter<GroupieViewHolder> {
}
