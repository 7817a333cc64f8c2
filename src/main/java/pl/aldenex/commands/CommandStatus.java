package pl.aldenex.commands;

/**
 * Life cycle of a {@link Command}: PENDING until run, then RUNNING, and finally COMPLETE,
 * CANCELLED or FAILED.
 */
public enum CommandStatus {
	PENDING,
	RUNNING,
	COMPLETE,
	CANCELLED,
	FAILED
}
