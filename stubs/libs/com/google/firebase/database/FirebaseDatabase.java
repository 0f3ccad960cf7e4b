// Stand-in for com.google.firebase.database.FirebaseDatabase (Firebase is served by no registry
// here): an in-memory tree of values that stores what is set and tells the value listeners of the
// changed paths, on the main thread, as the real database does.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.FirebaseApp;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class FirebaseDatabase {
    private static FirebaseDatabase instance;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<String> listenerPaths = new ArrayList<>();
    private final List<ValueEventListener> listeners = new ArrayList<>();
    private Object root;
    private boolean used;

    private final FirebaseApp app;

    private FirebaseDatabase(FirebaseApp app) {
        this.app = app;
    }

    public static synchronized FirebaseDatabase getInstance() {
        FirebaseApp app = FirebaseApp.getInstance();
        if (instance == null || instance.app != app) instance = new FirebaseDatabase(app);
        return instance;
    }

    public synchronized void setPersistenceEnabled(boolean isEnabled) {
        if (used) {
            throw new IllegalStateException("Calls to setPersistenceEnabled() must be made before any other usage of FirebaseDatabase instance.");
        }
        // The tree lives in memory only, so there is nothing to persist.
    }

    /**
     * Path segments are not checked here for the characters Firebase rejects, such as '.', '#',
     * '$', '[' and ']'.
     */
    public synchronized DatabaseReference getReference(String path) {
        used = true;
        return new DatabaseReference(this, normalize(path));
    }

    static String normalize(String path) {
        StringBuilder normalized = new StringBuilder();
        for (String segment : path.split("/")) {
            if (segment.isEmpty()) continue;
            if (normalized.length() > 0) normalized.append('/');
            normalized.append(segment);
        }
        return normalized.toString();
    }

    synchronized void addListener(String path, ValueEventListener listener) {
        listenerPaths.add(path);
        listeners.add(listener);
        deliver(listener, new DataSnapshot(copy(nodeAt(path))));
    }

    synchronized void removeListener(ValueEventListener listener) {
        for (int i = listeners.size() - 1; i >= 0; i--) {
            if (listeners.get(i) == listener) {
                listeners.remove(i);
                listenerPaths.remove(i);
            }
        }
    }

    @SuppressWarnings("unchecked")
    synchronized Task<Void> write(String path, Object value) {
        if (path.isEmpty()) {
            root = copy(value);
        } else {
            if (!(root instanceof Map)) root = new TreeMap<String, Object>();
            Map<String, Object> parent = (Map<String, Object>) root;
            String[] segments = path.split("/");
            List<Map<String, Object>> parents = new ArrayList<>();
            for (int i = 0; i < segments.length - 1; i++) {
                parents.add(parent);
                Object child = parent.get(segments[i]);
                if (!(child instanceof Map)) {
                    child = new TreeMap<String, Object>();
                    parent.put(segments[i], child);
                }
                parent = (Map<String, Object>) child;
            }
            String last = segments[segments.length - 1];
            if (value == null) {
                parent.remove(last);
                // Inner nodes left without children hold no value any more.
                for (int i = segments.length - 2; i >= 0 && parent.isEmpty(); i--) {
                    parents.get(i).remove(segments[i]);
                    parent = parents.get(i);
                }
            } else {
                parent.put(last, copy(value));
            }
        }
        for (int i = 0; i < listeners.size(); i++) {
            String listened = listenerPaths.get(i);
            if (covers(listened, path) || covers(path, listened)) {
                deliver(listeners.get(i), new DataSnapshot(copy(nodeAt(listened))));
            }
        }
        // The task is already complete when it is returned, whereas Firebase completes it only
        // once the write is committed.
        TaskCompletionSource<Void> completion = new TaskCompletionSource<>();
        completion.setResult(null);
        return completion.getTask();
    }

    private static boolean covers(String ancestor, String path) {
        return ancestor.isEmpty() || path.equals(ancestor) || path.startsWith(ancestor + "/");
    }

    private Object nodeAt(String path) {
        Object node = root;
        if (path.isEmpty()) return node;
        for (String segment : path.split("/")) {
            if (!(node instanceof Map)) return null;
            node = ((Map<?, ?>) node).get(segment);
        }
        return node;
    }

    /**
     * Values other than maps are stored unchanged, unlike Firebase, which turns objects into maps
     * of their properties and returns whole numbers as Long.
     */
    private static Object copy(Object value) {
        if (!(value instanceof Map)) return value;
        Map<String, Object> copied = new TreeMap<>();
        for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
            if (entry.getValue() != null) copied.put(String.valueOf(entry.getKey()), copy(entry.getValue()));
        }
        return copied.isEmpty() ? null : copied;
    }

    private void deliver(ValueEventListener listener, DataSnapshot snapshot) {
        mainHandler.post(() -> listener.onDataChange(snapshot));
    }
}
