/*
 * Carries the state of one data-service request: its id, whether it uses the cache, a result, a
 * status and a fail reason held in ValueObject wrappers, and three signals for completion,
 * cancellation and failure. Callers read the wrappers and subscribe to the signals through the
 * getters. This class never changes the wrappers itself and never fires a signal.
 */
package pl.aldenex.service;

import java.util.UUID;

import gartevo.data.ValueObject;
import gartevo.signals.Signal;

public class DataServiceRequest<Result> {

	private Signal<DataServiceRequest<Result>>	_onComplete;
	private Signal<DataServiceRequest<Result>>	_onCancelled;
	private Signal<DataServiceRequest<Result>>	_onFailed;

	private UUID								_id;
	private boolean								_usesCache;

	private ValueObject<Result>					_result;
	private ValueObject<DataServiceRequestStatus> _status;
	private ValueObject<Integer>				_failReason;

	public DataServiceRequest(UUID id, boolean usesCache, Object owner) {

		_onComplete = new Signal<>();
		_onCancelled = new Signal<>();
		_onFailed = new Signal<>();

		_id = id;
		_usesCache = usesCache;

		_result = new ValueObject<>(null, owner);
		// A new request starts as RUNNING with a null result and a null fail reason, and all three
		// wrappers get the same owner.
		_status = new ValueObject<>(DataServiceRequestStatus.RUNNING, owner);
		_failReason = new ValueObject<>(null, owner);
		
	}

	public boolean getUsesCache() {
		return _usesCache;
	}

	public UUID getId() {
		return _id;
	}

	public ValueObject<Result> getResult() {
		return _result;
	}

	public ValueObject<Integer> getFailReason() {
		return _failReason;
	}

	public ValueObject<DataServiceRequestStatus> getStatus() {
		return _status;
	}

	public Signal<DataServiceRequest<Result>> getOnComplete() {
		return _onComplete;
	}

	public Signal<DataServiceRequest<Result>> getOnCancelled() {
		return _onCancelled;
	}

	public Signal<DataServiceRequest<Result>> getOnFailed() {
		return _onFailed;
	}


	/**
	 * Drops the listeners that host registered on all three signals, so one call detaches a
	 * subscriber from the whole request.
	 */
	public void removeAllListeners(Object host) {
		_onComplete.removeAll(host);
		_onFailed.removeAll(host);
		_onCancelled.removeAll(host);
	}

}
