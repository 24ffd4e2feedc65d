// Stand-in for Compose's Composer: remembered values live in groups matched by key and position,
// layout nodes are plain Android views, and the whole content is composed again on the main thread
// when a state read during the last pass changes.
package app.ads;

import android.content.Context;
import android.content.ContextWrapper;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Objects;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class UiComposer {
    static final int NODE_KEY = 125;
    // The composer running a pass, so that states read during it are recorded.
    static UiComposer composing;

    public final CompositionContext parentContext;
    public int compoundKeyHash;
    public boolean inserting;

    final Context context;
    private final LocalMap locals = new LocalMap();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Group root = new Group(0, false);
    private final Node rootNode;
    private Group current;
    private Node node;
    private ComposableLambda content;
    private boolean scheduled;
    private boolean disposed;
    private Thread thread;
    private final HashSet<StateHolder> reads = new HashSet<>();
    private final ArrayList<Remembered> remembered = new ArrayList<>();
    private final ArrayList<Remembered> forgotten = new ArrayList<>();
    final ArrayList<Function0> sideEffects = new ArrayList<>();

    // What Compose calls a RememberObserver: told when a remembered value enters and leaves.
    public interface Remembered {
        void onRemembered();

        void onForgotten();
    }

    // A layout node: the view it stands for and the views emitted into it during a pass.
    public static final class Node {
        final Context context;
        public View view;
        Object locals;
        int keyHash;
        Node parent;
        final ArrayList<View> emitted = new ArrayList<>();

        public Node(Context context, View view) {
            this.context = context;
            this.view = view;
        }

        void setPolicy(LayoutPolicy policy) {
            if (view == null) {
                view = policy.createView(context);
            }
            policy.configure(view);
        }

        // Brings the view's children in line with what was emitted; a button takes the texts
        // emitted into it.
        void sync() {
            if (view instanceof ViewGroup) {
                ViewGroup group = (ViewGroup) view;
                for (int i = 0; i < emitted.size(); i++) {
                    View child = emitted.get(i);
                    if (group.getChildAt(i) != child) {
                        if (child.getParent() instanceof ViewGroup) {
                            ((ViewGroup) child.getParent()).removeView(child);
                        }
                        group.addView(child, i);
                    }
                }
                while (group.getChildCount() > emitted.size()) {
                    group.removeViewAt(emitted.size());
                }
            } else if (view instanceof Button) {
                StringBuilder text = new StringBuilder();
                for (View child : emitted) {
                    if (child instanceof TextView) {
                        text.append(((TextView) child).getText());
                    }
                }
                ((Button) view).setText(text);
            }
        }
    }

    private static final class Group {
        final int key;
        final boolean isNode;
        final ArrayList<Object> slots = new ArrayList<>();
        final ArrayList<Group> children = new ArrayList<>();
        Group parent;
        Node node;
        RestartScope restartScope;
        boolean fresh = true;
        int slot;
        int child;

        Group(int key, boolean isNode) {
            this.key = key;
            this.isNode = isNode;
        }
    }

    UiComposer(ViewGroup rootView, CompositionContext parentContext) {
        this.parentContext = parentContext;
        this.context = rootView.getContext();
        this.rootNode = new Node(context, rootView);
        locals.put(AndroidLocals.LOCAL_CONTEXT, context);
        HostActivity host = findHost(context);
        if (host != null) {
            locals.put(SaveableLocals.REGISTRY, host.saveableRegistry);
        }
    }

    static HostActivity findHost(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof HostActivity) {
                return (HostActivity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    void setContent(ComposableLambda content) {
        this.content = content;
        compose();
    }

    void compose() {
        synchronized (this) {
            scheduled = false;
        }
        if (disposed || content == null) {
            return;
        }
        for (StateHolder state : reads) {
            state.removeReader(this);
        }
        reads.clear();
        UiComposer previous = composing;
        composing = this;
        thread = Thread.currentThread();
        try {
            current = root;
            root.slot = 0;
            root.child = 0;
            inserting = root.fresh;
            compoundKeyHash = 0;
            node = rootNode;
            rootNode.emitted.clear();
            content.invoke(this, 0);
            trim(root);
            root.fresh = false;
            rootNode.sync();
        } finally {
            composing = previous;
        }
        dispatch();
    }

    private void dispatch() {
        ArrayList<Remembered> gone = new ArrayList<>(forgotten);
        ArrayList<Remembered> added = new ArrayList<>(remembered);
        ArrayList<Function0> effects = new ArrayList<>(sideEffects);
        forgotten.clear();
        remembered.clear();
        sideEffects.clear();
        for (int i = gone.size() - 1; i >= 0; i--) {
            gone.get(i).onForgotten();
        }
        for (Remembered value : added) {
            value.onRemembered();
        }
        for (Function0 effect : effects) {
            effect.invoke();
        }
    }

    void dispose() {
        if (disposed) {
            return;
        }
        disposed = true;
        for (StateHolder state : reads) {
            state.removeReader(this);
        }
        reads.clear();
        forget(root);
        remembered.clear();
        sideEffects.clear();
        dispatch();
    }

    void recordRead(StateHolder state) {
        if (Thread.currentThread() == thread && reads.add(state)) {
            state.addReader(this);
        }
    }

    // Called from any thread when a state this composition read has changed.
    void invalidate() {
        synchronized (this) {
            if (scheduled) {
                return;
            }
            scheduled = true;
        }
        // Composes again on the next main-loop message, where Compose's Recomposer waits for the
        // next frame.
        handler.post(this::compose);
    }

    private void start(int key, boolean isNode) {
        Group parent = current;
        Group group = null;
        if (parent.child < parent.children.size()) {
            Group old = parent.children.get(parent.child);
            if (old.key == key && old.isNode == isNode) {
                group = old;
            } else {
                forget(old);
                group = new Group(key, isNode);
                parent.children.set(parent.child, group);
            }
        } else {
            group = new Group(key, isNode);
            parent.children.add(group);
        }
        group.parent = parent;
        group.slot = 0;
        group.child = 0;
        current = group;
        inserting = group.fresh;
        compoundKeyHash = Integer.rotateLeft(compoundKeyHash, 3) ^ key;
    }

    private void end() {
        Group group = current;
        trim(group);
        group.fresh = false;
        compoundKeyHash = Integer.rotateRight(compoundKeyHash ^ group.key, 3);
        current = group.parent;
        current.child++;
        inserting = current.fresh;
    }

    private void trim(Group group) {
        while (group.slots.size() > group.slot) {
            Object value = group.slots.remove(group.slots.size() - 1);
            if (value instanceof Remembered) {
                forgotten.add((Remembered) value);
            }
        }
        while (group.children.size() > group.child) {
            forget(group.children.remove(group.children.size() - 1));
        }
    }

    private void forget(Group group) {
        for (Object value : group.slots) {
            if (value instanceof Remembered) {
                forgotten.add((Remembered) value);
            }
        }
        for (Group child : group.children) {
            forget(child);
        }
    }

    public void startRestartGroup(int key) {
        start(key, false);
    }

    public RestartScope endRestartGroup() {
        // Always returns a scope, where Compose returns null when the group read no state.
        if (current.restartScope == null) {
            current.restartScope = new RestartScope();
        }
        RestartScope scope = current.restartScope;
        end();
        return scope;
    }

    public void startReplaceableGroup(int key) {
        start(key, false);
    }

    public void endGroup(boolean isNode) {
        if (isNode) {
            Node ended = node;
            ended.sync();
            node = ended.parent;
            if (ended.view != null) {
                node.emitted.add(ended.view);
            }
        }
        end();
    }

    // This composer composes the whole content on every pass, so it never skips.
    public boolean isSkipping() {
        return false;
    }

    // Keeps the current group as it is and emits its nodes again.
    public void skipToGroupEnd() {
        current.slot = current.slots.size();
        current.child = current.children.size();
        for (Group child : current.children) {
            emitKept(child);
        }
    }

    private void emitKept(Group group) {
        if (group.isNode) {
            if (group.node != null && group.node.view != null) {
                node.emitted.add(group.node.view);
            }
            return;
        }
        for (Group child : group.children) {
            emitKept(child);
        }
    }

    public Object rememberedValue() {
        if (inserting) {
            return Composers.EMPTY;
        }
        Group group = current;
        if (group.slot >= group.slots.size()) {
            group.slots.add(Composers.EMPTY);
        }
        return group.slots.get(group.slot++);
    }

    public void updateRememberedValue(Object value) {
        Group group = current;
        Object old = Composers.EMPTY;
        if (inserting || group.slot == 0) {
            group.slots.add(group.slot++, value);
        } else {
            old = group.slots.set(group.slot - 1, value);
        }
        if (old != value) {
            if (old instanceof Remembered) {
                forgotten.add((Remembered) old);
            }
            if (value instanceof Remembered) {
                remembered.add((Remembered) value);
            }
        }
    }

    public boolean changed(Object value) {
        Object old = rememberedValue();
        if (old == Composers.EMPTY || !Objects.equals(old, value)) {
            updateRememberedValue(value);
            return true;
        }
        return false;
    }

    public boolean changedInstance(Object value) {
        Object old = rememberedValue();
        if (old != value) {
            updateRememberedValue(value);
            return true;
        }
        return false;
    }

    public Object consume(LocalKey key) {
        return locals.containsKey(key) ? locals.get(key) : key.defaultValue;
    }

    public LocalMap currentLocals() {
        return locals;
    }

    public void startNode() {
        start(NODE_KEY, true);
    }

    public void createNode(NodeFactory factory) {
        current.node = factory.create(context);
        push(current.node);
    }

    public void useNode() {
        push(current.node);
    }

    public void applyValue(Object value, NodeSetter setter) {
        setter.set(node, value);
    }

    private void push(Node next) {
        next.parent = node;
        next.emitted.clear();
        node = next;
    }

    // Starts a node group for a view the stand-ins make themselves; end it with endGroup(true).
    View startView(int key, Function1<Context, View> factory) {
        start(key, true);
        if (current.node == null) {
            current.node = new Node(context, factory.invoke(context));
        }
        push(current.node);
        return current.node.view;
    }

    void applyModifier(UiModifier modifier) {
        if (modifier != null && node.view != null) {
            modifier.applyTo(node.view);
        }
    }
}
