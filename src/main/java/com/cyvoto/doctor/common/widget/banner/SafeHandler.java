/*
 * Posts runnables and messages through an inner Handler, so that the queued work holds what was
 * posted only by weak references. Each post wraps the runnable in a RunnableNode linked right
 * after the head sentinel. The node keeps the runnable alive, and the queued RunnableWrapper
 * reaches the node and the runnable only weakly. Running a wrapper, or calling removeCallbacks,
 * unlinks its node under the lock that all nodes share. Messages skip the list and reach the
 * callback through CallbackHandler's weak reference, while this object keeps the strong one.
 */
package com.cyvoto.doctor.common.widget.banner;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.VisibleForTesting;

import java.lang.ref.WeakReference;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * 避免造成内存泄漏
 */
@SuppressWarnings({"unchecked", "WeakerAccess"})
public class SafeHandler {

  // One ReentrantLock is shared by the head and every node created here, so all list edits are
  // serialized. It must be reentrant because unlinkRunnable calls unlink while it already holds
  // the lock.
  private Lock lock;
  // Sentinel with a null runnable that is never unlinked; live nodes start at head.next, newest
  // first.
  @VisibleForTesting
  final RunnableNode head;
  private final CallbackHandler handler;
  // Keeps the callback strongly reachable for as long as this SafeHandler is, because
  // CallbackHandler holds it only weakly.
  private final Handler.Callback callback;

  // Handler() binds to the Looper of the thread that constructs this object; with no callback,
  // every message is dropped in handleMessage.
  public SafeHandler() {
    lock = new ReentrantLock();
    head = new RunnableNode(lock, null);
    callback = null;
    handler = new CallbackHandler();
  }

  public SafeHandler(@Nullable Handler.Callback callback) {
    lock = new ReentrantLock();
    head = new RunnableNode(lock, null);
    this.callback = callback;
    this.handler = new CallbackHandler(new WeakReference<>(callback));
  }

  public SafeHandler(@NonNull Looper looper) {
    lock = new ReentrantLock();
    head = new RunnableNode(lock, null);
    this.callback = null;
    this.handler = new CallbackHandler(looper);
  }

  public SafeHandler(@NonNull Looper looper, @NonNull Handler.Callback callback) {
    lock = new ReentrantLock();
    head = new RunnableNode(lock, null);
    this.callback = callback;
    this.handler = new CallbackHandler(looper, new WeakReference<>(callback));
  }

  public final boolean post(@NonNull Runnable runnable) {
    return handler.post(wrapRunnable(runnable));
  }

  public final boolean postAtTime(@NonNull Runnable runnable, long uptimeMillis) {
    return handler.postAtTime(wrapRunnable(runnable), uptimeMillis);
  }

  public final boolean postAtTimeWithToken(Runnable runnable, Object token, long uptimeMillis) {
    return handler.postAtTime(wrapRunnable(runnable), token, uptimeMillis);
  }

  public final boolean postDelayed(Runnable runnable, long delayMillis) {
    return handler.postDelayed(wrapRunnable(runnable), delayMillis);
  }

  public final boolean postAtFrontOfQueue(Runnable runnable) {
    return handler.postAtFrontOfQueue(wrapRunnable(runnable));
  }

  // Finds the most recently posted node for this exact instance, compared with ==. If the same
  // runnable was posted twice, only the newest wrapper is dequeued. Nothing happens if the
  // runnable already ran or was not posted here.
  public final void removeCallbacks(Runnable runnable) {
    RunnableWrapper wrapper = head.unlinkRunnable(runnable);
    if (wrapper != null) {
      handler.removeCallbacks(wrapper);
    }
  }

  public final void removeCallbacksWithToken(Runnable runnable, Object token) {
    RunnableWrapper wrapper = head.unlinkRunnable(runnable);
    if (wrapper != null) {
      handler.removeCallbacks(wrapper, token);
    }
  }

  public final boolean sendMessage(Message msg) {
    return handler.sendMessage(msg);
  }

  public final boolean sendEmptyMessage(int what) {
    return handler.sendEmptyMessage(what);
  }

  public final boolean sendEmptyMessageDelayed(int what, long delayMillis) {
    return handler.sendEmptyMessageDelayed(what, delayMillis);
  }

  public final boolean sendEmptyMessageAtTime(int what, long uptimeMillis) {
    return handler.sendEmptyMessageAtTime(what, uptimeMillis);
  }

  public final boolean sendMessageDelayed(Message msg, long delayMillis) {
    return handler.sendMessageDelayed(msg, delayMillis);
  }

  public boolean sendMessageAtTime(Message msg, long uptimeMillis) {
    return handler.sendMessageAtTime(msg, uptimeMillis);
  }

