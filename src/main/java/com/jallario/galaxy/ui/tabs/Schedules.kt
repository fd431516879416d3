/*
 * Shows a day's TV or radio lineup, picked with two tabs and a row of weekday chips.
 * ScheduleScreen keeps the chosen tab and day in remembered state and asks LineUpViewModel to load
 * the schedules for the current tab. It picks the entry for the chosen day, tags each lineup with
 * a live flag and sorts by start time. It then draws one ScheduleItem per lineup. TabItem and
 * DayChip only draw their selected state and report taps back through callbacks, so the screen
 * owns all of the state.
 */
package com.jallario.galaxy.ui.tabs

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.navigation.NavController
import coil.compose.AsyncImage
import com.jallario.galaxy.data.model.tv.Lineup
import com.jallario.galaxy.ui.navigation.BottomNavigationBar
import com.jallario.galaxy.ui.navigation.OverallTopAppBar
import com.jallario.galaxy.ui.viewmodel.LineUpViewModel
import com.jallario.galaxy.utils.Utils
import com.jallario.galaxy.utils.scaffolds.MainScaffold
import java.time.LocalDate

@Composable
fun ScheduleScreen(
    navController: NavController,
) {


    val model: LineUpViewModel = hiltViewModel()

    var selectedTab by remember { mutableStateOf("TV") }
    // The starting value is built from today's DayOfWeek name, so it matches an entry of the days
    // list, e.g. WEDNESDAY becomes WED, then wed, then Wed. Plain remember keeps it across
    // recompositions but not across a configuration change.
    var selectedDay by remember {
        mutableStateOf(
            LocalDate.now().dayOfWeek.name
                .take(3)
                .lowercase()
                .replaceFirstChar { it.uppercase() }
        )
    }
    println("Program selectedDay : $selectedDay")
    // This is read again on each recomposition, so the list shown follows whichever of the view
    // model's two schedule lists matches the current tab.
    val schedules = if (selectedTab == "TV")model.tvSchedule else model.radioSchedule
    // Keyed on selectedTab, so the load runs on first composition and again each time the tab
    // changes, including when the user returns to a tab already loaded. Changing the day does not
    // restart it.
    LaunchedEffect(selectedTab) {

        if (selectedTab == "TV"){
            model.getTVSchedules()
        }else{
            model.getRadioSchedules()
        }

    }


    // Monday-first chip order; each entry is also a key in dayFull, which maps it to the name the
    // schedules are matched against.
    val days = listOf("Mon","Tue","Wed","Thu","Fri","Sat","Sun")

    val dayFull = mapOf(
        "Mon" to "MONDAY",
        "Tue" to "TUESDAY",
        "Wed" to "WEDNESDAY",
        "Thu" to "THURSDAY",
        "Fri" to "FRIDAY",
        "Sat" to "SATURDAY",
        "Sun" to "SUNDAY",
    )

    // Every chip value is a key in dayFull, so the MONDAY fallback is reached only if selectedDay
    // holds some other string.
    val selectedDayFull = dayFull[selectedDay] ?: "MONDAY"

    // The match ignores case and takes the first schedule whose day fits; with no match the list
    // below is empty.
    val currentSchedule = schedules.find { it.day.equals(selectedDayFull, true) }


    val rawLineups = currentSchedule?.lineup ?: emptyList()

    // Each lineup is paired with its live flag and parsed start, sorted on the parsed value rather
    // than the raw start text, and the parsed value is then dropped. The sort is stable, so
    // entries with equal starts keep their source order.
    val lineups = rawLineups
        .map {
            // The live check is passed the selected day, not today's date, so its result depends
            // on which chip is chosen.
            val isLive = Utils.isLive(it.start, it.end, selectedDayFull)
            Triple(it, isLive , Utils.parseTime(it.start))
        }
        .sortedWith(
            compareBy { it.third }
        )
        .map { it.first to it.second }

    MainScaffold(
        canNavigateBack = true,
        topBar = { OverallTopAppBar(true, navController) },
        bottomBar = { BottomNavigationBar(navController) }
    ) { padding ->

    Column(
        Modifier
            .fillMaxSize()
            .padding(padding)
            .background(Color(0xFF2B0000))
    ) {


        /* ---------------- MAIN TABS ---------------- */

        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = 12.dp),
            horizontalArrangement = Arrangement.SpaceEvenly,
            verticalAlignment = Alignment.Top
        ) {
            // The tab titles double as the state values that choose the schedule list and the load
            // call, so a title and its assigned value must be the same string.
            TabItem("TV", selectedTab) { selectedTab = "TV" }
            TabItem("Radio", selectedTab) { selectedTab = "Radio" }
        }

        /* ---------------- DAY FILTER ---------------- */

        LazyRow(
            contentPadding = PaddingValues(horizontal = 16.dp)
        ) {
            // A tap only replaces selectedDay, which re-filters the already loaded schedules on
            // the next recomposition without a new load.
            items(days) {
                DayChip(

                    day = it,
                    isSelected = it == selectedDay,
                    onClick = { selectedDay = it }
                )
            }
        }

        Spacer(Modifier.height(16.dp))
        /* ---------------- LINEUPS LIST ---------------- */

        LazyColumn(
            contentPadding = PaddingValues(16.dp),
            verticalArrangement = Arrangement.spacedBy(20.dp)
        ) {


            // Each element pairs a Lineup with its live flag. No item key is given, so rows are
            // tracked by position.
            items(lineups) {
                ScheduleItem(it.first, it.second)
            }
        }
    }
        }
    }

