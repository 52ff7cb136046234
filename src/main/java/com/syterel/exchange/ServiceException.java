package com.syterel.exchange;

/**
 * A failed request: the server's message text, the SOAP fault string, the HTTP reason phrase, the
 * sign-in error description, or the message of the I/O error.
 */
public class ServiceException extends Exception {

	private static final long serialVersionUID = 1L;

	public ServiceException(String message) {
		super(message);
	}

	public ServiceException(String message, Throwable cause) {
		super(message, cause);
	}

	/**
	 * Only the message, so callers can compare it with the server's texts.
	 */
	@Override
	public String toString() {
		return getMessage();
	}
}
