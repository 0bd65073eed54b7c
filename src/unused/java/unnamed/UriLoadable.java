/*
 * Loadable that reads one resource through a byte-counting wrapper and parses it. load resets the
 * count, opens a stream on the spec, hands the upstream URI and the stream to the parser, and
 * publishes the parsed value in the volatile result field.
 */
package unnamed;

import android.net.Uri;

import java.io.IOException;

public final class UriLoadable<T> implements Loader.Loadable {
    public final CountingSource dataSource;
    public final SourceSpec dataSpec;
    public final int type;
    public final Parser<? extends T> parser;
    public final long loadTaskId;
    public volatile T result;

    public interface Parser<T> {
        Object parse(Uri uri, SourceInputStream input) throws IOException;
    }

    @Override
    public final void cancelLoad() {
    }

    // Not meant to be called; always throws.
    public UriLoadable() {
        throw null;
    }

    public UriLoadable(Source source, SourceSpec spec, int type, Parser<? extends T> parser) {
        this.dataSource = new CountingSource(source);
        this.dataSpec = spec;
        this.type = type;
        this.parser = parser;
        // Each instance takes the next value of the shared task-id counter.
        this.loadTaskId = LoadTasks.idCounter.getAndIncrement();
    }

    @Override
    @SuppressWarnings("unchecked")
    public final void load() throws IOException {
        CountingSource source = this.dataSource;
        // Resetting here makes the count cover only this load attempt.
        source.bytesRead = 0;
        SourceInputStream input = new SourceInputStream(source, this.dataSpec);
        try {
            input.open();
            Uri uri = this.dataSource.upstream.getUri();
            uri.getClass();
            this.result = (T) this.parser.parse(uri, input);
        } finally {
            try {
                // Close failures are swallowed so they cannot replace a parse exception or discard
                // a successful result.
                input.close();
            } catch (IOException unused) {
            }
        }
    }
}
