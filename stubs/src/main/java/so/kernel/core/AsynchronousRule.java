// Stand-in for the host framework: a rule whose perform runs on its own thread when multi-threading
// is supported; the wait events fired on a document wait for the running performs to end.
package so.kernel.core;

import java.util.ArrayList;
import java.util.List;

public abstract class AsynchronousRule extends Rule {
    private boolean multiThread;
    private final List<Thread> running = new ArrayList<Thread>();

    public abstract void perform(KernelEvent e);

    public void supportMultiThread(boolean multiThread) {
        this.multiThread = multiThread;
    }

    public void addWaitEvent(DataField source, int code) {
        source.addRule(new Rule() {
            protected void apply(KernelEvent e) {
                for (Thread t : threads()) {
                    try {
                        t.join();
                    } catch (InterruptedException ex) {
                        Thread.currentThread().interrupt();
                    }
                }
            }
        }, code);
    }

    protected void apply(final KernelEvent e) {
        if (!multiThread) {
            perform(e);
            return;
        }
        Thread t = new Thread(() -> {
            try {
                perform(e);
            } catch (RuntimeException ex) {
                System.out.println("Rule " + getClass().getName() + " failed: " + ex);
            }
        }, getClass().getSimpleName());
        synchronized (running) {
            running.add(t);
        }
        t.start();
    }

    private List<Thread> threads() {
        synchronized (running) {
            List<Thread> out = new ArrayList<Thread>(running);
            running.clear();
            return out;
        }
    }
}
