/*
 * Turns long-press drags in a RecyclerView into listener calls. Each time a dragged item passes
 * another, both adapter positions go to itemTouchOnMove. When the gesture returns to idle,
 * on_moved_item fires. Only vertical dragging is allowed and swiping is disabled, so onSwiped is
 * never reached.
 */
package belvetec.videocompressorconvertor.utilsx;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import belvetec.videocompressorconvertor.interfaces.CallbackItemTouch;

public class MyItemTouchHelperCallback extends ItemTouchHelper.Callback

{
    CallbackItemTouch callbackItemTouch;

    public MyItemTouchHelperCallback(CallbackItemTouch callbackItemTouch) {
        this.callbackItemTouch = callbackItemTouch;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder)
    {
        // makeFlag puts UP|DOWN in the drag slot only and leaves the swipe flags at zero.
        return makeFlag(ItemTouchHelper.ACTION_STATE_DRAG, ItemTouchHelper.UP | ItemTouchHelper.DOWN);

    }



    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction)
    {
	}



    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target)
    {
        callbackItemTouch.itemTouchOnMove(viewHolder.getAdapterPosition(),target.getAdapterPosition());
        // Returning true tells ItemTouchHelper the move was accepted. The listener has to reorder
        // its data and notify the adapter, or later positions drift out of sync.
        return true;
    }

    @Override
    public boolean isLongPressDragEnabled()
    {
        return true;
    }

    @Override
    public boolean isItemViewSwipeEnabled()
    {
        return false;
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState)
    {
        // The listener is told once the drag ends and the item is dropped.
        if(actionState == ItemTouchHelper.ACTION_STATE_IDLE)
        {
            callbackItemTouch.on_moved_item();
            Utils.log("in_item_touch","actionState  "+actionState);
        }
        super.onSelectedChanged(viewHolder, actionState);
    }
}