/* ---------------- TAB ITEM ---------------- */


@Composable
fun TabItem(
    title: String,
    selectedTab: String,
    onClick: () -> Unit
) {
    // Selection is plain string equality between the title and the screen's state, with no case
    // folding.
    val selected = title == selectedTab
    Column(
        modifier = Modifier.clickable{onClick.invoke()},
        horizontalAlignment = Alignment.CenterHorizontally
    ) {

        Text(
            text = title,
            color = if (selected) Color.White else Color.Red,
            fontWeight = FontWeight.Bold
        )

        // Only the selected tab gets the underline bar, so each tab's column height changes when
        // selection moves; the row's top alignment keeps the titles level.
        if (selected) {
            Box(
                modifier = Modifier
                    .height(3.dp)
                    .width(40.dp)
                    .background(Color.Red)
            )
        }
    }
}

@Composable
fun DayChip(
    day: String,
    isSelected: Boolean,
    onClick: () -> Unit
) {
    // The end padding comes before clip and clickable, so the gap between chips is neither
    // coloured nor tappable. The inner padding comes after clickable, so the whole pill reacts to
    // taps.
    Box(
        modifier = Modifier
            .padding(end = 8.dp)
            .clip(RoundedCornerShape(20.dp))
            .background(if (isSelected) Color.Red else Color(0xFF5A0000))
            .clickable { onClick.invoke() }
            .padding(horizontal = 16.dp, vertical = 10.dp),
        contentAlignment = Alignment.TopStart
    ) {
        Text(
            text = day,
            color = Color.White,
            fontWeight = FontWeight.Bold
        )
    }
}

@Composable
fun ScheduleItem(
    item: Lineup,
    isLive: Boolean
) {
    // A timeline column with the thumbnail and a connector line sits beside a content card. The
    // live flag adds a ring and a badge on the thumbnail, a tinted card background and a LIVE
    // marker next to the title.
    Row(verticalAlignment = Alignment.Top) {

        /* Timeline dot + thumbnail */
        Column(horizontalAlignment = Alignment.CenterHorizontally) {

            /* THUMBNAIL */
            Box {

                // An entry that is not live gets a transparent ring, since a 0.dp border still
                // draws a hairline.
                AsyncImage(
                    model = item.program.thumbnail,
                    contentDescription = null,
                    modifier = Modifier
                        .size(40.dp)
                        .clip(CircleShape)
                        .border(
                            if (isLive) 2.dp else 0.dp,
                            if (isLive) Color.Red else Color.Transparent,
                            CircleShape
                        )
                )

                // The badge is aligned to the thumbnail's bottom and pushed 6dp down, so it
                // overlaps the lower edge of the circle.
                if (isLive) {
                    Box(
                        modifier = Modifier
                            .align(Alignment.BottomCenter)
                            .offset(y = 6.dp)
                            .background(Color.Red, RoundedCornerShape(6.dp))
                            .padding(horizontal = 6.dp, vertical = 2.dp)
                    ) {
                        Text(
                            "LIVE",
                            color = Color.White,
                            fontSize = 10.sp,
                            fontWeight = FontWeight.Bold
                        )
                    }
                }
            }

            // The connector has a fixed 80dp height, so it does not stretch or shrink with the
            // card's height, for example when a description is long.
            Box(
                modifier = Modifier
                    .width(2.dp)
                    .height(80.dp)
                    .background(Color.Red)
            )
        }

        Spacer(Modifier.width(12.dp))

        /* Content card */

        Column(
            modifier = Modifier
                .fillMaxWidth()
                .clip(RoundedCornerShape(16.dp))
                .background(
                    if (isLive) Color(0xFF3A0000) else Color.Transparent
                )
                .border(
                    width = 0.dp,
                    color = Color(0xFF7A0000),
                    shape = RoundedCornerShape(if (isLive) 16.dp else 0.dp)
                )
                .padding(16.dp)
        ) {

            Row(
                Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {

                // The title and the optional LIVE marker share a row that spreads them to opposite
                // ends of the card.
                Text(
                    item.program.title,
                    color = Color.White,
                    fontSize = 18.sp,
                    fontWeight = FontWeight.Bold
                )

                if (isLive) {
                    Row(
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.CenterVertically
                    ) {

                        Box(
                            modifier = Modifier
                                .size(6.dp)
                                .background(Color.Red, CircleShape)
                        )

                        Spacer(Modifier.width(6.dp))

                        Text(
                            "LIVE",
                            color = Color.Red,
                            fontSize = 12.sp,
                            fontWeight = FontWeight.Bold
                        )
                    }
                }
            }

            Spacer(Modifier.height(6.dp))

            // Start and end are shown as the raw strings from the lineup, without the parsing used
            // for sorting.
            Text(
                "${item.start} - ${item.end}",
                color = Color.Red,
                fontSize = 14.sp,
                fontWeight = FontWeight.SemiBold
            )

            // The spacer sits inside the check, so an empty description leaves no extra gap under
            // the time.
            if (!item.program.description.isEmpty()) {
                Spacer(Modifier.height(6.dp))
                Text(
                    item.program.description,
                    color = Color.LightGray,
                    fontSize = 14.sp
                )
            }
        }
    }
}
