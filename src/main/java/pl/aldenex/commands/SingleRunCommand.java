/*
 * Lets many command instances share one running task per task class. Each run looks up or creates
 * the shared task, attaches its own listeners to it, and mirrors the task's result, fail reason or
 * cancellation. Two static maps keyed by task class hold the shared instance and a count of its
 * users. The static onEnd listener clears both maps when the task completes, fails or is
 * cancelled, so a later run starts a new task. Subclasses set _taskClass, and
 * _taskEnclosingInstance when needed, before run.
 */
package pl.aldenex.commands;

import java.lang.reflect.Constructor;
import java.util.HashMap;

import gartevo.signals.SignalListener;

public abstract class SingleRunCommand<Result, FailReason> extends Command<Result, FailReason> {

    /**
     * When non-null, this is passed to the task class's constructor as its only argument; when
     * null, the no-argument constructor is used.
     */
    protected Object _taskEnclosingInstance = null;
    protected Class _taskClass;
    protected Command<Result, FailReason> _task;

    /**
     * Static state shared by every subclass, keyed only by task class, so two subclasses naming
     * the same task class share one task.
     */
    private static HashMap<Class, Command> _taskInstance = new HashMap<>();
    private static HashMap<Class, Integer> _taskUsage = new HashMap<>();

    private static SignalListener<Command> onEnd = new SignalListener<Command>() {
        @Override
        public void onSignal(Command signal) {
            _taskUsage.remove(signal.getClass());
            _taskInstance.remove(signal.getClass());
        }
    };

    /**
     * Example: the first call for class T creates the task, stores it with usage 1 and registers
     * onEnd. A second call while it runs returns the same object and raises usage to 2. Returns
     * null if construction throws, leaving both maps unchanged.
     */
    protected static Command getTask(Class taskClass, Object taskEnclosingInstance) {
        Command task = _taskInstance.get(taskClass);
        if(task == null) {
            try {
                if(taskEnclosingInstance != null) {
                    // The constructor's parameter type must equal the enclosing instance's runtime
                    // class exactly.
                    Constructor<?> c = taskClass.getDeclaredConstructor(taskEnclosingInstance.getClass());
                    task = (Command)c.newInstance(taskEnclosingInstance);
                } else {
                    task = (Command)taskClass.newInstance();
                }
                _taskInstance.put(taskClass, task);
            } catch (Exception ignored) {
                return null;
            }
            _taskUsage.put(taskClass, 1);
            task.getOnComplete().add(onEnd);
            task.getOnFailed().add(onEnd);
            task.getOnCancelled().add(onEnd);
        } else {
            Integer usage = _taskUsage.get(taskClass);
            _taskUsage.put(taskClass, usage+1);
        }

        return task;
    }

    /**
     * Example: with usage 2, one call leaves 1 and the task keeps running. A second call brings
     * usage to 0, removes every listener, including onEnd (so the maps are cleaned here instead),
     * and cancels the task. The call is ignored when the task is no longer the stored instance for
     * its class.
     */
    protected static void cancelTask(Command task) {
        Class taskClass = task.getClass();
        if(_taskInstance.get(taskClass) == task) {
            Integer usage = _taskUsage.get(taskClass);
            _taskUsage.put(taskClass, --usage);
            if(usage == 0) {
                task.removeAllListeners();
                task.cancel();
                _taskInstance.remove(taskClass);
            }
        }
    }

    private SignalListener<Command<Result, FailReason>> _taskOnCompleteListener =
            new SignalListener<Command<Result, FailReason>>(this) {
        @Override
        public void onSignal(Command<Result, FailReason> task) {
            // All three listeners were registered with this command as owner, so they are removed
            // together before _task is cleared. Later signals from the shared task then no longer
            // reach this command.
            _task.removeAllListeners(SingleRunCommand.this);

            _result = _task.getResult();
            _task = null;

            SingleRunCommand.this.dispatchOnComplete();
        }
    };

    private SignalListener<Command<Result, FailReason>> _taskFailedListener =
            new SignalListener<Command<Result, FailReason>>(this) {
        @Override
        public void onSignal(Command<Result, FailReason> task) {
            _task.removeAllListeners(SingleRunCommand.this);

            _failReason = _task.getFailReason();
            _task = null;

            SingleRunCommand.this.dispatchOnFailed();
        }
    };

    private SignalListener<Command<Result, FailReason>> _taskCancelledListener =
            new SignalListener<Command<Result, FailReason>>(this) {
        @Override
        public void onSignal(Command<Result, FailReason> task) {
            _task.removeAllListeners(SingleRunCommand.this);

            _task = null;

            SingleRunCommand.this.dispatchOnCancelled();
        }
    };

    @Override
    public void run() {
        // A command runs once; any status other than PENDING returns without effect.
        if(_status.getValue() != CommandStatus.PENDING) {
            return;
        }

        super.run();

        _task = getTask(_taskClass, _taskEnclosingInstance);
        if(_task == null) {
            dispatchOnFailed();
            return;
        }
        _task.getOnComplete().add(_taskOnCompleteListener);
        _task.getOnFailed().add(_taskFailedListener);
        _task.getOnCancelled().add(_taskCancelledListener);

        // A task shared from an earlier caller is already running, so only a fresh one is started.
        // Listeners are attached first, so a task that finishes synchronously is still observed.
        if(_task.getStatus().getValue() == CommandStatus.PENDING) {
            _task.run();
        }
    }

    @Override
    public void cancel() {
        // Only pending or running commands can be cancelled; finished ones return unchanged.
        if(getStatus().getValue() != CommandStatus.PENDING && getStatus().getValue() != CommandStatus.RUNNING) {
            return;
        }

        // While RUNNING, _task is the shared task: this command unhooks its own listeners and
        // releases its share, and the task is cancelled only when no other user remains.
        if(getStatus().getValue() == CommandStatus.RUNNING) {
            _task.removeAllListeners(this);
            cancelTask(_task);
        }
        _task = null;

        super.cancel();
    }
}
