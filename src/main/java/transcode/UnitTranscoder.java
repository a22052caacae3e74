/*
 * Pass-through transcoder for cases where no conversion is needed. One shared raw instance is cast
 * to any requested type, which works because transcode returns the very resource it was given.
 */
package transcode;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.Options;

import com.bumptech.glide.load.engine.Resource;

public class UnitTranscoder<Z> implements ResourceTranscoder<Z,Z>
{
    public static final UnitTranscoder<?> INSTANCE = new UnitTranscoder();

    public static <Z> ResourceTranscoder<Z,Z> get()
    {
        return (UnitTranscoder<Z>) INSTANCE;
    }

    @Nullable
    @Override
    public Resource<Z> transcode(@NonNull Resource<Z> resource,@NonNull Options options)
    {
        return resource;
    }
}
