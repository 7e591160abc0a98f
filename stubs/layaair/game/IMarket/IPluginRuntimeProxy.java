/* Stand-in for the LayaAir engine (not rebuilt here): what the app hands the engine. */
package layaair.game.IMarket;

public interface IPluginRuntimeProxy {
}
