/*
 * Checked exception that AuthSession.loadSessionFromBytes throws when an authentication message
 * fails validation.
 */
package com.vallefen.smarthost.exception;

public class ValidAuthMessageException extends Exception
{
	public ValidAuthMessageException()
	{
		super();
	}

	public ValidAuthMessageException(String message)
	{
		super(message);
	}

	public ValidAuthMessageException(Throwable cause)
	{
		super(cause);
	}

	public ValidAuthMessageException(String message, Throwable cause)
	{
		super(message, cause);
	}
}
