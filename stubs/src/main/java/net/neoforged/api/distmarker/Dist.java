// Stand-in for NeoForge 21.1's loader, not the loader: the two sides a mod can be loaded on.
package net.neoforged.api.distmarker;

public enum Dist {
    CLIENT, DEDICATED_SERVER;

    public boolean isClient() {
        return this == CLIENT;
    }
}
