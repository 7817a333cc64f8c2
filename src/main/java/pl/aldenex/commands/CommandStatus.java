package pl.aldenex.commands;

/**
 * Life cycle of a Command: PENDING until run, RUNNING until it completes, is cancelled or fails.
 */
public enum CommandStatus {
	PENDING,
	RUNNING,
	COMPLETE,
	CANCELLED,
	FAILED
}
