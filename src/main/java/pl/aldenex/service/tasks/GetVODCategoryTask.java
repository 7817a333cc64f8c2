/*
 * Loads one VOD category in two sequential requests and merges them into a single GetVODResults.
 * execute starts the promoted-groups request from movieGroupsListURL. Its success creates the
 * result and starts the second request for availableMovieGroupsListURL, whose outcome fills groups
 * and dispatches completion. Both requests use the nested GetCategoryGroups parser, and each
 * finished request reports its status, response code and URL on the shared network-response
 * signal. The two task fields hold whichever request is in flight, and cancel uses them to decide
 * where to forward cancellation.
 */
package pl.aldenex.service.tasks;

import com.nostra13.universalimageloader.cache.disc.DiscCacheAware;
import com.zehfernando.data.xml.XML;

import java.util.LinkedList;
import java.util.List;

import gartevo.signals.Signal;
import gartevo.signals.SignalListener;

import pl.aldenex.boot.NetworkResponse;
import pl.aldenex.model.Group;
import pl.aldenex.model.VODCategory;
import pl.aldenex.service.IDataServiceTask;
import pl.aldenex.service.parsers.MoviesGroupXMLParser;
import pl.aldenex.service.parsers.SeasonXMLParser;
import pl.aldenex.service.parsers.SeriesXMLParser;
import pl.aldenex.service.results.GetVODResults;

public class GetVODCategoryTask implements IDataServiceTask<GetVODResults> {

    /**
     * Request whose response is parsed into a list of groups: each Group, Season or Series child
     * of the root becomes one group through its matching parser.
     */
    private static class GetCategoryGroups extends DataServiceTask<List<Group<?>>> {

        public GetCategoryGroups(String url) {
            super(url);
        }

        public GetCategoryGroups(String url, DiscCacheAware cache, boolean preventCache) {
            super(url, cache, preventCache);
        }

        @Override
        protected List<Group<?>> parseData(String data) {
            List<Group<?>> groups = null;
            List<?> nodes;
            XML xml;
            MoviesGroupXMLParser moviesGroupParser;
            SeriesXMLParser seriesParser;
            SeasonXMLParser seasonParser;
            try {
                xml = new XML(data);

                moviesGroupParser = new MoviesGroupXMLParser();
                seriesParser = new SeriesXMLParser();
                seasonParser = new SeasonXMLParser();

                if (xml != null) {
                    nodes = xml.getChildren();

                    if (nodes.size() > 0) {
                        // Children with any other node name, and children that a parser turns into
                        // null, are skipped without failing the whole parse.
                        for (XML xmlNode : (List<XML>) nodes) {
                            Group<?> g = null;
                            if ("Group".equals(xmlNode.getNodeName()))
                                g = moviesGroupParser.parse(xmlNode);
                            else if ("Season".equals(xmlNode.getNodeName()))
                                g = seasonParser.parse(xmlNode);
                            else if ("Series".equals(xmlNode.getNodeName()))
                                g = seriesParser.parse(xmlNode);

                            if (g != null) {
                                if (groups == null) groups = new LinkedList<Group<?>>();
                                groups.add(g);
                            }
                        }
                    }
                }

                // an empty group list is reported as no result
                if (groups == null || groups.size() <= 0) {
                    groups = null;
                }
            } catch (Exception e) {
                // Malformed XML or a parser exception discards any groups already collected and
                // reports no result.
                groups = null;
            }

            return groups;
        }

    }

    private GetVODResults _result;
    private Signal<GetVODResults> _onComplete = new Signal<GetVODResults>();;
    private Signal<Integer> _onFailed = new Signal<Integer>();

    private Signal<Void> _onCancelled = new Signal<Void>();

    /**
     * Set by the first execute call and never cleared in this class, so every later execute on the
     * same instance returns without doing anything.
     */
    private boolean _running = false;
    private DataServiceTask<List<Group<?>>> _getPromotedGroupsTask = null;

    private DataServiceTask<List<Group<?>>> _getGroupsTask = null;

    private VODCategory _category;

    private DiscCacheAware _cache;
    private boolean _preventCache = false;

    private int _lifetime;

    private Signal<NetworkResponse> _onNetworkResponse;

    public GetVODCategoryTask(VODCategory category, int categoryLifeTime, DiscCacheAware cache, boolean preventCache,
                              Signal<NetworkResponse> onNetworkResponse) {
        super();
        _category = category;
        _cache = cache;
        _preventCache = preventCache;
        _lifetime = categoryLifeTime;
        _onNetworkResponse = onNetworkResponse;
    }

    public Signal<GetVODResults> getOnComplete() {
        return _onComplete;
    }

    public Signal<Integer> getOnFailed() {
        return _onFailed;
    }

    @Override
    public Signal<Void> getOnCancelled() {
        return _onCancelled;
    }

    public void execute() {
        if (_running) return;
        _running = true;

        getPromotedMovieGroupsList();
    }

