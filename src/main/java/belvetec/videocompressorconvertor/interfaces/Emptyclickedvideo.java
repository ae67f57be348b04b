/*
 * Single callback with no arguments; the implementer decides what it checks.
 */
package belvetec.videocompressorconvertor.interfaces;

public interface Emptyclickedvideo {
    void  check_empty_video();
}
