/*
 * Lists the catch-up shows from TvShowViewModel as cards inside the main scaffold, with a progress
 * indicator above the list. Tapping a card navigates to the Playlist route built from that show's
 * id. The top bar shows no back arrow.
 */
package com.jallario.galaxy.ui.tabs

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.navigation.NavController
import coil.compose.AsyncImage
import com.jallario.galaxy.ui.navigation.BottomNavigationBar
import com.jallario.galaxy.ui.navigation.NavigationItem
import com.jallario.galaxy.ui.navigation.OverallTopAppBar
import com.jallario.galaxy.ui.viewmodel.TvShowViewModel
import com.jallario.galaxy.utils.CircularProgressBar
import com.jallario.galaxy.utils.scaffolds.MainScaffold

/**
 * The Catch Up tab: one card per show; a card opens that show's playlist.
 */
@Composable
fun PlaybackScreen(navController: NavController) {
    // Obtained through Hilt and kept by the current ViewModelStoreOwner, so recomposition reuses
    // the same model and its loaded shows.
    val model = hiltViewModel<TvShowViewModel>()

    // The scaffold padding goes to the Column so that the bars don't cover the first or last card.
    MainScaffold(
        topBar = { OverallTopAppBar(false, navController) },
        bottomBar = { BottomNavigationBar(navController) }
    ) { padding ->
        Column(Modifier.fillMaxSize().padding(padding)) {
            // Takes the model's loading flag and sits above the list in the Column, not over it.
            CircularProgressBar(model.loading)
            LazyColumn(
                contentPadding = PaddingValues(16.dp),
                verticalArrangement = Arrangement.spacedBy(16.dp)
            ) {
                // Keying by id ties each card's state to its show when the list changes; two shows
                // with the same id would make LazyColumn throw. A show with id 12 navigates with
                // the argument "12".
                items(model.shows, key = { it.id }) { show ->
                    Card(
                        modifier = Modifier
                            .fillMaxWidth()
                            .clickable { navController.navigate(NavigationItem.Playlist.withArgs(show.id.toString())) },
                        shape = RoundedCornerShape(16.dp)
                    ) {
                        // Coil loads the thumbnail URL asynchronously, and Crop fills the 180 dp
                        // band at full width. The title doubles as content description, which the
                        // UI tests look up.
                        AsyncImage(
                            model = show.thumbnail,
                            contentDescription = show.title,
                            modifier = Modifier.fillMaxWidth().height(180.dp),
                            contentScale = ContentScale.Crop
                        )
                        Text(
                            text = show.title,
                            style = MaterialTheme.typography.titleMedium,
                            modifier = Modifier.padding(12.dp)
                        )
                    }
                }
            }
        }
    }
}