    private void getPromotedMovieGroupsList() {
        String minutesUrl = _category.movieGroupsListURL;
        int cacheDuration = _lifetime;
        // Buckets the current time into windows of _lifetime milliseconds, so the URL stays the
        // same within a window and changes after it. With _lifetime 60000, times 120000 and 179999
        // both give 2, and 180000 gives 3. A _lifetime of zero makes this division throw.
        int cachePrevent = (int) Math.floor(System.currentTimeMillis() / cacheDuration);
        minutesUrl = (minutesUrl.indexOf("?") == -1) ?
                minutesUrl + "?cachePreventTimestamp=" + cachePrevent :
                minutesUrl + "&cachePreventTimestamp=" + cachePrevent;

        _getPromotedGroupsTask = new GetCategoryGroups(minutesUrl, _cache, _preventCache);

        _getPromotedGroupsTask.getOnComplete().add(new SignalListener<List<Group<?>>>(this) {
            @Override
            public void onSignal(List<Group<?>> groups) {
                // The response code and URL are read from the finished request before the field is
                // nulled below; reversing these steps would dereference null.
                _onNetworkResponse.dispatch(new NetworkResponse(true, _getPromotedGroupsTask.getResponseCode(),
                        _getPromotedGroupsTask.getURL()));

                // The result object is created only here, so getMovieGroupsList relies on this
                // stage having succeeded before it writes to _result.
                _result = new GetVODResults();
                _result.promotedGroups = groups;
                _getPromotedGroupsTask = null;

                getMovieGroupsList();
            }
        });
        _getPromotedGroupsTask.getOnFailed().add(new SignalListener<Integer>(this) {
            @Override
            public void onSignal(Integer error) {
                _onNetworkResponse.dispatch(new NetworkResponse(false, _getPromotedGroupsTask.getResponseCode(),
                        _getPromotedGroupsTask.getURL()));

                _getPromotedGroupsTask = null;
                // A failure of the first request ends the whole task through onFailed, with no
                // result and without starting the second request.
                _onFailed.dispatch(error);
            }
        });

        _getPromotedGroupsTask.getOnCancelled().add(new SignalListener<Void>(this) {
            @Override
            public void onSignal(Void signal) {
                _getPromotedGroupsTask = null;
                _onCancelled.dispatch();
            }
        });

        _getPromotedGroupsTask.execute();
    }

    private void getMovieGroupsList() {
        String minutesUrl = _category.availableMovieGroupsListURL;

        // With no second URL, the category completes with promoted groups only and groups left
        // unset.
        if (minutesUrl == null || minutesUrl.equals("")) {
            _onComplete.dispatch(_result);
        } else {
            int cacheDuration = _lifetime;
            int cachePrevent = (int) Math.floor(System.currentTimeMillis() / cacheDuration);
            minutesUrl = (minutesUrl.indexOf("?") == -1) ?
                    minutesUrl + "?cachePreventTimestamp=" + cachePrevent :
                    minutesUrl + "&cachePreventTimestamp=" + cachePrevent;

            _getGroupsTask = new GetCategoryGroups(minutesUrl, _cache, _preventCache);

            _getGroupsTask.getOnComplete().add(new SignalListener<List<Group<?>>>(this) {
                @Override
                public void onSignal(List<Group<?>> groups) {
                    _onNetworkResponse.dispatch(new NetworkResponse(true, _getGroupsTask.getResponseCode(),
                            _getGroupsTask.getURL()));

                    _result.groups = groups;
                    _getGroupsTask = null;
                    _onComplete.dispatch(_result);
                }
            });
            _getGroupsTask.getOnFailed().add(new SignalListener<Integer>(this) {
                @Override
                public void onSignal(Integer error) {
                    _onNetworkResponse.dispatch(new NetworkResponse(false, _getGroupsTask.getResponseCode(),
                            _getGroupsTask.getURL()));

                    _getGroupsTask = null;
                    // A failure of the second request is not reported as a task failure:
                    // completion still fires, with the promoted groups set and groups left unset.
                    _onComplete.dispatch(_result);
                }
            });
            _getGroupsTask.getOnCancelled().add(new SignalListener<Void>(this) {
                @Override
                public void onSignal(Void signal) {
                    _getGroupsTask = null;
                    _onCancelled.dispatch();
                }
            });
            _getGroupsTask.execute();
        }
    }

    /**
     * Cancels the second request if it is in flight, otherwise the first. When neither is pending,
     * for example before execute or after completion, onCancelled is dispatched directly. Nested
     * cancellations reach onCancelled through the listeners that clear the fields.
     */
    public void cancel() {
        if (_getGroupsTask != null)
            _getGroupsTask.cancel();
        else if (_getPromotedGroupsTask != null)
            _getPromotedGroupsTask.cancel();
        else
            _onCancelled.dispatch();
    }
}
