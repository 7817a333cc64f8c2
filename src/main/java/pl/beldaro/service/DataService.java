/*
 * Issues the app's network requests on top of the shared data service. Every public method follows
 * one order: it creates a DataServiceRequest with a random UUID, builds a task for the URL,
 * registers the pair with addTask, starts the task, and returns the request. Several URLs are
 * templates whose bracketed placeholders are filled in before the task receives them. Reads that
 * take a cache flag pass it to the task and give its negation to the request, while votes, posting
 * comments and action-button descriptions pass false to the request.
 */
package pl.beldaro.service;

import android.annotation.SuppressLint;
import android.content.Context;

import com.nostra13.universalimageloader.cache.disc.DiscCacheAware;

import java.net.URLEncoder;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;

import gartevo.signals.Signal;

import pl.beldaro.model.ActionButtonDescription;
import pl.beldaro.model.BlogEntry;
import pl.beldaro.model.Chart;
import pl.beldaro.model.ChartEntry;
import pl.beldaro.model.Comment;
import pl.beldaro.model.Comments;
import pl.beldaro.service.results.AddCommentResult;
import pl.beldaro.service.results.ChartVotingResult;
import pl.beldaro.service.results.VoteOnCommentResult;
import pl.beldaro.service.tasks.AddComment;
import pl.beldaro.service.tasks.ChartVote;
import pl.beldaro.service.tasks.GetActionButtonDescriptions;
import pl.beldaro.service.tasks.GetBlogEntries;
import pl.beldaro.service.tasks.GetBlogEntry;
import pl.beldaro.service.tasks.GetChartTask;
import pl.beldaro.service.tasks.GetComments;
import pl.beldaro.service.tasks.VoteOnComment;
import pl.aldenex.boot.NetworkResponse;
import pl.aldenex.model.User;
import pl.aldenex.service.DataServiceRequest;
import pl.aldenex.utils.NetworkUtils;

public class DataService extends pl.aldenex.service.DataService {

    public DataService(Context context, DiscCacheAware cache, Signal<NetworkResponse> onNetworkResponse) {
        super(context, cache, onNetworkResponse);
    }

    public DataServiceRequest<Chart> getChart(String url, boolean cache) {
        // The request gets !cache, so a cached read passes false and an uncached read passes true;
        // the task receives the parent's _cache together with the flag.
        final DataServiceRequest<Chart> request = new DataServiceRequest<Chart>(UUID.randomUUID(), cache == false, this);
        GetChartTask task = new GetChartTask(url, _cache, cache);
        addTask(request, task);
        task.execute();
        return request;
    }

    public DataServiceRequest<ChartVotingResult> chartVote(ChartEntry entry, String user, String password) {
        final DataServiceRequest<ChartVotingResult> request = new DataServiceRequest<ChartVotingResult>(UUID.randomUUID(), false, this);
        String url = entry.voteUrl;

        try {
            // Login and password are URL-encoded as UTF-8 before replacing [LOGIN] and [PASSWORD];
            // for example, "a b" becomes "a+b". If encoding throws, url keeps whatever
            // replacements were already made.
            url = url.replace("[LOGIN]", URLEncoder.encode(user, "UTF-8"));
            url = url.replace("[PASSWORD]", URLEncoder.encode(password, "UTF-8"));
        } catch (Exception e) {
        }

        // The vote task always gets true as its cache flag, whatever the caller wants.
        ChartVote task = new ChartVote(url, _cache, true);
        addTask(request, task);
        task.execute();
        return request;
    }

    public DataServiceRequest<VoteOnCommentResult> voteOnComment(Comment comment, int value) {
        final DataServiceRequest<VoteOnCommentResult> request = new DataServiceRequest<VoteOnCommentResult>(UUID.randomUUID(), false, this);
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("id", comment.id);
        // A value above zero selects the up URL, and zero or any negative value selects the down
        // URL, so both -1 and 0 vote down; the comment id is sent as parameter "id".
        VoteOnComment task = new VoteOnComment(value > 0 ? comment.voteUpUrl : comment.voteDownUrl, params);
        addTask(request, task);
        task.execute();
        return request;
    }

