/*
 * Fills a Groupie section with the posts fetched for one stream and path. Construction asks the
 * repository for all posts. Its callback wraps each returned entry's content in a
 * DirektcenterPostItem and replaces the section's contents with that list. Until the callback
 * runs, the section is empty.
 */
package se.norsazo.svti.android.nyhetsapp.v2.articledetail.items

import androidx.recyclerview.widget.RecyclerView
import com.xwray.groupie.Group
import com.xwray.groupie.Section
import se.norsazo.svti.android.nyhetsapp.mapper.IItemMapper
import se.norsazo.svti.android.nyhetsapp.mapper.ItemActionHandler
import se.norsazo.svti.android.nyhetsapp.v2.repository.IDirektcenterRepository
import se.norsazo.svti.android.nyhetsapp.v2.service.IColorService
import se.norsazo.svti.android.nyhetsapp.v2.videoplayer.IVideoPlayerCoordinator

class DirektcenterNoDataHeaderListItem(
    val streamId: String,
    val path: String,
    val colorService: IColorService,
    private val direktcenterRepository: IDirektcenterRepository,
    val mapper: IItemMapper,
    val videoPlayerCoordinator: IVideoPlayerCoordinator,
    val handler: ItemActionHandler? = null,
    private val viewPool: RecyclerView.RecycledViewPool?
) : Section() {
    private var objects: MutableList<Group> = mutableListOf()

    init {
        direktcenterRepository.allPostsByPath(streamId, path) {
            val list = mutableListOf<Group>()

            // Posts keep the order of the response list, and an empty response leaves the section
            // with no groups.
            it.forEach { response ->
                list.add(
                    DirektcenterPostItem(
                        response.content,
                        mapper,
                        videoPlayerCoordinator,
                        handler,
                        viewPool,
                        false,
                        direktcenterRepository
                    )
                )
            }

            objects = list
            // update() diffs the new groups against the current ones, so a repeated result only
            // changes the rows that differ.
            update(objects)
        }
    }
}