  public final boolean sendMessageAtFrontOfQueue(Message msg) {
    return handler.sendMessageAtFrontOfQueue(msg);
  }

  public final void removeMessages(int what) {
    handler.removeMessages(what);
  }

  public final void removeMessagesWithToken(int what, Object object) {
    handler.removeMessages(what, object);
  }

  public final void removeCallbacksAndMessages(Object token) {
    handler.removeCallbacksAndMessages(token);
  }

  public final boolean hasMessages(int what) {
    return handler.hasMessages(what);
  }

  public final boolean hasMessagesWithToken(int what, Object object) {
    return handler.hasMessages(what, object);
  }

  public final Looper getLooper() {
    return handler.getLooper();
  }

  // Throws before the list is touched, so a null runnable leaves no node behind.
  private RunnableWrapper wrapRunnable(@NonNull Runnable runnable) {
    if (runnable == null) {
      throw new NullPointerException("Runnable can't be null");
    }
    RunnableNode node = new RunnableNode(lock, runnable);
    // The newest node goes right behind head: posting B to head-A gives head-B-A.
    head.insertAfter(node);
    return node.wrapper;
  }

  // List entry that strongly holds one posted runnable and creates the wrapper queued for it.
  static class RunnableNode {

    @NonNull
    final Runnable runnable;
    @NonNull
    final RunnableWrapper wrapper;
    @NonNull
    Lock lock;
    @Nullable
    RunnableNode prev;
    @Nullable
    RunnableNode next;

    public RunnableNode(@NonNull Lock lock, @NonNull Runnable runnable) {
      this.runnable = runnable;
      this.lock = lock;
      this.wrapper =
          new RunnableWrapper(new WeakReference<>(runnable), new WeakReference<>(this));
    }

    /**
     * Splices this node out and clears both links. A second call changes nothing because prev and
     * next are already null.
     */
    public RunnableWrapper unlink() {
      lock.lock();
      try {
        if (prev != null) {
          prev.next = next;
        }
        if (next != null) {
          next.prev = prev;
        }
        prev = null;
        next = null;
      } finally {
        lock.unlock();
      }
      return wrapper;
    }

    /**
     * The links that after had before are overwritten, so after must not be in a list when this is
     * called.
     */
    public void insertAfter(@NonNull RunnableNode after) {
      lock.lock();
      try {
        if (next != null) {
          next.prev = after;
        }
        after.next = next;
        next = after;
        after.prev = this;
      } finally {
        lock.unlock();
      }
    }

    @Nullable
    public RunnableWrapper unlinkRunnable(Runnable runnable) {
      lock.lock();
      try {
        RunnableNode node = next;
        while (node != null) {
          if (node.runnable == runnable) {
            return node.unlink();
          }
          node = node.next;
        }
      } finally {
        lock.unlock();
      }
      return null;
    }
  }

  // This is what the Handler queues. Once the SafeHandler and its list are unreachable, the
  // runnable and node can be collected even while this wrapper is still queued.
  static class RunnableWrapper implements Runnable {

    private final WeakReference<Runnable> runnableRef;
    private final WeakReference<RunnableNode> nodeRef;

    RunnableWrapper(WeakReference<Runnable> runnableRef, WeakReference<RunnableNode> nodeRef) {
      this.runnableRef = runnableRef;
      this.nodeRef = nodeRef;
    }

    @Override
    public void run() {
      Runnable runnable = runnableRef.get();
      RunnableNode node = nodeRef.get();
      // The node is unlinked before the run, so a removeCallbacks call made from inside the
      // runnable no longer finds this node.
      if (node != null) {
        node.unlink();
      }
      // If the reference has been cleared, the work is skipped without notice.
      if (runnable != null) {
        runnable.run();
      }
    }
  }

  // Static, so it holds no reference to the enclosing SafeHandler.
  private static class CallbackHandler extends Handler {

    private final WeakReference<Callback> callbackRef;

    CallbackHandler() {
      super();
      callbackRef = null;
    }

    CallbackHandler(WeakReference<Callback> callbackRef) {
      super();
      this.callbackRef = callbackRef;
    }

    CallbackHandler(Looper looper) {
      super(looper);
      callbackRef = null;
    }

    CallbackHandler(Looper looper, WeakReference<Callback> callbackRef) {
      super(looper);
      this.callbackRef = callbackRef;
    }

    /**
     * The message is dropped when there is no callback or the callback has been collected.
     */
    @Override
    public void handleMessage(@NonNull Message msg) {
      if (callbackRef != null) {
        Callback callback = callbackRef.get();
        if (callback != null) {
          callback.handleMessage(msg);
        }
      }
    }
  }
}
