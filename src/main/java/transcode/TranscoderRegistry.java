/*
 * Keeps an ordered list of transcoders keyed by input and output class. When the requested output
 * type is already a supertype of the input, lookups return the pass-through UnitTranscoder.
 * Otherwise they scan entries in registration order and take the first match, so an earlier,
 * broader registration shadows a later one. All three methods synchronize on the registry
 * instance.
 */
package transcode;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

public class TranscoderRegistry
{
    public final List<TranscoderEntry<?,?>> transcoders = new ArrayList<>();

    public static final class TranscoderEntry<Z,R>
    {
        public final Class<Z> dataClass;
        public final Class<R> transcodeClass;
        public final ResourceTranscoder<Z,R> transcoder;

        public TranscoderEntry(@NonNull Class<Z> dataClass,@NonNull Class<R> transcodeClass,@NonNull ResourceTranscoder<Z,R> transcoder)
        {
            this.dataClass = dataClass;
            this.transcodeClass = transcodeClass;
            this.transcoder = transcoder;
        }

        public boolean matches(@NonNull Class<?> dataClass,@NonNull Class<?> resourceClass)
        {
            // An entry applies when its input class equals or is a supertype of the requested
            // input, and its output equals or is a subtype of the requested result. For example, a
            // Drawable-to-byte[] entry matches a request from BitmapDrawable to byte[].
            return (this.dataClass.isAssignableFrom(dataClass) && resourceClass.isAssignableFrom(this.transcodeClass));
        }
    }

    @NonNull
    public synchronized <Z,R> ResourceTranscoder<Z,R> getTranscoder(@NonNull Class<Z> dataClass,@NonNull Class<R> transcodeClass)
    {
        if(transcodeClass.isAssignableFrom(dataClass)) return (ResourceTranscoder<Z,R>) UnitTranscoder.get();

        for (TranscoderEntry<?,?> entry : this.transcoders)
        {
            if(entry.matches(dataClass,transcodeClass))
            {
                return (ResourceTranscoder<Z,R>) entry.transcoder;
            }
        }

        // This is reached only when neither the identity shortcut nor any entry applies, so
        // callers get an exception, never null.
        throw new IllegalArgumentException("No transcoder registered to transcode from " + dataClass + " to " + transcodeClass);
    }

    @NonNull
    public synchronized <Z,R> List<Class<R>> getTranscodeClasses(@NonNull Class<Z> dataClass,@NonNull Class<R> transcodeClass)
    {
        List<Class<R>> result = new ArrayList<>();
        if(transcodeClass.isAssignableFrom(dataClass))
        {
            result.add(transcodeClass);
            return result;
        }
        else
        {
            for (TranscoderEntry<?,?> entry : this.transcoders)
            {
                if(entry.matches(dataClass,transcodeClass))
                {
                    // The requested class, not the entry's own output, is added once for each
                    // matching entry. Two matching registrations therefore give two equal items,
                    // and no match gives an empty list.
                    result.add(transcodeClass);
                }
            }
            return result;
        }
    }

    public synchronized <Z,R> void register(@NonNull Class<Z> dataClass,@NonNull Class<R> transcodeClass,@NonNull ResourceTranscoder<Z,R> transcoder)
    {
        this.transcoders.add(new TranscoderEntry<>(dataClass,transcodeClass,transcoder));
    }
}
