/*
 * Offers static entry points for getting typefaces from a font request, plus two immutable result
 * holders. requestFont wraps the caller's Callback2 and Handler in a CallbackReceiver and hands
 * off to TypefaceLoader, blocking or asynchronous; fetchFontEntries and loadFontSync expose the
 * two underlying steps, fetching entries and turning entries into a Typeface, one at a time.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.CancellationSignal;
import android.os.Handler;

public class FontRequestLoader {
    /**
     * Always asks for style 0, unlike requestFont, which passes the caller's style.
     */
    public static Typeface loadFontSync(Context context, CancellationSignal cancellationSignal, FontEntry[] fontEntries) {
        return TypefaceCompat.createFromFontInfo(context, cancellationSignal, fontEntries, 0);
    }

    public static FetchResult fetchFontEntries(Context context, CancellationSignal cancellationSignal, FontRequest request) throws PackageManager.NameNotFoundException {
        return FontProviderFetcher.fetchFonts(context, request, cancellationSignal);
    }

    public static Typeface requestFont(Context context, FontRequest request, int style, boolean blocking, int timeout, Handler handler, Callback2 callback) {
        CallbackReceiver receiver = new CallbackReceiver(callback, handler);
        // The blocking branch honours timeout, where -1 runs the fetch on the calling thread; the
        // async branch ignores timeout and passes a null executor, so TypefaceLoader uses its own
        // pool and returns a Typeface only on a cache hit, otherwise null with the result
        // delivered later.
        return blocking ? TypefaceLoader.loadTypeface(context, request, receiver, style, timeout) : TypefaceLoader.loadTypefaceAsync(context, request, style, null, receiver);
    }

    /**
     * Both methods are empty, so subclasses override only the outcome they need.
     */
    public static class Callback2 {
        public void onTypefaceRequestFailed(int reason) {
        }

        public void onTypefaceRetrieved(Typeface typeface) {
        }
    }

    public static class FetchResult {
        private final FontEntry[] fontEntries;
        /**
         * TypefaceLoader.resultStatus treats 0 as success, maps 1 to -2 and any other value to -3.
         */
        private final int statusCode;

        @Deprecated
        public FetchResult(int statusCode, FontEntry[] fontEntries) {
            this.statusCode = statusCode;
            this.fontEntries = fontEntries;
        }

        public int getStatusCode() {
            return this.statusCode;
        }

        public FontEntry[] getFontEntries() {
            return this.fontEntries;
        }

        static FontRequestLoader.FetchResult create(int statusCode, FontRequestLoader.FontEntry[] fontEntries) {
            return new FontRequestLoader.FetchResult(statusCode, fontEntries);
        }
    }

    public static class FontEntry {
        private final boolean italic;
        /**
         * A nonzero value fails the whole fetch in TypefaceLoader.resultStatus: positive codes
         * pass through, negative ones become -3.
         */
        private final int resultCode;
        private final int ttcIndex;
        private final Uri uri;
        private final int weight;

        @Deprecated
        public FontEntry(Uri uri, int ttcIndex, int weight, boolean italic, int resultCode) {
            // The URI passes through CallbackWrappers.checkUri before storing; the other fields
            // are stored as given.
            this.uri = CallbackWrappers.checkUri(uri);
            this.ttcIndex = ttcIndex;
            this.weight = weight;
            this.italic = italic;
            this.resultCode = resultCode;
        }

        static FontEntry create(Uri uri, int ttcIndex, int weight, boolean italic, int resultCode) {
            return new FontEntry(uri, ttcIndex, weight, italic, resultCode);
        }

        public Uri getUri() {
            return this.uri;
        }

        public int getTtcIndex() {
            return this.ttcIndex;
        }

        public int getWeight() {
            return this.weight;
        }

        public boolean isItalic() {
            return this.italic;
        }

        public int getResultCode() {
            return this.resultCode;
        }
    }
}
