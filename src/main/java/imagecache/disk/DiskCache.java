/*
 * Key-to-file cache contract: get2 reads a stored file and put2 writes one.
 */
package imagecache.disk;

import java.io.File;

import engine.CancelHolder;
import com.bumptech.glide.load.Key;

public
interface DiskCache {

	File get2(Key key);

	void put2(Key key, CancelHolder writer);
}
