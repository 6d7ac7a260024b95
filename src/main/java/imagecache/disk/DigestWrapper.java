package imagecache.disk;

import com.bumptech.glide.util.pool.FactoryPools;
import com.bumptech.glide.util.pool.StateVerifier;

import java.security.MessageDigest;

public final
class DigestWrapper
	implements FactoryPools.Poolable {

	public final MessageDigest digest;

	public final StateVerifier resultHolder;

	/**
	 * One StateVerifier is created per wrapper, and getVerifier returns that same instance on
	 * every call.
	 */
	public DigestWrapper(MessageDigest digest) {
		this.resultHolder = StateVerifier.newInstance();
		this.digest = digest;
	}

	@Override
	public final
	StateVerifier getVerifier() {
		return this.resultHolder;
	}
}
