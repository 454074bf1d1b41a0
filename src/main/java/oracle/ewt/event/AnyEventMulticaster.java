/*
 * Chains AnyEventListener objects into an immutable binary tree, so that one reference can stand
 * for any number of listeners. add and remove are the entry points. addInternal returns the other
 * argument when one is null, and otherwise wraps both in a new node. removeInternal walks the tree
 * and rebuilds only the nodes whose subtrees changed. Each processEvent call goes to _a and then
 * to _b, so listeners in the first argument's chain hear an event before those in the second's.
 */
package oracle.ewt.event;

import java.util.EventObject;

public class AnyEventMulticaster implements AnyEventListener
{

    public static AnyEventListener add(AnyEventListener anyeventlistener,
                                       AnyEventListener anyeventlistener1)
    {
        return addInternal(anyeventlistener, anyeventlistener1);
    }

    public static AnyEventListener remove(AnyEventListener anyeventlistener,
                                          AnyEventListener anyeventlistener1)
    {
        return removeInternal(anyeventlistener, anyeventlistener1);
    }

    public void processEventStart(EventObject eventobject)
    {
        _a.processEventStart(eventobject);
        _b.processEventStart(eventobject);
    }

    public void processEventEnd(EventObject eventobject)
    {
        _a.processEventEnd(eventobject);
        _b.processEventEnd(eventobject);
    }

    protected AnyEventMulticaster(AnyEventListener anyeventlistener,
                                  AnyEventListener anyeventlistener1)
    {
        _a = anyeventlistener;
        _b = anyeventlistener1;
    }

    protected AnyEventListener remove(AnyEventListener anyeventlistener)
    {
        // When the listener is a direct child, only that child is dropped, and the node collapses
        // into its sibling subtree unchanged.
        if (anyeventlistener == _a)
            return _b;
        if (anyeventlistener == _b)
            return _a;
        AnyEventListener anyeventlistener1 = removeInternal(_a, anyeventlistener);
        AnyEventListener anyeventlistener2 = removeInternal(_b, anyeventlistener);
        // If neither subtree changed, the listener was not found below this node, so the same node
        // is returned and no new nodes are allocated.
        if (anyeventlistener1 == _a && anyeventlistener2 == _b)
            return this;
        else
            return addInternal(anyeventlistener1, anyeventlistener2);
    }

    protected static AnyEventListener addInternal(AnyEventListener anyeventlistener,
                                                  AnyEventListener anyeventlistener1)
    {
        if (anyeventlistener == null)
            return anyeventlistener1;
        if (anyeventlistener1 == null)
            return anyeventlistener;
        else
            return new AnyEventMulticaster(anyeventlistener, anyeventlistener1);
    }

    protected static AnyEventListener removeInternal(AnyEventListener anyeventlistener,
                                                     AnyEventListener anyeventlistener1)
    {
        // Removing a listener from itself, or from an empty chain, yields null, which addInternal
        // later treats as "no listener".
        if (anyeventlistener == anyeventlistener1 || anyeventlistener == null)
            return null;
        if (anyeventlistener instanceof AnyEventMulticaster)
            return ((AnyEventMulticaster)anyeventlistener).remove(anyeventlistener1);
        else
            return anyeventlistener;
    }

    private final AnyEventListener _a;
    private final AnyEventListener _b;
}
