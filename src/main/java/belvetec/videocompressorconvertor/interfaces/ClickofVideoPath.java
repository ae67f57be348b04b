/*
 * Callback that passes a clicked video's path and name to a listener.
 */
package belvetec.videocompressorconvertor.interfaces;

public interface ClickofVideoPath
{
    void on_click_of_position(String videopath,String videoname);
}
