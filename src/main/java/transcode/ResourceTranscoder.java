/*
 * Declares one conversion step from a Resource of type Z to a Resource of type R; implementations
 * may return null.
 */
package transcode;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.Options;

import com.bumptech.glide.load.engine.Resource;

public
interface ResourceTranscoder<Z,R>
{
    @Nullable
    Resource<R> transcode(@NonNull Resource<Z> resource,@NonNull Options options);
}
