// Stand-in for NeoForge 21.1, not the loader: posted before a tooltip is drawn; canceling it keeps the tooltip off the screen.
package net.neoforged.neoforge.client.event;

import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.ICancellableEvent;

public abstract class RenderTooltipEvent extends Event {
    public static class Pre extends RenderTooltipEvent implements ICancellableEvent {}
}
