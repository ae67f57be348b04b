/*
 * Callback that hands a listener the updated list of string entries.
 */
package belvetec.videocompressorconvertor.interfaces;

import java.util.ArrayList;

public interface OnConfirmListClick
{
    public void on_list_updated(ArrayList<String> confirmedList);
}
