/*
 * Loads typefaces for font requests, caching results by request identifier and style and merging
 * concurrent asynchronous requests for the same key. Both entry points check typefaceCache first.
 * On a miss, loadTypeface fetches on the calling thread or on fetchExecutor with a timeout, while
 * loadTypefaceAsync registers a callback in pendingCallbacks under fetchLock and starts at most
 * one fetch per key until that fetch completes. fetchTypeface does the actual work: it fetches
 * font entries, maps their status through resultStatus, then builds and caches the Typeface.
 * Results travel as LoadResult, which holds either a typeface or an error code.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Typeface;

import java.util.ArrayList;
import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

class TypefaceLoader {
    private static final ExecutorService fetchExecutor;
    /**
     * Maps each cache key with a fetch in flight to the callbacks waiting on it; every read and
     * write here happens while holding fetchLock.
     */
    static final KeyedListMap<String, ArrayList<ResultCallback<TypefaceLoader.LoadResult>>> pendingCallbacks;
    static final TypefaceCache<String, Typeface> typefaceCache;
    static final Object fetchLock;

    static {
        typefaceCache = new TypefaceCache<>(16);
        fetchExecutor = ExecutorFactory.createExecutor("fonts-androidx", 10, 10000);
        fetchLock = new Object();
        pendingCallbacks = new KeyedListMap<>();
    }

    static Typeface loadTypeface(final Context context, final FontRequest request, CallbackReceiver callback, final int style, int timeout) {
        final String cacheKey = buildCacheKey(request, style);
        final Typeface cached = typefaceCache.get(cacheKey);
        if (cached != null) {
            callback.deliverResult(new TypefaceLoader.LoadResult(cached));
            return cached;
        } else if (timeout == -1) {
            TypefaceLoader.LoadResult result = fetchTypeface(cacheKey, context, request, style);
            callback.deliverResult(result);
            return result.typeface;
        } else {
            Callable<TypefaceLoader.LoadResult> fetchTask = new Callable<TypefaceLoader.LoadResult>() {
                @Override
                public TypefaceLoader.LoadResult call() {
                    return TypefaceLoader.fetchTypeface(cacheKey, context, request, style);
                }
            };

            try {
                // Interruption while waiting is reported to the callback as error -3, and null is
                // returned.
                TypefaceLoader.LoadResult result = ExecutorFactory.submitWithTimeout(fetchExecutor, fetchTask, timeout);
                callback.deliverResult(result);
                return result.typeface;
            } catch (InterruptedException e) {
                callback.deliverResult(new TypefaceLoader.LoadResult(-3));
                return null;
            }
        }
    }

    static Typeface loadTypefaceAsync(final Context context, final FontRequest request, final int style, Executor executor, final CallbackReceiver callback) {
        final String cacheKey = buildCacheKey(request, style);
        Typeface cached = typefaceCache.get(cacheKey);
        if (cached != null) {
            callback.deliverResult(new TypefaceLoader.LoadResult(cached));
            return cached;
        } else {
            final ResultCallback<TypefaceLoader.LoadResult> replyCallback = new ResultCallback<TypefaceLoader.LoadResult>() {
                @Override
                public void accept(LoadResult result) {
                    // A null result is turned into error -3, so the caller's receiver always gets
                    // a LoadResult.
                    if (result == null) {
                        result = new LoadResult(-3);
                    }

                    callback.deliverResult(result);
                }
            };
            // Requests for a key that is already being fetched only join the waiting list.
            synchronized (fetchLock) {
                KeyedListMap<String, ArrayList<ResultCallback<TypefaceLoader.LoadResult>>> pending = pendingCallbacks;
                ArrayList<ResultCallback<TypefaceLoader.LoadResult>> waiting = pending.get(cacheKey);
                if (waiting != null) {
                    waiting.add(replyCallback);
                    return null;
                } else {
                    // For the first request on this key, its list is registered before the fetch
                    // is submitted, so later requests arriving before completion find the list and
                    // join it.
                    waiting = new ArrayList<>();
                    waiting.add(replyCallback);
                    pending.put(cacheKey, waiting);
                }
            }

            Callable<TypefaceLoader.LoadResult> fetchTask = new Callable<TypefaceLoader.LoadResult>() {
                @Override
                public TypefaceLoader.LoadResult call() {
                    try {
                        return TypefaceLoader.fetchTypeface(cacheKey, context, request, style);
                    } catch (Throwable e) {
                        return new TypefaceLoader.LoadResult(-3);
                    }
                }
            };
            if (executor == null) {
                // Without a caller-supplied executor the shared pool from the static block is
                // used.
                executor = fetchExecutor;
            }

            ExecutorFactory.submitAsync(executor, fetchTask, new ResultCallback<TypefaceLoader.LoadResult>() {
                @Override
                public void accept(LoadResult result) {
                    ArrayList<ResultCallback<TypefaceLoader.LoadResult>> waiting;
                    int index;
                    synchronized (TypefaceLoader.fetchLock) {
                        waiting = TypefaceLoader.pendingCallbacks.get(cacheKey);
                        if (waiting == null) {
                            return;
                        }
                        // The list is detached under the lock and iterated outside it, so
                        // callbacks run without holding fetchLock, and any request arriving after
                        // removal starts a new entry or hits the cache if this fetch succeeded.
                        TypefaceLoader.pendingCallbacks.remove(cacheKey);
                        index = 0;
                    }

                    for (; index < waiting.size(); ++index) {
                        waiting.get(index).accept(result);
                    }
                }
            });
            return null;
        }
    }

    private static String buildCacheKey(FontRequest request, int style) {
        // Example: identifier "abc" with style 1 gives "abc-1", so the same request in different
        // styles is cached and merged separately.
        return request.getIdentifier() + "-" + style;
    }

    static TypefaceLoader.LoadResult fetchTypeface(String cacheKey, Context context, FontRequest request, int style) {
        // Checked again because another fetch may have filled the cache since the caller's own
        // check.
        Typeface cached = typefaceCache.get(cacheKey);
        if (cached != null) {
            return new TypefaceLoader.LoadResult(cached);
        } else {
            FontRequestLoader.FetchResult fetchResult;
            try {
                fetchResult = FontProviderFetcher.fetchFonts(context, request, null);
            } catch (PackageManager.NameNotFoundException e) {
                // A missing provider package is reported as -1.
                return new TypefaceLoader.LoadResult(-1);
            }

            int status = resultStatus(fetchResult);
            if (status != 0) {
                return new TypefaceLoader.LoadResult(status);
            } else {
                Typeface typeface = TypefaceCompat.createFromFontInfo(context, null, fetchResult.getFontEntries(), style);
                if (typeface != null) {
                    // Only successful typefaces are cached, so a failed key is fetched again on
                    // its next request.
                    typefaceCache.put(cacheKey, typeface);
                    return new TypefaceLoader.LoadResult(typeface);
                } else {
                    return new TypefaceLoader.LoadResult(-3);
                }
            }
        }
    }

    /**
     * Traced cases: status 0 with entries whose codes are all 0 gives 0; status 0 with null or
     * empty entries gives 1; status 0 with a first nonzero entry code of 5 gives 5, and of -7
     * gives -3; status 1 gives -2; any other nonzero status gives -3.
     */
    private static int resultStatus(FontRequestLoader.FetchResult fetchResult) {
        int statusCode = fetchResult.getStatusCode();
        if (statusCode != 0) {
            if (fetchResult.getStatusCode() != 1) {
                return -3;
            } else {
                return -2;
            }
        } else {
            FontRequestLoader.FontEntry[] entries = fetchResult.getFontEntries();
            if (entries != null && entries.length != 0) {
                for (FontRequestLoader.FontEntry entry : entries) {
                    int resultCode = entry.getResultCode();
                    if (resultCode != 0) {
                        return resultCode >= 0 ? resultCode : -3;
                    }
                }
                return 0;
            } else {
                return 1;
            }
        }
    }

    static final class LoadResult {
        final int errorCode;
        final Typeface typeface;

        LoadResult(int errorCode) {
            this.typeface = null;
            this.errorCode = errorCode;
        }

        LoadResult(Typeface typeface) {
            this.typeface = typeface;
            this.errorCode = 0;
        }

        /**
         * The typeface constructor always sets 0, so a result holding a typeface counts as
         * success; the error constructor stores whatever code it is given.
         */
        boolean isSuccess() {
            return this.errorCode == 0;
        }
    }
}
