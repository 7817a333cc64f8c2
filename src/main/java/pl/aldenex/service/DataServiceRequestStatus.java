package pl.aldenex.service;

/**
 * Status of a {@link DataServiceRequest}.
 */
public enum DataServiceRequestStatus {
	RUNNING,
	COMPLETE,
	FAILED,
	CANCELLED
}
