/*
 * Wraps a preferences data store kept in the named file. The constructor builds the store on an
 * IO-dispatcher coroutine scope with a corruption handler and migrations. edit applies a change by
 * running an edit block and waiting for it. The static delegates array holds the property
 * reference for the dataStore delegate, which the constructor reads.
 */
package unnamed;

import android.content.Context;

import java.util.List;

import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function1;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;

public final class DataStoreRepository {
    public static final ValueCallable<Object>[] delegates;

    public final String fileName;

    public final ThreadLocal<Boolean> reentrancyFlag;
    public final DataSource<StoredPreferences> dataStore;

    static {
        // The reference names the dataStore property and its getter signature, and it is built
        // once per class load through the reflection factory.
        PropertyRef ref = new PropertyRef(CallableRef.NO_RECEIVER, DataStoreRepository.class, "dataStore",
                "getDataStore(Landroid/content/Context;)Landroidx/datastore/core/DataStore;", 0);
        delegates = new ValueCallable[]{ReflectionAccess.factory.property(ref)};
    }

    public DataStoreRepository(Context context, String fileName) {
        super();
        // The getClass() calls here and below act only as null checks, throwing
        // NullPointerException on null.
        context.getClass();
        this.fileName = fileName;
        this.reentrancyFlag = new ThreadLocal<>();
        DefaultDataProducer provider = new DefaultDataProducer(this, 0);
        // The same CorruptionReplacer, built around the default-data producer, goes to both the
        // delegate holder and the store.
        CorruptionReplacer serializer = new CorruptionReplacer(provider);
        Function1 migrations = new MigrationsProducer(this, 0);
        IoTaskDispatcher ioDispatcher = IoTaskDispatcher.INSTANCE;
        CoroutineJob job = JobFactory.newJob();
        ioDispatcher.getClass();
        // The scope joins the IO dispatcher with a new job, so the store's work runs on that
        // dispatcher under one parent job.
        CoroutineScope scope = CoroutineScopeKt.CoroutineScope(CoroutineContext.a.a_2.c(ioDispatcher, job));
        ValueCallable<Object> delegate = delegates[0];
        DataStoreDelegate holder = new DataStoreDelegate(fileName, serializer, migrations, scope);
        delegate.getClass();
        DataStoreWrapper dataStore = holder.instance;
        // Double-checked locking: the store is built only if the instance is still null once
        // holder.lock is held, so callers racing on the same holder share one store.
        if (dataStore == null) {
            synchronized (holder.lock) {
                if (holder.instance == null) {
                    // The migrations and the file producer receive the application context rather
                    // than the context passed in.
                    Context appContext = context.getApplicationContext();
                    appContext.getClass();

                    // The migrations function returns the list for this context, which is wrapped
                    // in a single MigrationRunner.
                    List migrationList = (List) migrations.invoke(appContext);
                    PreferencesFileProducer fileCreator = new PreferencesFileProducer(1, appContext, holder);
                    migrationList.getClass();
                    PreferencesFileSerializer fileSerializer = PreferencesFileSerializer.INSTANCE;
                    FileLambda causeProvider = new FileLambda(fileCreator, 3);
                    CoordinatorProducer ioScope = new CoordinatorProducer();
                    // Storage joins the preferences file serializer, a coordinator, and the lambda
                    // that yields the file.
                    PathStorage handler = new PathStorage<>(fileSerializer, ioScope, causeProvider);
                    List migrations2 = ListUtils.listOf(new MigrationRunner(migrationList, null));
                    StorageDataStore store = new StorageDataStore<>(handler, migrations2, serializer, scope);
                    DataStoreWrapper inner = new DataStoreWrapper(store);
                    // The store is wrapped twice before being published on the holder.
                    holder.instance = new DataStoreWrapper(inner);
                }
                dataStore = holder.instance;
                dataStore.getClass();
            }
        }
        this.dataStore = dataStore;
    }

    public final void edit(Function1 function1) throws InterruptedException {
        EditBlock block = new EditBlock(this, function1, null);
        // Blocks the calling thread until the edit block finishes, which is why
        // InterruptedException is declared. The resulting preferences are not used.
        StoredPreferences result = BlockingCoroutines.run(EmptyCoroutineContext.INSTANCE, block);
    }
}
