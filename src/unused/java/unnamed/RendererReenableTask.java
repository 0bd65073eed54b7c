/*
 * Reports a change for one renderer index, passing that renderer's track type and resetPosition to
 * dispatchRendererChange on the player's x field.
 */
package unnamed;

public final class RendererReenableTask implements Runnable {
   public final io.bidmachine.media3.exoplayer.e player;
   public final int rendererIndex;
   public final boolean resetPosition;

   public RendererReenableTask(io.bidmachine.media3.exoplayer.e player, int rendererIndex, boolean resetPosition) {
      this.player = player;
      this.rendererIndex = rendererIndex;
      this.resetPosition = resetPosition;
   }

   @Override
   public final void run() {
      io.bidmachine.media3.exoplayer.e player = this.player;
      // rendererIndex must be within player.a_4, or the lookup throws.
      player.x.dispatchRendererChange(this.rendererIndex, player.a_4[this.rendererIndex].renderer.getTrackType(), this.resetPosition);
   }
}
