// Stand-in for Voxy's config.
package me.cortex.voxy.client.config;

public class VoxyConfig {
    /**
     * Holds these defaults only, while Voxy loads its config from a file and saves it there.
     */
    public static VoxyConfig CONFIG = new VoxyConfig();
    public boolean enabled = true;
    public boolean enableRendering = true;
    public boolean useEnvironmentalFog = true;
    public int sectionRenderDistance = 2;
}
