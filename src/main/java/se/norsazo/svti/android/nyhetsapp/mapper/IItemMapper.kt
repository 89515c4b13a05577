package se.norsazo.svti.android.nyhetsapp.mapper

import androidx.recyclerview.widget.RecyclerView
import se.norsazo.svti.android.nyhetsapp.v2.videoplayer.IVideoPlayerCoordinator
import viewmodels.Item
import viewmodels.Metadata
import viewmodels.Statistics

interface IItemMapper {
    /**
     * Maps items into Groupie groups. metadata is given for an article page and null for a feed;
     * ignoreMargins lays the items out without side margins.
     */
    fun map(items: List<Item?>, statistics: Statistics, viewPool: RecyclerView.RecycledViewPool?,
            videoPlayerCoordinator: IVideoPlayerCoordinator, backgroundColor: String? = null,
            itemActionHandler: ItemActionHandler? = null, metadata: Metadata? = null,
            ignoreMargins: Boolean = false): MappedResponse
}
