// Stand-in for media3's DefaultMediaSourceFactory: keeps the data source factory it reads through.
package androidx.media3.exoplayer.source;

import androidx.media3.datasource.okhttp.OkHttpDataSource;

public final class DefaultMediaSourceFactory {
    public final OkHttpDataSource.Factory dataSourceFactory;

    public DefaultMediaSourceFactory(OkHttpDataSource.Factory dataSourceFactory) {
        this.dataSourceFactory = dataSourceFactory;
    }
}
