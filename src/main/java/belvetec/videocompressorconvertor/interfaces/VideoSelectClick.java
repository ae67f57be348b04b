/*
 * Callback reporting a selected item's position, its content Uri and an int from value.
 */
package belvetec.videocompressorconvertor.interfaces;

import android.net.Uri;

public interface VideoSelectClick
{
    void onVideoSelectclick(int pos , Uri v_uri,int from );
}