    @SuppressLint("SimpleDateFormat")
	public DataServiceRequest<List<BlogEntry>> getBlogEntries(String url, final Calendar from, boolean cache) {
        // [FROM] is the calendar day in Warsaw time, whatever the device zone. For example, 23:30
        // UTC in winter is already 00:30 of the next day in Warsaw (UTC+1), so the next date is
        // used.
        final DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        dateFormat.setTimeZone(TimeZone.getTimeZone("Europe/Warsaw"));

        url = url.replace("[FROM]", dateFormat.format(from.getTime()));

        final DataServiceRequest<List<BlogEntry>> request = new DataServiceRequest<List<BlogEntry>>(UUID.randomUUID(), cache == false, this);
        GetBlogEntries task = new GetBlogEntries(url, _cache, cache);
        addTask(request, task);
        task.execute();
        return request;
    }

    public DataServiceRequest<BlogEntry> getBlogEntry(String url, boolean cache) {
        final DataServiceRequest<BlogEntry> request = new DataServiceRequest<BlogEntry>(UUID.randomUUID(), cache == false, this);
        GetBlogEntry task = new GetBlogEntry(url, _cache, cache);
        addTask(request, task);
        task.execute();
        return request;
    }

    public DataServiceRequest<Comments> getComments(String url, int limit, boolean cache) {
        final DataServiceRequest<Comments> request = new DataServiceRequest<Comments>(UUID.randomUUID(), cache == false, this);
        GetComments task = new GetComments(url, _cache, cache);
        addTask(request, task);
        task.execute();
        return request;
    }

    public DataServiceRequest<Comments> getComments(String url, String fromId, String toId, int limit, boolean cache) {
        final DataServiceRequest<Comments> request = new DataServiceRequest<Comments>(UUID.randomUUID(), cache == false, this);

        try{
        // A null id becomes "-1", and a limit of zero or less becomes "-1"; a limit of 20 gives
        // "20". If a replacement throws, url keeps the replacements made before it.
        url = url.replace("[FROM_ID]", fromId == null ? "-1" : fromId);
        url = url.replace("[TO_ID]", toId == null ? "-1" : toId);
        url = url.replace("[LIMIT]", limit > 0 ? ""+limit : "-1");
        }catch (Exception e) {
        }

        GetComments task = new GetComments(url, _cache, cache);
        addTask(request, task);
        task.execute();
        return request;		
    }

    public DataServiceRequest<AddCommentResult> addComment(Comments comments, String comment, User user) {
        final DataServiceRequest<AddCommentResult> request = new DataServiceRequest<AddCommentResult>(UUID.randomUUID(), false, this);
        Map<String, Object> params = new HashMap<String, Object>();
        // The user's login is sent twice, as both "user_login" and "nick", next to "user_id".
        params.put("user_id", user.id);
        params.put("user_login", user.login);
        params.put("nick", user.login);
        params.put("comment", comment);
        // getIP is called twice; when it returns null, "0" is sent as the ip.
        params.put("ip", NetworkUtils.getIP() != null ? NetworkUtils.getIP() : "0");

        // The target URL comes from the Comments object, not from a caller-supplied string, and
        // the task is built with the params map and true.
        AddComment task = new AddComment(comments.addCommentUrl, _cache, params, true);
        addTask(request, task);
        task.execute();
        return request;
    }

    public DataServiceRequest<List<ActionButtonDescription>> getActionButtonDescriptions(String url) {

        final DataServiceRequest<List<ActionButtonDescription>> request = new DataServiceRequest<List<ActionButtonDescription>>(UUID.randomUUID(), false, this);
        // Callers cannot choose caching here: the request gets false and the task gets true.
        GetActionButtonDescriptions task = new GetActionButtonDescriptions(url, _cache, true);
        addTask(request, task);
        task.execute();
        return request;
    }
}
