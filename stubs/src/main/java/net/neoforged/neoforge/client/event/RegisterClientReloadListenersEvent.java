// Stand-in for NeoForge's RegisterClientReloadListenersEvent: collects listeners run on each client resource reload.
package net.neoforged.neoforge.client.event;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.server.packs.resources.PreparableReloadListener;
import net.neoforged.bus.api.Event;
import net.neoforged.fml.event.IModBusEvent;

public class RegisterClientReloadListenersEvent extends Event implements IModBusEvent {
    private final List<PreparableReloadListener> listeners = new ArrayList<>();

    public void registerReloadListener(PreparableReloadListener listener) {
        listeners.add(listener);
    }

    /**
     * NeoForge's event has no such getter; here the listeners are only collected.
     */
    public List<PreparableReloadListener> getListeners() {
        return listeners;
    }
}
