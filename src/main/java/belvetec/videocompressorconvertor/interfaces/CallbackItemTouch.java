/*
 * Listener for drag reordering: one call per move step, then one on drop.
 */
package belvetec.videocompressorconvertor.interfaces;

public interface CallbackItemTouch
{
    void itemTouchOnMove(int oldPosition, int newPosition);
    void on_moved_item();
}
