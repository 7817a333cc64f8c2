/*
 * Renders a scrollable white list for choosing the saved station. The main station, if there is
 * one, comes first, then a heading, then every substation. The view model's three StateFlows are
 * collected as Compose state, so any change to them recomposes the list. They keep their empty
 * defaults until OnAppear calls setValues. Tapping any row goes through selectCity, which updates
 * the view model and then reports the chosen name to EventSender.
 */
package pl.pelnemex.shared.components.settings.mainStationPicker

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import pl.pelnemex.shared.analytics.EventSender
import pl.pelnemex.shared.analytics.ScreenName
import pl.pelnemex.shared.components.other.OnAppear
import pl.pelnemex.shared.model.Station
import pl.pelnemex.shared.theme.Constants
import pl.pelnemex.shared.theme.Font

@Composable
fun MainStationPickerView(viewModel: MainStationPickerViewModel) {
    // Station uids are non-null Strings, so a row counts as selected only when its uid equals this
    // value, and a null selection marks no row.
    val mainStation by viewModel.mainStation.collectAsState()
    val selectedStationUid by viewModel.selectedStationUid.collectAsState()
    val stations by viewModel.stations.collectAsState()

    // Until this runs, stations is empty and mainStation is null, so the first frame shows only
    // the heading.
    OnAppear(screenName = ScreenName.CITIES_LIST, screenClass = "MainStationPickerView") {
        viewModel.setValues()
    }

    Column(
        modifier = Modifier
            .verticalScroll(rememberScrollState())
            .background(Color.White)
            .padding(horizontal = 16.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
        horizontalAlignment = Alignment.Start
    ) {
        // Skipped entirely when the manager returned no main station. Otherwise it uses the same
        // display rule as the substations: dedicatedName when present, else name.
        mainStation?.let { station ->
            StationPickerItemView(
                stationName = station.dedicatedName ?: station.name,
                selected = station.uid == selectedStationUid,
                modifier = Modifier
                    .clickable {
                        selectCity(station, viewModel)
                    }
                    .semantics() {
                        // The spoken label uses name rather than the displayed dedicatedName, and
                        // a selected row gets a prefix so screen readers can announce the
                        // selection.
                        val isSelected = station.uid == selectedStationUid
                        contentDescription = when (isSelected) {
                            true -> "Wybrano ${station.name}"
                            false -> "${station.name}"
                        }
                        role = Role.Button
                    }
            )
        }

        Text(
            "Wybierz stacj\u0119:",
            modifier = Modifier
                .padding(start = 12.dp)
                .padding(vertical = 12.dp),
            color = Constants.color.textPrimary,
            style = Font.headingSmall
        )
        // Substations are drawn in the order getSubstations returned them, below the heading and
        // the optional main station.
        stations.forEach { station ->
            StationPickerItemView(
                stationName = station.dedicatedName ?: station.name,
                selected = station.uid == selectedStationUid,
                modifier = Modifier
                    .clickable {
                        selectCity(station, viewModel)
                    }
                    .semantics() {
                        val isSelected = station.uid == selectedStationUid
                        contentDescription = when (isSelected) {
                            true -> "Wybrano ${station.name}"
                            false -> "${station.name}"
                        }
                        role = Role.Button
                    }
            )
        }
    }
}

/**
 * Order matters here: onStationSelected runs first so the view model still holds the previous
 * selection when it decides on playback. Both analytics calls then report the displayed name, with
 * dedicatedName falling back to name.
 */
fun selectCity(station: Station, viewModel: MainStationPickerViewModel) {
    viewModel.onStationSelected(station.uid)
    EventSender.userPropertyCity((station.dedicatedName ?: station.name))
    EventSender.selectCity(
        cityName = (station.dedicatedName ?: station.name),
        sourceScreen = "MainStationPickerView"
    )
}
