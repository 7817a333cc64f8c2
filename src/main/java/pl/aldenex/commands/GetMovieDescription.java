/*
 * Fetches movie information through the data service and completes with the result. When the movie
 * has a URL it requests the information directly. When the movie has only an id, it first asks the
 * service for a URL template, fills in the id, stores the URL on the movie and then requests the
 * information. Fail reasons from either request are copied into the command before it reports
 * failure, and cancel stops whichever requests have been created.
 */
package pl.aldenex.commands;

import javax.inject.Inject;
import javax.inject.Provider;

import gartevo.signals.SignalListener;

import pl.aldenex.model.Movie;
import pl.aldenex.service.DataService;
import pl.aldenex.service.DataServiceRequest;
import pl.aldenex.service.results.GetMovieInfoResult;

public class GetMovieDescription extends Command<GetMovieInfoResult, Object>
{
    @Inject DataService dataService;
    @Inject Provider<GetMovieDescription> cloneProvider;
    
    private DataServiceRequest<GetMovieInfoResult> getMovieInfoRequest;
    private DataServiceRequest<String> getMovieDescriptionUrl;
    private Movie mMovie;
    
    public GetMovieDescription(){}
    
    /**
     * Must be called with a non-null movie before run, since run reads the movie's fields
     * directly.
     */
    public GetMovieDescription init(Movie movie)
    {
        mMovie = movie;
        
        return this;
    }
    
    @Override
    public void run()
    {
        super.run();
        
        // A stored URL takes precedence over the id; with neither set, the command fails without
        // making any request.
        if(mMovie.url != null)
        {
            downloadMovieDescription();
        }
        else if(mMovie.id != null)
        {
            downloadMovieDescriptionUrl();
        }
        else
        {
            dispatchOnFailed();
        }
    }
    
    private void downloadMovieDescriptionUrl()
    {
        getMovieDescriptionUrl = dataService.getMovieInfoUrl();
        
        getMovieDescriptionUrl.getOnComplete().add(new SignalListener<DataServiceRequest<String>>()
        {
            @Override
            public void onSignal(DataServiceRequest<String> signal)
            {
                // The template's [MOVIE_ID] marker is replaced by the id, so "a/[MOVIE_ID]/b" with
                // id "42" becomes "a/42/b"; the result is written back to the movie that was
                // passed in, so a later run on that movie skips this lookup.
                mMovie.url = signal.getResult().getValue().replace("[MOVIE_ID]", mMovie.id);
                
                downloadMovieDescription();
            }
        });
    
    
        getMovieDescriptionUrl.getOnCancelled().add(new SignalListener<DataServiceRequest<String>>()
        {
            @Override
            public void onSignal(DataServiceRequest<String> signal)
            {
                dispatchOnCancelled();
            }
        });
    
    
        getMovieDescriptionUrl.getOnFailed().add(new SignalListener<DataServiceRequest<String>>()
        {
            @Override
            public void onSignal(DataServiceRequest<String> signal)
            {
                // The service's fail reason is copied before dispatching, so listeners of this
                // command can read it.
                _failReason = signal.getFailReason().getValue();
    
                dispatchOnFailed();
            }
        });
    }
    
    @Override
    public void cancel()
    {
        // Either request may still be null, for example when run took the direct URL path, so each
        // is checked before it is cancelled.
        if(getMovieInfoRequest != null)
        {
            dataService.cancelRequest(getMovieInfoRequest);
        }
        
        if(getMovieDescriptionUrl != null)
        {
            dataService.cancelRequest(getMovieDescriptionUrl);
        }
        
        super.cancel();
    }
    
    private void downloadMovieDescription()
    {
        getMovieInfoRequest = dataService.getMovieInfo(mMovie);
        
        getMovieInfoRequest.getOnComplete().add(new SignalListener<DataServiceRequest<GetMovieInfoResult>>()
        {
            @Override
            public void onSignal(DataServiceRequest<GetMovieInfoResult> signal)
            {
                // The value is stored in _result and the no-argument dispatch is used, so
                // listeners read the result from the command.
                _result = signal.getResult().getValue();
                
                dispatchOnComplete();
            }
        });
        
        
        getMovieInfoRequest.getOnCancelled().add(new SignalListener<DataServiceRequest<GetMovieInfoResult>>()
        {
            @Override
            public void onSignal(DataServiceRequest<GetMovieInfoResult> signal)
            {
                dispatchOnCancelled();
            }
        });
        
        
        getMovieInfoRequest.getOnFailed().add(new SignalListener<DataServiceRequest<GetMovieInfoResult>>()
        {
            @Override
            public void onSignal(DataServiceRequest<GetMovieInfoResult> signal)
            {
                _failReason = signal.getFailReason().getValue();
                
                dispatchOnFailed();
            }
        });
    }
    
    @Override
    public GetMovieDescription clone()
    {
        // The copy comes from the provider with fresh injections but shares the same movie object,
        // including any URL already filled in.
        return cloneProvider.get().init(mMovie);
    }
}
