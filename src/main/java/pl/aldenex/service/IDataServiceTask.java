package pl.aldenex.service;

import gartevo.signals.Signal;

/**
 * A remote fetch run by {@link DataService}. Exactly one of the three signals fires for a run:
 * complete with the result, failed with a response code, or cancelled.
 */
public interface IDataServiceTask<Result> {

	Signal<Result> getOnComplete();

	Signal<Integer> getOnFailed();

	Signal<Void> getOnCancelled();

	void cancel();

}
