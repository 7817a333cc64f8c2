/*
 * Runs a list of child commands one at a time: add stores each child and subscribes to its
 * complete, cancel and fail signals. run starts the first child, and each child's completion calls
 * next to start the one after it. When the list is used up, the whole sequence completes. A
 * child's cancel or failure is re-signalled by the sequence, and its failure reason is copied.
 */
package pl.aldenex.commands;

import java.util.Vector;

import javax.inject.Inject;
import javax.inject.Provider;

import gartevo.signals.SignalListener;

public class SerialExecutionCommand extends Command<Void, Object>
{
	private Vector<Command<?, ?>> _commands = new Vector<Command<?, ?>>();
	/**
	 * The index of the next child to run. It only grows, and it is not copied by clone.
	 */
	private int _currentCommandIndex = 0;
	@Inject Provider<SerialExecutionCommand> cloneProvider;

	public <Result, FailReason> void add(Command<Result, FailReason> command)
	{
		_commands.add(command);
		command.getOnComplete().add(new SignalListener<Command<Result, FailReason>>()
		{
			public void onSignal(Command<Result, FailReason> signal)
			{
				next();
			}
		});
		command.getOnCancelled().add(new SignalListener<Command<Result, FailReason>>()
		{
			public void onSignal(Command<Result, FailReason> signal)
			{
				dispatchOnCancelled();
			}
		});
		command.getOnFailed().add(new SignalListener<Command<Result, FailReason>>()
		{
			@SuppressWarnings("unchecked")
			public void onSignal(Command<Result, FailReason> signal)
			{
				// The child's reason is stored in the inherited _failReason before dispatching, so
				// listeners of this sequence can read it.
				_failReason = signal.getFailReason();
				dispatchOnFailed();
			}
		});
	}

	/**
	 * The extra listener runs before next, so it sees the child's completion before the following
	 * child starts.
	 */
	public <Result, FailReason> void add(Command<Result, FailReason> command, final SignalListener<Command<Result, FailReason>> onComplete)
	{
		_commands.add(command);
		command.getOnComplete().add(new SignalListener<Command<Result, FailReason>>()
		{
			public void onSignal(Command<Result, FailReason> signal)
			{
				onComplete.onSignal(signal);
				next();
			}
		});
		command.getOnCancelled().add(new SignalListener<Command<Result, FailReason>>()
		{
			public void onSignal(Command<Result, FailReason> signal)
			{
				dispatchOnCancelled();
			}
		});
		command.getOnFailed().add(new SignalListener<Command<Result, FailReason>>()
		{
			@SuppressWarnings("unchecked")
			public void onSignal(Command<Result, FailReason> signal)
			{
				_failReason = signal.getFailReason();
				dispatchOnFailed();
			}
		});
	}

	protected void next()
	{
		// Only while the status reads RUNNING does a completion advance the sequence, so signals
		// that arrive after this command has failed or been cancelled start nothing. With two
		// children, run starts child 0 (index becomes 1), its completion starts child 1 (index 2),
		// and the next completion finds 2 == size and completes. An empty list completes at once.
		if (getStatus().getValue() == CommandStatus.RUNNING)
		{
			if (_currentCommandIndex < _commands.size())
			{
				// The index is advanced before run because a child that completes synchronously
				// re-enters next from inside run; incrementing afterwards would start the same
				// child again.
				_commands.get(_currentCommandIndex++).run();
			}
			else
			{
				dispatchOnComplete();
			}
		}
	}

	@Override
	public void run()
	{
		super.run();
		// next acts only on a RUNNING status, so it follows super.run.
		next();
	}

	@Override
	public Command<Void, Object> clone()
	{
		// The children are cloned through the single-argument add, so extra onComplete listeners
		// given to the two-argument add are not carried over. The clone starts from index 0.
		SerialExecutionCommand result = cloneProvider.get();

		for (Command<?, ?> command : _commands)
		{
			result.add(command.clone());
		}

		return result;
	}
}
