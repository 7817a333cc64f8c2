package pl.pelnemex.shared.car

import pl.pelnemex.shared.MainActivity
import pl.pelnemex.shared.helpers.AppAdministrator

/**
 * The car's media browser of the app: loads the car stations of the brand and refreshes the list.
 */
class RadioAutoAppService : AutoAppService() {

    override fun onCreate() {
        MainActivity.setUp(this)
        super.onCreate()
    }

    override fun fetchStations() {
        AppAdministrator.instance.stationsManager.fetchStationsForCar(AppAdministrator.instance.appConfig.brandUid) {
            needRefreshStationList()
        }
    }
}
