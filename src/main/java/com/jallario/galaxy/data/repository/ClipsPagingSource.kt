/*
 * Loads pages of Video for the Paging library, using page numbers as keys that start at 1. The
 * filter picks one of four repository calls, and each response's videos and pagination decide
 * whether a previous or next page exists. Thrown exceptions come back as error results instead of
 * escaping load.
 */
package com.jallario.galaxy.data.repository

import androidx.paging.PagingSource
import androidx.paging.PagingState

import com.jallario.galaxy.data.model.tv.Video
import com.jallario.galaxy.ui.viewmodel.ClipsViewModel

class ClipsPagingSource(
    private val repository: ClipsRepository,
    private val filter: ClipsViewModel.ClipsFilter
) : PagingSource<Int, Video>() {
    /**
     * The prevKey of the page nearest the anchor plus one gives that page's own number, for
     * example prevKey 2 gives 3. On page 1, prevKey is null, so nextKey minus one is used instead.
     */
    override fun getRefreshKey(state: PagingState<Int, Video>): Int? {
        return state.anchorPosition?.let { anchorPosition ->
            state.closestPageToPosition(anchorPosition)?.prevKey?.plus(1)
                ?: state.closestPageToPosition(anchorPosition)?.nextKey?.minus(1)
        }
    }

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, Video> {
        return try {
            // The first load has no key, so it starts at page 1.
            val currentPage = params.key ?: 1

            val response = when (filter) {
                is ClipsViewModel.ClipsFilter.All -> {
                    repository.getClips(currentPage)
                }

                is ClipsViewModel.ClipsFilter.Latest -> {
                    repository.getLatestClips(currentPage)
                }

                is ClipsViewModel.ClipsFilter.MostViewed -> {
                    repository.getMostViewedClips(currentPage)
                }


                is ClipsViewModel.ClipsFilter.ShowFilter -> {
                    repository.getClipsByShowId(currentPage, filter.showId)
                }
            }
            println("response : " + response)

            // Page 4 with videos and a non-zero pagination.next gives nextKey 5. An empty list or
            // a next of 0 ends appending.
            LoadResult.Page(
                data = response.videos,
                prevKey = if (currentPage == 1) null else currentPage - 1,
                nextKey = if (response.videos.isEmpty() || response.pagination.next == 0) null else currentPage + 1
            )
        } catch (e: Exception) {
            // Network or parsing failures from the repository reach Paging as an error state.
            LoadResult.Error(e)
        }
    }

}
