// Stand-in for Minecraft's Util: the shared background I/O executor.
package net.minecraft;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class Util {
    private static final ExecutorService IO_POOL = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "IO-Worker");
        t.setDaemon(true);
        return t;
    });

    private Util() {}

    public static ExecutorService ioPool() { return IO_POOL; }
}
