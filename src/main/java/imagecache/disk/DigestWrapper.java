package imagecache.disk;

import digest.ResultHolder;
import digest.ResultProvider;

import java.security.MessageDigest;

public final
class DigestWrapper
	implements ResultProvider {

	public final MessageDigest digest;

	public final ResultHolder resultHolder;

	/**
	 * One ResultHolder is created per wrapper, and getResultHolder returns that same instance on
	 * every call.
	 */
	public DigestWrapper(MessageDigest digest) {
		this.resultHolder = new ResultHolder();
		this.digest = digest;
	}

	@Override
	public final
	ResultHolder getResultHolder() {
		return this.resultHolder;
	}
}
