/*
 * Repeatedly runs fresh clones of a prototype command on an Android Handler and relays each
 * clone's result or fail reason through its own signals. After a completion it posts the next run
 * after _interval if auto refresh is on; after a failure it posts a retry after _retryDelay if
 * retry is on. Both require the scheduler to be started. start, skip and stop drive the loop, and
 * at most one clone is tracked as current.
 */
package pl.aldenex.commands;

import android.os.Handler;

import gartevo.signals.Signal;
import gartevo.signals.SignalListener;

public class CommandScheduler<Result, FailReason> {
	
	private Signal<FailReason> _onCommandFailed = new Signal<FailReason>();
	private Signal<Result> _onCommandComplete = new Signal<Result>();

	/**
	 * Shared by every scheduler constructed after init; without it, new Handler() binds to the
	 * constructing thread's Looper and throws if that thread has none.
	 */
	private static Handler _defaultHandler;

	private Command<Result, FailReason> _commandPrototype;
	private Command<Result, FailReason> _currentCommand;

	private long _retryDelay = 0;
	private long _interval = 0;

	private boolean _started = false;

	private boolean _retryEnabled = true;
	private boolean _autoRefresh = true;

	private Handler _handler;

	/**
	 * Each attempt clones the prototype, so every run starts PENDING with fresh listeners; the
	 * prototype itself is never run.
	 */
	private Runnable startCommand = new Runnable() {
		@Override
		public void run() {
			_currentCommand = _commandPrototype.clone();
			_currentCommand.getOnComplete().add(onCommandComplete);
			_currentCommand.getOnFailed().add(onCommandFailed);
			_currentCommand.run();
		}
	};

	private SignalListener<Command<Result, FailReason>> onCommandComplete = new SignalListener<Command<Result, FailReason>>() {
		@Override
		public void onSignal(Command<Result, FailReason> dispatcher) {
			_onCommandComplete.dispatch(dispatcher.getResult());
			// Cleared before the next run is posted, so skip can tell that no command is in
			// flight.
			_currentCommand = null;

			if (_started && _autoRefresh) {
				if (_interval > 0) {
					// Example: with an interval of 5000, the next clone starts 5 seconds after
					// completion, so the period is the run time plus the interval. At 0 the run is
					// posted rather than called inline, so the current dispatch finishes first.
					_handler.postDelayed(startCommand, _interval);
				} else {
					_handler.post(startCommand);
				}
			}
		}
	};

	private SignalListener<Command<Result, FailReason>> onCommandFailed = new SignalListener<Command<Result, FailReason>>() {
		@Override
		public void onSignal(Command<Result, FailReason> dispatcher) {
			_onCommandFailed.dispatch(dispatcher.getFailReason());
			_currentCommand = null;

			// Retries repeat with no attempt limit for as long as the scheduler is started and
			// retry is enabled.
			if (_started && _retryEnabled) {
				if (_retryDelay > 0) {
					_handler.postDelayed(startCommand, _retryDelay);
				} else {
					_handler.post(startCommand);
				}
			}
		}
	};

	public static void init(Handler defaultHandler) {
		_defaultHandler = defaultHandler;
	}

	public static <Result, FailReason> CommandScheduler<Result, FailReason> create(Command<Result, FailReason> commandPrototype) {
		CommandScheduler<Result, FailReason> schedule = new CommandScheduler<Result, FailReason>();
		schedule._commandPrototype = commandPrototype;
		return schedule;
	}

	public CommandScheduler() {
		_handler = _defaultHandler != null ? _defaultHandler : new Handler();
	}

	public CommandScheduler(Command<Result, FailReason> commandPrototype) {
		this();
		_commandPrototype = commandPrototype;
	}

	public void setCommandPrototype(Command<Result, FailReason> commandPrototype) {
		_commandPrototype = commandPrototype;
	}

	public Command<Result, FailReason> getCommandPrototype() {
		return _commandPrototype;
	}

	public CommandScheduler<Result, FailReason> setRetryDelay(long delay) {
		// Negative delays are clamped to 0, which means an immediate post.
		if (delay < 0)
			delay = 0;
		_retryDelay = delay;
		return this;
	}

	public CommandScheduler<Result, FailReason> setRetryEnabled(boolean enabled) {
		_retryEnabled = enabled;
		return this;
	}

	public CommandScheduler<Result, FailReason> setAutoRefresh(boolean enabled) {
		_autoRefresh = enabled;
		return this;
	}

	public long getRetryDelay() {
		return _retryDelay;
	}

	public CommandScheduler<Result, FailReason> setInterval(long interval) {
		if (interval < 0)
			interval = 0;
		_interval = interval;

		return this;
	}

	public long getInterval() {
		return _interval;
	}

	public Signal<Result> getOnCommandComplete() {
		return _onCommandComplete;
	}

	public Signal<FailReason> getOnCommandFailed() {
		return _onCommandFailed;
	}

	public void start() {
		start(0);
	}

	public void start(long delay) {
		if (!_started) {
			// A second start while started is ignored, including its delay. A delay of 0 runs the
			// first clone synchronously on the caller's thread rather than through the handler.
			_started = true;
			if (delay < 0)
				delay = 0;
			if (delay > 0) {
				_handler.postDelayed(startCommand, delay);
			} else {
				startCommand.run();
			}
		}
	}

	public void skip(boolean startSheduleIfNotStarted) {
		// Drops any pending delayed run. If a command is in flight, nothing new starts and the
		// loop continues when that command finishes.
		_handler.removeCallbacks(startCommand);
		if (_currentCommand == null) {
			if (_started) {
				// Runs at once on the caller's thread instead of waiting for the remaining
				// interval or retry delay.
				startCommand.run();
			} else if (startSheduleIfNotStarted) {
				start(0);
			}
		}
	}

	public void stop() {
		if (_started) {
			_started = false;
			_handler.removeCallbacks(startCommand);
			if (_currentCommand != null) {
				// Listeners are detached before cancelling, so a late completion or failure from
				// the old clone is not relayed and cannot post a new run.
				_currentCommand.getOnComplete().remove(onCommandComplete);
				_currentCommand.getOnFailed().remove(onCommandFailed);
				_currentCommand.cancel();
				_currentCommand = null;
			}
		}
	}

	public boolean isStarted() {
		return _started;
	}

}
