/*
 * Base class for commands that report their outcome through three signals (complete, cancelled,
 * failed) and a status value that moves from PENDING to RUNNING and then to COMPLETE, CANCELLED or
 * FAILED. Subclasses call super.run() first, then set _result or _failReason and call one dispatch
 * method. A static list holds each command from run until its final dispatch. Subclasses supply
 * clone so that schedulers can run fresh copies.
 */
package pl.aldenex.commands;

import java.util.LinkedList;
import java.util.List;

import gartevo.data.ValueObject;
import gartevo.signals.Signal;

/**
 * Base class for all command implementations <br/>
 * Implements common listener methods and keeps track of running commands
 * 
 */
public abstract class Command<Result, FailReason> implements Runnable {

	/**
	 * Shared by every command regardless of type parameters, hence the raw type; it keeps a
	 * reference to a running command until one of the dispatch methods removes it.
	 */
	private static final List<Command> _runningCommands = new LinkedList<Command>();

	protected Result _result = null;
	protected FailReason _failReason = null;

	private Signal<Command<Result, FailReason>> _onComplete = new Signal<Command<Result, FailReason>>();
	private Signal<Command<Result, FailReason>> _onCancelled = new Signal<Command<Result, FailReason>>();
	private Signal<Command<Result, FailReason>> _onFailed = new Signal<Command<Result, FailReason>>();
	protected ValueObject<CommandStatus> _status = new ValueObject<CommandStatus>(CommandStatus.PENDING, this);

	public ValueObject<CommandStatus> getStatus() {
		return _status;
	}

	@Override
	public void run() {
		// Only a PENDING command is registered and moved to RUNNING. A second run changes nothing
		// here, but subclasses still execute their own body unless they check status themselves,
		// as DownloadData does.
		if (_status.getValue() == CommandStatus.PENDING) {
			_runningCommands.add(this);
			_status.setValue(CommandStatus.RUNNING, this);
		}
	}

	public void cancel() {

		// prevent canceling of completed command
		if (_status.getValue() == CommandStatus.RUNNING || _status.getValue() == CommandStatus.PENDING) {
			dispatchOnCancelled();
		}
	}

	public Signal<Command<Result, FailReason>> getOnComplete() {
		if (_onComplete == null)
			_onComplete = new Signal<Command<Result, FailReason>>();
		return _onComplete;
	}

	public Result getResult() {
		return _result;
	}

	public FailReason getFailReason() {
		return _failReason;
	}

	/**
	 * Stores the result before completing, so listeners can read it through getResult.
	 */
	protected void dispatchOnComplete(Result result) {
		_result = result;
		dispatchOnComplete();
	}

	protected void dispatchOnComplete() {
		// Status is updated before listeners run, so a listener reading getStatus already sees
		// COMPLETE; the command leaves the running list last.
		_status.setValue(CommandStatus.COMPLETE, this);

		if (_onComplete != null)
			_onComplete.dispatch(this);

		// Removing a command that never ran, such as one that completes without calling run, is
		// simply a no-op.
		_runningCommands.remove(this);
	}

	public Signal<Command<Result, FailReason>> getOnCancelled() {
		if (_onCancelled == null)
			_onCancelled = new Signal<Command<Result, FailReason>>();

		return _onCancelled;
	}

	protected void dispatchOnCancelled() {
		_status.setValue(CommandStatus.CANCELLED, this);

		if (_onCancelled != null)
			_onCancelled.dispatch(this);

		_runningCommands.remove(this);
	}

	public Signal<Command<Result, FailReason>> getOnFailed() {
		if (_onFailed == null)
			_onFailed = new Signal<Command<Result, FailReason>>();
		return _onFailed;
	}

	protected void dispatchOnFailed() {
		_status.setValue(CommandStatus.FAILED, this);

		if (_onFailed != null)
			_onFailed.dispatch(this);

		_runningCommands.remove(this);
	}

	/**
	 * Removes only listeners tied to the given context; the overload without arguments clears
	 * every listener on all three signals.
	 */
	public void removeAllListeners(Object context) {
		if (_onComplete != null)
			_onComplete.removeAll(context);
		if (_onFailed != null)
			_onFailed.removeAll(context);
		if (_onCancelled != null)
			_onCancelled.removeAll(context);
	}
	
	public void removeAllListeners() {
		if (_onComplete != null)
			_onComplete.removeAll();
		if (_onFailed != null)
			_onFailed.removeAll();
		if (_onCancelled != null)
			_onCancelled.removeAll();
	}

	@Override
	public abstract Command<Result, FailReason> clone();

}
