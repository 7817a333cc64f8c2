package pl.aldenex.service.tasks;

import android.annotation.SuppressLint;
import android.util.Log;

import com.nostra13.universalimageloader.cache.disc.DiscCacheAware;
import com.zehfernando.data.xml.XML;
import com.zehfernando.data.xml.XMLAttribute;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import pl.aldenex.model.Station;
import pl.aldenex.model.StationsGroup;
import pl.aldenex.service.parsers.StationXMLParser;
import pl.aldenex.service.parsers.StationsGroupXMLParser;
import pl.aldenex.service.results.GetStationsListResult;

/**
 * Requests a list of radio and tv stations from the server, parses the XML response
 * and returns a station list corresponding to it
 * 
 * The XML format requested looks like this:
 * 
 *  <StationsList>
 *  	<stations>
 *  		<Station/>
 *  		<Station>
 *  			...
 *  			<stations>
 *  				<Station refId="..."/>
 *  				<Station refId="..."/>
 *  				...
 *  			</stations>
 *  		</Station>
 *  		...
 *  	</stations>
 *  	<radios>
 *  		<Group>
 *  			<stations>
 *  				<Station refId="..."/>
 *  				<Station refId="..."/>
 *  				...
 *  			</stations>
 *  		</Group>
 *  		...
 *  	</radios>
 *  	<tvs>
 *  		<Group>
 *  			<stations>
 *  				<Station refId="..."/>
 *  				<Station refId="..."/>
 *  				...
 *  			</stations>
 *  		</Group>
 *  		...
 *  	</tvs>
 *  </StationsList>
 */
public class GetStationsListTask extends DataServiceTask<GetStationsListResult>
{

	/**
	 * See {@link DataServiceTask#DataServiceTask(String, DiscCacheAware, boolean) super doc}
	 * 
	 * @param url				See {@link DataServiceTask#DataServiceTask(String, DiscCacheAware, boolean) super doc}
	 */
	public GetStationsListTask(final String url) {
		super(url);
	}

	/**
	 * See {@link DataServiceTask#DataServiceTask(String, DiscCacheAware, boolean) super doc}
	 * 
	 * @param url				See {@link DataServiceTask#DataServiceTask(String, DiscCacheAware, boolean) super doc}
	 * @param cache				See {@link DataServiceTask#DataServiceTask(String, DiscCacheAware, boolean) super doc}
	 * @param preventCache		See {@link DataServiceTask#DataServiceTask(String, DiscCacheAware, boolean) super doc}
	 */
	public GetStationsListTask(final String url, final DiscCacheAware cache,
			final boolean preventCache) {
		super(url, cache, preventCache);
	}

	/**
	 * {@inheritDoc}
	 */
	@SuppressLint("DefaultLocale")
	@Override
	protected GetStationsListResult parseData(final String data) {
		// A missing stations, radios or tvs node throws here and is caught, so the whole result is
		// null rather than partial.
		try {
			GetStationsListResult result = new GetStationsListResult();

			XML xxml = new XML(data);
			HashMap<String, Station<?>> stationsMap = new HashMap<String, Station<?>>();

			// All stations
			List<XML> stationsChildren = xxml.getChild("stations").getChildren("Station");
			for (XML stationXML : stationsChildren) {
				// Checked for each element; a cancelled task returns null, never a partial list.
				if (isCancelled()) return null;

				Station<?> station = StationXMLParser.parse(stationXML);
				if (station != null) {
					// A later station with the same id replaces the earlier one in the map, but
					// both stay in result.stations.
					stationsMap.put(station.id, station);
					result.stations.add(station);
				}
			}

			// This second pass runs after every station is mapped, so a refId may point to a
			// station that appears later in the list.
			Iterator<XML>itr = stationsChildren.iterator();

			/* Proccsess station links */
			while (itr.hasNext()) {
				if (isCancelled()) return null;

				XML xml = itr.next();
				XML idNode = xml.getChild("id");
				if (idNode == null) continue;

				Station<?> station = stationsMap.get(idNode.getText());
				if (station == null) continue;

				XML stationsNode = xml.getChild("stations");
				if (stationsNode == null) continue;

				List<XML> stationChildren = stationsNode.getChildren("Station");
				if (stationChildren.size() <= 0) continue;

				for (XML stationXML : stationChildren) {
					XMLAttribute refIdAtt = stationXML.getAttribute("refId");
					if (refIdAtt == null)
						continue;

					Station<?> subStation = stationsMap.get(refIdAtt.getText());
					if (subStation == null)
						continue;
					// The list is created only when needed, so stations without links keep
					// stations null.
					if (station.stations == null)
						station.stations = new ArrayList<Station<?>>();
					station.stations.add(subStation);
					// A station linked from several parents keeps only the last one as its parent.
					subStation.parent = station;
				}
			}
			stationsChildren.clear();

			/// RADIO Station
			List<XML> groupsChildren = xxml.getChild("radios").getChildren("Group");
			for (XML groupXML : groupsChildren) {
				if (isCancelled()) return null;

				// Groups resolve refIds through the same map, so they share Station objects with
				// result.stations.
				StationsGroup radioGroup = StationsGroupXMLParser.parse(groupXML, stationsMap);
				if (radioGroup != null)
					result.radioGroups.add(radioGroup);
			}

			/// TV Station
			List<XML> tvGroupsChildren = xxml.getChild("tvs").getChildren("Group");
			for (XML groupXML : tvGroupsChildren) {
				if (isCancelled()) return null;

				StationsGroup tvGroup = StationsGroupXMLParser.parse(groupXML, stationsMap);
				if (tvGroup != null)
					result.tvGroups.add(tvGroup);
			}

			return result;
		} catch (Exception e) {
			Log.i("AldeNex", "Exception: " + e);
			return null;
		}
	}
}
