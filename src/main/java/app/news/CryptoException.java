/*
 * An unchecked exception, so AesCipher can throw it for empty input without callers declaring it;
 * the constructors only pass message and cause on to RuntimeException.
 */
package app.news;

public class CryptoException extends RuntimeException {

	private static final long serialVersionUID = 9007370107477823834L;

	public CryptoException() {
		super();
	}

	public CryptoException(String detailMessage) {
		super(detailMessage);
	}

	public CryptoException(Throwable throwable) {
		super(throwable);
	}

	public CryptoException(String detailMessage, Throwable throwable) {
		super(detailMessage, throwable);
	}

}
